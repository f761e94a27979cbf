/*
 * Typed wrappers for the "security" service. Each method calls the shared FacadeProvider with that
 * service name and an action name from draretro3_securitycmd, then returns a user, a list of
 * operators, a list of key-value configuration items, or a file on disk. Login must run first: it
 * hashes the password with SecurityProvider and stores the credentials on the shared client, and
 * every later call from any caller sends them.
 */
package es.draretro.draretro3facade.facade;

import es.draretro.draretro3facade.dto.ClaveValor;
import es.draretro.draretro3facade.dto.FileInfo;
import es.draretro.draretro3facade.dto.Operator;
import es.draretro.draretro3facade.dto.User;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class SecurityFacadeProvider {

    /**
     * The shared instance uses the singleton FacadeProvider; the public constructor below lets a
     * caller supply another provider.
     */
    private static SecurityFacadeProvider INSTANCE = new SecurityFacadeProvider();

    FacadeProvider facade;
    SecurityProvider security;

    /**
     * Service path segment used by every call in this class.
     */
    static final String facadeName = "security";

    private SecurityFacadeProvider() {
        this.facade = FacadeProvider.getInstance();
        this.security = SecurityProvider.getInstance();
    }

    public static SecurityFacadeProvider getInstance() {
        return INSTANCE;
    }

    /**
     * With this constructor, security still comes from the shared SecurityProvider.
     */
    public SecurityFacadeProvider(FacadeProvider facadeProvider) {
        this.security = SecurityProvider.getInstance();
        this.facade = facadeProvider;
    }

    private Object Exec(Type return_type, String method_name, Object... params) {
        // FacadeProvider converts the result to return_type and translates user errors into
        // FacadeException.
        return facade.Execute(return_type, facadeName, method_name, params);
    }

    private Object ExecList(Type return_type, String method_name, Object... params) {
        return facade.ExecuteList(return_type, facadeName, method_name, params);
    }

    /// iniciar sesion en draretro
    public Object Login(String domain, String login, String pass) {
        // The hash must be computed before SetCredentiales, and credentials must be set before
        // Exec, because the login request itself sends them in the Authorization header.
        String pass_hash = security.GetPassHash(login, domain, pass);
        facade.SetCredentiales(domain, login, pass_hash);
        // Returns the decoded User, typed as Object.
        return Exec(User.class, draretro3_securitycmd.login);
    }

    /// obtiene una lista con los operadores disponibles para el usuario logeado.
    public List<Operator> UsuarioObtenerOperadores() {
        // Unchecked cast of the List that ExecList builds with Operator items.
        return (List<Operator>) ExecList(Operator.class, draretro3_securitycmd.usuario_obtener_operadores);
    }

    //! METODO UNIVERSAL DE CONFIGURACION DE USUARIO. LEE Y SALVA DATOS DE CONFIGURACION USANDO UNA LISTA DE PARAMETROS CLAVE-VALOR
    public List<ClaveValor> UserConfig_ObtenerTodos() {
        return (List<ClaveValor>) ExecList(ClaveValor.class, draretro3_securitycmd.userconfig_obtenertodos);
    }

    //@ DESCRIPCION: GUARDAR CONFIGURACION DE USUARIO
    public void UserConfig_Guardar(List<ClaveValor> config_items) {
        // The list is sent as the single parameter; a null return type is passed because the
        // result is not used.
        Exec(null, draretro3_securitycmd.userconfig_guardar, config_items);
    }


    //@ DESCRIPCION: OBTENER FICHERO DE UN DRARETRO
    public void FileDownload(FileInfo file_info, File dest_file) {
        // The response body is streamed into dest_file, and file_info is the only parameter sent.
        facade.Download(dest_file, facadeName, draretro3_securitycmd.file_download, file_info);
    }

}
