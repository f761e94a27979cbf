/*
 * Posts JSON requests to endpoints chosen by an action name and fetches the bearer token those
 * requests need. getAccesToken posts a client-credentials form with HTTP Basic auth built from the
 * configured user and password, and parses the reply into an AccessToken. setToken stores the
 * token text that execute then sends as a Bearer header, so it must be called before execute. Both
 * request methods open a connection, write the body, and accept only HTTP 200. A 200 body is read
 * as UTF-8 text. Any other status becomes an AppException whose text comes from getMessageError.
 * I/O failures are logged and yield null.
 */
package es.draretro.draretro3ventas.services;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import es.draretro.draretro3facade.core.Base64;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;

public class ConnectionService {

    private WSCCEP.Config WSCCEP_CONFIG;
    private App app;

    /**
     * These action names are the keys get_url and get_action_error switch on.
     */
    public final static String ACCESSTOKEN = "Access token";
    public final static String SIMULATION = "Simulation";
    public final static String REGISTER = "Register";
    public final static String MODIFY = "Modify";

    /**
     * Sent as-is after "Bearer " on every execute call, so its value at call time decides
     * authorisation.
     */
    private String token;

    public ConnectionService(WSCCEP.Config WSCCEP_CONFIG, App app) {
        this.WSCCEP_CONFIG = WSCCEP_CONFIG;
        this.app = app;
    }

