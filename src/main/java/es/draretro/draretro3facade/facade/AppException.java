/*
 * Unchecked exception FacadeClient throws for bad URLs, I/O errors and unexpected HTTP status
 * codes.
 */
package es.draretro.draretro3facade.facade;

public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }

}
