/*
 * Unchecked exception FacadeProvider throws in place of a FacadeUserException, copying its message
 * and Type.
 */
package es.draretro.draretro3facade.facade;

public class FacadeException extends RuntimeException {

    public String Type;

    public FacadeException(String message) {
        super(message);
    }

}