    /**
     * Returns the response body on HTTP 200 and null after a logged I/O failure. It throws
     * AppException on any other status. An action without a case in get_url throws AppException
     * before a connection is opened.
     */
    public String execute( String parametros, String accion) {
        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            conn = (HttpURLConnection) this.get_url(accion).openConnection();

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Authorization", "Bearer " + this.token);


            DataOutputStream wr = new DataOutputStream (
                    conn.getOutputStream());
            // The body is sent as UTF-8 bytes.
            wr.write(parametros.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            // Reading the status code is what actually sends the request and waits for the server.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK)
                is = new BufferedInputStream(conn.getInputStream());
            else {
                String mensaje_error = getMessageError(conn, responseCode, accion);

                // Guardamos AccessToken vacio para que realice el acceso en la siguiente venta.
                app.resetAccessToken();
                // The AppException is not one of the caught types, so it leaves the method after
                // the finally block has disconnected.
                throw new AppException(mensaje_error);
            }

            StringBuilder result = new StringBuilder();
            // Decoding through InputStreamReader with UTF-8 keeps multi-byte characters intact
            // while the body is copied one char at a time.
            try (Reader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")))) {
                int c;
                while ((c = reader.read()) != -1) {
                    result.append((char) c);
                }
                // Returning here still runs the finally block. There the buffered stream may be
                // closed a second time after the reader closed it, which Closeable allows without
                // effect.
                return result.toString();
            } catch (IOException e) {
                Log.e("WS", e.getMessage());
            }

        } catch (ProtocolException e) {
            Log.e("WS", e.getMessage());
        } catch (MalformedURLException e) {
            Log.e("WS", e.getMessage());
        } catch (IOException e) {
            Log.e("WS", e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("WS", e.getMessage());
                }

            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * Builds the Basic credential as the Base64 of "user:pass" in ASCII bytes. It falls back to ""
     * if that charset cannot be used.
     */
    private String get_auth() {
        try {
            return Base64.encodeBytes( String.format("%s:%s",  WSCCEP_CONFIG.user, WSCCEP_CONFIG.pass).getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Picks the user message by status. 504 and 408 give a busy-server text, 401 gives a
     * check-your-credentials text, and anything else gives a generic connection text. Every branch
     * also reports the code to the monitor through WSCCEP.
     */
    private String getMessageError(HttpURLConnection conn, int responseCode, String action) {
        String mensaje_error;

        if(responseCode == HttpsURLConnection.HTTP_GATEWAY_TIMEOUT || responseCode== HttpsURLConnection.HTTP_CLIENT_TIMEOUT) {
            mensaje_error = "Servidor ocupado.\nInt\u00e9ntalo de nuevo m\u00e1s tarde.";
            Log.e("WS", "Error http: " + responseCode);

            WSCCEP.enviar_error_monitor_solo_error("Error http: " + responseCode + " El sevidor no responde");
            return mensaje_error;
        }

        if(responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {
            WSCCEP.enviar_error_monitor_solo_error("Error http: " + responseCode + " Acceso no autorizado");
            Log.e("WS", "Error http: " + responseCode);
            return "Acceso no autorizado revise sus credenciales.";
        }


        mensaje_error = "No se ha podido realizar la conexi\u00f3n\nInt\u00e9ntalo de nuevo m\u00e1s tarde.";

        WSCCEP.enviar_error_monitor_solo_error("Error http: " + responseCode + " No se ha podido realizar la conexi\u00f3n");
        try {
            InputStream is = conn.getErrorStream();
            // With no error body, the generic message is kept.
            if (is == null)
                return mensaje_error;
            StringBuilder result = new StringBuilder();
            int c;
            while ((c = is.read()) != -1) {
                result.append((char)c);
            }
            String r = result.toString();

            Log.e("WS", r);

            // Only bodies beginning with "{" are handed to Gson, so HTML or plain-text error pages
            // keep the generic message.
            if(TextUtils.isEmpty(r) || !r.startsWith("{"))
                return mensaje_error;

            JsonObject jsonObj = (new Gson()).fromJson(r, JsonObject.class);
            // All three keys must be present to replace the message. For example,
            // {"errorCode":"E1","errorMessage":"Bad","exception":"X"} yields "E1 Bad" followed by
            // a line break and "X".
            if(jsonObj!=null && jsonObj.has("errorCode") && jsonObj.has("errorMessage") && jsonObj.has("exception"))
                mensaje_error = String.format("%s %s\n%s",
                        jsonObj.get("errorCode").getAsString(),
                        jsonObj.get("errorMessage").getAsString(),
                        jsonObj.get("exception").getAsString());

        } catch (IOException e) {
            Log.e("WS", "Error http: " + responseCode);
        }
        return mensaje_error;
    }

    /**
     * Maps REGISTER, MODIFY and SIMULATION to an action-specific failure text, and any other
     * action to "".
     */
    private String get_action_error(String action)
    {
        switch(action){
            case REGISTER: return "No se ha podido confirmar el pedido.";
            case MODIFY: return "No se ha podido realizar la modificaci\u00f3n del pedido.";
            case SIMULATION: return "No se ha podido simular el pedido.";
        }
        return "";
    }

    /**
     * Resolves the endpoint from the configuration by action name. Unknown actions throw
     * AppException, and a malformed configured URL is printed and turned into null.
     */
    private URL get_url(String accion) {
        try {
            switch (accion) {
                case SIMULATION:
                    return new URL(this.WSCCEP_CONFIG.urlSimulation);
                case MODIFY:
                    return new URL(this.WSCCEP_CONFIG.urlModify);
                case ACCESSTOKEN:
                    return new URL(this.WSCCEP_CONFIG.accessTokenUrl);
                default:
                    throw new AppException(String.format("Acci\u00f3n %s no implementada", accion));
            }
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Performs the client-credentials grant, sending the form body "grant_type=client_credentials"
     * with the Basic header. It returns the parsed AccessToken on 200 and throws AppException on
     * other statuses. Unlike execute, it does not reset the app's stored token. I/O errors are
     * printed and give null.
     */
    public AccessToken getAccesToken() {
        HttpURLConnection conn = null;
        InputStream is = null;


        try {
            URL url = this.get_url(ACCESSTOKEN);

            String AUTH = get_auth();

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty( "Authorization", "Basic " + AUTH);
            conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
            conn.setRequestMethod("POST");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Accept", "*/*");

            OutputStream os = conn.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
            osw.write("grant_type=client_credentials");
            osw.flush();
            osw.close();
            os.close();

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK)
                is = new BufferedInputStream(conn.getInputStream());
            else {
                String mensaje_error = getMessageError(conn, responseCode, ACCESSTOKEN);
                throw new AppException(mensaje_error);
            }

            StringBuilder result = new StringBuilder();
            try ( Reader reader = new BufferedReader( new InputStreamReader(is, Charset.forName("UTF-8"))) ) {
                int c;
                while ((c = reader.read()) != -1) {
                    result.append((char) c);
                }

                String r = result.toString();
                // The token's expiry is counted from this moment, not from when the server issued
                // it.
                return new AccessToken(r);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Only this setter supplies the Bearer value read by execute, so calling it after a new token
     * is fetched is what makes later requests use that token.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
