/*
 * Sends a remote action call over HTTP and returns the response body or stores it in a file. Every
 * public Execute or Download variant goes through InnerExecute, which serializes the parameters to
 * JSON and picks either a memory buffer or a file as the sink. WriteResponseToStream then builds
 * the URL from Host, POSTs the gzip-compressed JSON with auth and version headers, retries on
 * timeouts and maps status codes to exceptions. A successful body passes through
 * writeToOutputStream, which wraps it for progress reporting and inflates it when the server marks
 * it as gzip. One shared instance holds the credentials, host, version and retry settings that
 * FacadeProvider writes, so those settings apply to every call.
 */
package es.draretro.draretro3facade.facade;

import es.draretro.draretro3facade.core.Base64;
import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3facade.fastJSON.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FacadeClient {

    /**
     * This header is sent on every request naming GZIP, and read back from the response to decide
     * whether the body must be inflated.
     */
    static final String ZIP_HEADER = "ZIPJSON";

    static final String ZIP_METHOD_GZIP = "GZIP";

    private static final String VERSION_HEADER = "ClientVersion";

    private static final String MANUAL_VERSION_HEADER = "ManualClientVersion";

    /**
     * The read timeout is 90 seconds per attempt; the connect timeout below is 6 seconds.
     */
    static final int DATA_TIMEOUT = 90000;

    static final int CONNECTION_TIMEOUT = 6000;

    /**
     * The instance is built at class load, so the constructor installs the HTTPS defaults once,
     * before any request.
     */
    private static final FacadeClient INSTANCE = new FacadeClient();

    private String auth;

    String Host = "";

    /**
     * Sent as the ClientVersion header only when non-empty; FacadeProvider fills it as
     * "key:version".
     */
    String ClientVersion = "";

    public String ManualClientVersion = "false";

    /**
     * The listener is held weakly, so the client does not keep it alive; the caller must keep its
     * own reference or progress reports stop once it is collected.
     */
    public WeakReference<OnProgressListener> progress_listener;

    /**
     * Sets the extra attempts after a timeout. The loop counts from RETRY down to 0, so 5 allows
     * up to six attempts.
     */
    int RETRY = 5;

    /**
     * Sets the milliseconds to sleep after each copied chunk of the response; 0 disables the
     * pause.
     */
    int DOWNLOAD_DELAY = 0;

    private FacadeClient() {
        // Replaces the process-wide HTTPS defaults, which affects every HttpsURLConnection in the
        // JVM, not only this client's.
        SSLTrustManager.disableSSLCertificateChecking();
    }

    public static FacadeClient getInstance() {
        return INSTANCE;
    }

    public void Execute(String service_name, String action_name, Object... params) {
        InnerExecute(service_name, action_name, params, null);
    }

    /**
     * The JSON library converts the response text to return_type.
     */
    public Object Execute(Type return_type, String service_name, String action_name, Object... params) {
        String json = InnerExecute(service_name, action_name, params, null);
        return JSON.Instance.ToObject(json, return_type, null);
    }

    /**
     * generic_types is passed to the converter to resolve generic members of return_type.
     */
    public Object Execute(Type return_type, Map<String, Type> generic_types, String service_name, String action_name, Object... params) {
        String json = InnerExecute(service_name, action_name, params, null);
        return JSON.Instance.ToObject(json, return_type, generic_types);
    }

    /**
     * Decodes the response as a JSON array first, then builds a List whose items are converted to
     * item_type; a response that is not an array fails the ArrayList cast.
     */
    public Object ExecuteList(Type item_type, String service_name, String action_name, Object... params) {
        String json = InnerExecute(service_name, action_name, params, null);
        JsonParser parser = new JsonParser(json);
        ArrayList arr = (ArrayList) parser.Decode();
        return JSON.Instance.CreateGenericList(arr, List.class, item_type, null);
    }

    /**
     * Streams the response body into file instead of memory and returns nothing.
     */
    public void Download(File file, String service_name, String action_name, Object[] params) {
        InnerExecute(service_name, action_name, params, file);
    }

    /**
     * Returns the raw response text with no JSON conversion.
     */
    public String DownloadString(String service_name, String action_name, Object[] params) {
        return InnerExecute(service_name, action_name, params, null);
    }

    /**
     * Returns the response text when file is null, or "" after the body has been written to file.
     */
    private String InnerExecute(String service_name, String action_name, Object[] params, File file) {

        // QUITAR EL PREFIJO DEL NOMBRE DE LA ACCION
        int sep = action_name.lastIndexOf('.');
        // Keeps only the part after the last dot, so "Security.login" becomes "login"; update and
        // updatefile keep the full action name, dots included.
        if (sep > -1 && !service_name.equals("update") && !service_name.equals("updatefile"))
            action_name = action_name.substring(sep + 1);


        OutputStream out = null;

        // SERIALIZAR LOS PARAMETROS EN JSON
        String json = JSON.Instance.ToJSON(params);

        try {
            if (file == null) {
                out = new ByteArrayOutputStream();
                WriteResponseToStream(service_name, action_name, json, out);
                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                String result = out.toString();
                out.close();
                return result;
            } else {
                // The file is created or truncated before the request is sent, so a failed call
                // can leave it empty or partly written.
                out = new FileOutputStream(file);
                WriteResponseToStream(service_name, action_name, json, out);
                out.close();
                return "";
            }

        } catch (IOException ex) {
            // I/O failures are rewrapped as an unchecked AppException that keeps only the message.
            throw new AppException(ex.getMessage());
        }
    }

    private void WriteResponseToStream(String service_name, String action_name, String json, OutputStream out) {

        URL url;

        try {
            url = new URL(this.Host + service_name + "/" + action_name);
        } catch (Exception ex) {
            // A malformed URL fails here, before any connection is opened.
            throw new AppException("URL '" + Host + service_name + "/" + action_name + "' no es valido.\n" + ex.getMessage());
        }

        HttpURLConnection urlConnection = null;
        SocketTimeoutException timeout_exception;

        try {

            // i counts down from RETRY, and each pass opens a fresh connection because a timed-out
            // one has been disconnected.
            for (int i = RETRY; ; i--) {
                timeout_exception = null;

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.setReadTimeout(DATA_TIMEOUT);

                // SET COMMON HEADERS
                urlConnection.setRequestProperty("Authorization", "Basic " + auth);
                urlConnection.setRequestProperty("Content-Type", "draretro3/json");
                urlConnection.setRequestProperty(ZIP_HEADER, ZIP_METHOD_GZIP);
                if (ClientVersion != null && !ClientVersion.isEmpty())
                    urlConnection.setRequestProperty(VERSION_HEADER, ClientVersion);
                // Always sent, with the value "false" unless changed through FacadeProvider.
                urlConnection.setRequestProperty(MANUAL_VERSION_HEADER, ManualClientVersion);

                //Requests de actualizacion no envian datos POST
                try {
                    // update and updatefile requests carry no body, so for them only connect()
                    // runs inside the timeout guard.
                    if (!service_name.equals("update") && !service_name.equals("updatefile")) {

                        // Escribir json
                        urlConnection.setDoOutput(true);
                        byte[] data = json.getBytes("UTF-8");
                        OutputStream os = urlConnection.getOutputStream();
                        // The body is gzip-compressed; closing gos writes the gzip trailer and
                        // closes the connection output, which has to happen before the response is
                        // read.
                        GZIPOutputStream gos = new GZIPOutputStream(os);
                        gos.write(data);
                        gos.close();
                    }
                    // ESTABLECER LA CONEXION
                    urlConnection.connect();

                } catch (SocketTimeoutException e) {
                    // Only timeouts raised while sending the body or connecting are retried; a
                    // timeout while reading the status or body below reaches the outer catch and
                    // becomes an AppException.
                    timeout_exception = e;
                    urlConnection.disconnect();
                    // SIN MAS REINTENTOS: PROPAGAR EL TIMEOUT
                    if (i <= 0)
                        throw e;
                }

                // A null here means this attempt connected; otherwise the loop starts another
                // attempt with i one lower.
                if (timeout_exception == null) {

                    // OBTENER LOS DATOS DE RESPUESTA
                    int status = urlConnection.getResponseCode();
                    // Returns -1 when the server sends no length; ProgressInputStream then reports
                    // no percentages.
                    int content_length = urlConnection.getContentLength();
                    String content_encoding = urlConnection.getHeaderField(ZIP_HEADER);

                    // RESULTADO FINAL
                    if (status == HttpURLConnection.HTTP_OK) {
                        writeToOutputStream(urlConnection.getInputStream(), out, content_length, content_encoding);
                        // This break is the only exit that does not throw; every other status ends
                        // in an exception.
                        break;
                    }

                    //ERROR 555: DEVUELVE UN MENSAJE DE ERROR DE DRARETRO.
                    if (status == 555) {

                        // A 555 body arrives on the error stream and is decoded like a normal
                        // body, then parsed as ErrorInfo JSON.
                        ByteArrayOutputStream error_out = new ByteArrayOutputStream();
                        writeToOutputStream(urlConnection.getErrorStream(), error_out, content_length, content_encoding);

                        ErrorInfo info = (ErrorInfo) JSON.Instance.ToObject(error_out.toString(), ErrorInfo.class, null);

                        // VERIFICAR SI ES UN ERROR POR UNA VERSION DEL CLIENTE INCORRECTA
                        if (info.getType().equals(ErrorInfo.TYPE_CLIENT_VERSION_ERROR))
                            throw new ClientVersionException();
                        else
                            throw new FacadeUserException(info.getMessage(), info.Type);

                    } else {
                        // Any other status, other 2xx codes included, becomes an AppException,
                        // e.g. "Error 404: Not Found".
                        String mensaje = String.format("Error %d: %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage());
                        throw new AppException(mensaje);
                    }
                }
            }
        } catch (IOException ex) {
            // A timeout rethrown after the last retry also lands here. The runtime exceptions
            // thrown above are not IOExceptions, so they pass through unchanged.
            throw new AppException(ex.getMessage());

        } finally {
            if (urlConnection != null) {
                // Runs on success and on every exception, after the body has been fully copied or
                // the error decided.
                urlConnection.disconnect();
            }
        }

    }

    /**
     * Chains the raw stream, then a ProgressInputStream that counts bytes as received (compressed
     * bytes when gzip), then a GZIPInputStream when contentEncoding equals "GZIP".
     */
    private void writeToOutputStream(InputStream in, OutputStream out, int length, String contentEncoding) throws IOException {
        // If the listener has already been collected, this passes null and no progress is
        // reported.
        ProgressInputStream pin = new ProgressInputStream(in, length, (this.progress_listener != null ? this.progress_listener.get() : null));

        // DETERMINAR SI ESTA COMPRIMIDO
        if (ZIP_METHOD_GZIP.equals(contentEncoding)) {
            InputStream gin = new GZIPInputStream(pin);
            // COPIADO DE DATOS
            copyStream(gin, out);
            gin.close();

        } else {
            // COPIADO DE DATOS
            copyStream(pin, out);
        }
        pin.close();
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 16 KiB chunks until read returns -1.
        byte buffer[] = new byte[16384];

        int iRead;

        while ((iRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, iRead);
            // An interrupt during the pause is ignored and copying continues.
            if (DOWNLOAD_DELAY != 0) {
                try {
                    Thread.sleep(DOWNLOAD_DELAY);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Passing null clears the listener.
     */
    public void setOnProgressListener(OnProgressListener listener) {
        if (listener != null)
            this.progress_listener = new WeakReference<OnProgressListener>(listener);
        else
            this.progress_listener = null;
    }

    /// ESTABLECE LAS CREDENCIALES DEL USUARIO UTILIZANDO LA AUTENTICACION BASIC
    public void SetCredentialesHashed(String domain, String username, String pass_hash) {
        try {
            // For example, domain "D", user "admin" and hash "h" give "D\admin:h" before Base64
            // encoding.
            String auth_data = String.format("%s\\%s:%s", domain, username, pass_hash);
            auth = Base64.encodeBytes(auth_data.getBytes("ASCII"));
        } catch (Exception ex) {
            // If encoding fails, the token is left empty rather than an exception being thrown.
            auth = "";
        }
    }

}
