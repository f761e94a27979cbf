/*
 * Body of a 555 error reply, which FacadeClient parses from JSON. Type decides between
 * ClientVersionException and FacadeUserException, and Message becomes the exception text.
 */
package es.draretro.draretro3facade.facade;

public class ErrorInfo {

    public static final String TYPE_USER_ERROR = "UserError";

    /**
     * FacadeClient throws ClientVersionException when an error reply carries this Type value.
     */
    public static final String TYPE_CLIENT_VERSION_ERROR = "ClientVersionError";

    public String Type;

    public String Message;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
