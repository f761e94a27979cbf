/*
 * Thrown by FacadeClient for a 555 reply whose type is not a client version error, carrying the
 * server's message and type.
 */
package es.draretro.draretro3facade.facade;

public class FacadeUserException extends RuntimeException {

    public String Type;

    public FacadeUserException(String message) {
        super(message);
    }

    public FacadeUserException(String message, String type) {
        super(message);
        this.Type = type;
    }
}
