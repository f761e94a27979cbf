/*
 * Unchecked exception with no message, thrown when a 555 error reply reports a client version
 * error.
 */
package es.draretro.draretro3facade.facade;

public class ClientVersionException extends RuntimeException {

    public ClientVersionException() {
        super();
    }
}
