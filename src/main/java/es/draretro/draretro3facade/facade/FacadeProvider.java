/*
 * Singleton front end over the shared FacadeClient. Its setters write the client's fields
 * directly, and each Execute, ExecuteList, Download and DownloadString call forwards to the
 * matching client method. The one thing it adds is exception translation: a FacadeUserException
 * from a 555 reply is rethrown as a FacadeException with the same message and Type, while
 * AppException, ClientVersionException and other exceptions pass through unchanged. Because both
 * classes are singletons, credentials, host, version and retry settings set here apply to every
 * later call from any caller.
 */
package es.draretro.draretro3facade.facade;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public class FacadeProvider {

    /**
     * Created at class load; its constructor fetches FacadeClient's instance, which installs the
     * HTTPS defaults.
     */
    private static FacadeProvider INSTANCE = new FacadeProvider();

    private FacadeClient client;

    private FacadeProvider() {
        client = FacadeClient.getInstance();
    }

    public static FacadeProvider getInstance() {
        return INSTANCE;
    }

    /// ESTABLECE LAS CREDENCIALES DEL USUARIO UTILIZANDO LA AUTENTICACION BASIC
    public void SetCredentiales(String domain, String username, String pass_hash) {
        // Expects a password that is already hashed, such as the result of
        // SecurityProvider.GetPassHash.
        client.SetCredentialesHashed(domain, username, pass_hash);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        client.setOnProgressListener(listener);
    }

    /// ESTABLECE LA VERSION DEL CLIENTE
    public void SetClientVersion(String key, String version) {
        // The two parts are joined with a colon, so key "app" and version "3.1" send ClientVersion
        // "app:3.1"; until this is set, the header is left out.
        client.ClientVersion = key + ":" + version;
    }

    /// ESTABLECE UN MARCADOR PARA IDENTIFICAR QUE LA VERSION DEL CLIENTE ES MANUAL
    public void SetManualClientVersion(String manual_client_version) {
        // Sent verbatim in the ManualClientVersion header on every request.
        client.ManualClientVersion = manual_client_version;
    }

    /// MILISEGUNDOS DE RETARDO POR CADA LECTURA DE LA RESPUESTA
    public void SetDownloadDelay(int msecs) {
        // The delay is applied after each 16 KiB chunk read from the response.
        client.DOWNLOAD_DELAY = msecs;
    }

    /// NUMERO DE VECES QUE SE RECONECTARA AL SERVIDOR EN CASO DE TIMEOUT
    public void SetRetry(int count) {
        // With 0 or less, a timeout fails on the first attempt; with 2, up to three attempts are
        // made.
        client.RETRY = count;
    }

    public void Execute(String service_name, String action_name, Object... params) {
        try {
            // The response is discarded, so only errors reach the caller.
            client.Execute(service_name, action_name, params);

        } catch (FacadeUserException ex) {
            throw CreateFacadeException(ex);
        }
    }

    public Object Execute(Type return_type, String service_name, String action_name, Object... params) {
        try {
            return client.Execute(return_type, service_name, action_name, params);

        } catch (FacadeUserException ex) {
            throw CreateFacadeException(ex);
        }
    }

    public Object ExecuteList(Type item_type, String service_name, String action_name, Object... params) {
        try {
            return client.ExecuteList(item_type, service_name, action_name, params);

        } catch (FacadeUserException ex) {
            throw CreateFacadeException(ex);
        }
    }

    public Object Execute(Type return_type, Map<String, Type> generic_types, String service_name, String action_name, Object... params) {
        try {
            return client.Execute(return_type, generic_types, service_name, action_name, params);

        } catch (FacadeUserException ex) {
            throw CreateFacadeException(ex);
        }
    }

    public void Download(File file, String service_name, String action_name, Object... params) {
        try {
            // The destination file is opened even when the call then fails.
            client.Download(file, service_name, action_name, params);

        } catch (FacadeUserException ex) {
            throw CreateFacadeException(ex);
        }
    }

    public String DownloadString(String service_name, String action_name, Object... params) {
        try {
            return client.DownloadString(service_name, action_name, params);
        } catch (FacadeUserException ex) {
            throw CreateFacadeException(ex);
        }
    }

    public void SetServerUrl(String url) {
        // Stored as given and placed directly before "service/action", so it needs a trailing
        // separator.
        client.Host = url;
    }

    /// CREAR UNA FACADE EXCEPTION A PARTIR DE LA EXCEPCION DE USUARIO
    private FacadeException CreateFacadeException(FacadeUserException ex) {
        // Only the message and Type are copied; the new exception has no cause and its own stack
        // trace.
        FacadeException new_ex = new FacadeException(ex.getMessage());
        new_ex.Type = ex.Type;
        return new_ex;
    }

}
