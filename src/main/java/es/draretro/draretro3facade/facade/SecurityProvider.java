/*
 * Derives the password hash sent as Basic credentials by taking SHA-1 over "domain#login#password"
 * and Base64-encoding the digest.
 */
package es.draretro.draretro3facade.facade;

import es.draretro.draretro3facade.core.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityProvider {

    private static SecurityProvider INSTANCE = new SecurityProvider();

    private SecurityProvider() {
    }

    public static SecurityProvider getInstance() {
        return INSTANCE;
    }

    /// Obtiene el hash de la clave del usuario.
    public String GetPassHash(String login, String domain, String password) {

        // An empty password gives an empty hash with no digest computed; a null password makes
        // equals throw NullPointerException.
        if(password.equals(""))
            return "";

        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // The order is domain, login, password, e.g. "D#admin#secret", even though the parameters
        // arrive as login, then domain.
        String dp = domain + "#" + login + "#" + password;

        // getBytes() uses the platform default charset, so passwords with non-ASCII characters can
        // hash differently on different platforms.
        byte[] dp_Hash = md.digest(dp.getBytes());

        String pass_hash = Base64.encodeBytes(dp_Hash);

        return pass_hash;
    }

}
