/*
 * Reads configuration values by key from the ServerConfig table and turns them into typed results.
 * Each typed getter returns its default when the key has no row. Each call loads the row again.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3facade.fastJSON.JsonParser;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.ServerConfig;
import es.draretro.draretro3ventas.model.ServerConfigDao;

import java.util.ArrayList;
import java.util.List;

public class ServerConfigHelper {

    ServerConfigDao dao;

    public ServerConfigHelper(DaoSession daoSession){
        dao = daoSession.getServerConfigDao();
    }

    private String getValue(String key){
        ServerConfig serverConfig = dao.load(key);
        return serverConfig == null ? null : serverConfig.getValor();
    }

    public String get(String key){
        return getValue(key);
    }

    /**
     * A missing key gives an empty string, not null.
     */
    public String get_object_id(String key){
        String value = getValue(key);
        if (value ==null)
            value = "";
        return value;
    }

    /**
     * The stored text is decoded with fastJSON into a String and then converted with toString. Any
     * exception, including one from a null decode result, returns the default.
     */
    public String get(String key, String default_value){
        String server_config = getValue(key);
        if(server_config == null)
            return default_value;
        try {
            return JSON.Instance.ToObject(server_config, String.class, null).toString();
        } catch (Exception e) {
            return default_value;
        }
    }

    /**
     * Only the exact text true gives true, and any other stored value gives false. The default is
     * used only when the key is missing.
     */
    public boolean get(String key,Boolean defaultValor){
        String server_config = getValue(key);
        if(server_config == null)
            return defaultValor;

        return server_config.equals("true");
    }

    /**
     * Non-numeric text falls back to the default.
     */
    public int get(String key,int defaultValor){
        String server_config = getValue(key);
        if(server_config == null)
            return defaultValor;

        try {
            return Integer.parseInt(server_config);
        } catch (Exception e) {
            return defaultValor;
        }
    }

    /**
     * Any exception while decoding or casting returns an empty list.
     */
    public List<String> getList(String key){
        String server_config = getValue(key);
        List<String> result = new ArrayList<String>();
        try {
            result = (List<String>) new JsonParser(server_config).Decode();
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public boolean existe(String key){
        return dao.load(key) != null;
    }



}
