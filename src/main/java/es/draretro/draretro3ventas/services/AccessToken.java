/*
 * Holds an OAuth-style access token built from a JSON token response or a DeviceTokenDto, and
 * decides whether it can still be used. Both constructors copy the token fields, stamp
 * creation_time and date_expire with the current time, then call setDateExpire to move date_expire
 * forward. available() checks that token text exists and that this expiry lies after the present
 * moment.
 */
package es.draretro.draretro3ventas.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.facade.DeviceTokenDto;

import java.util.Map;

public class AccessToken {

    public long expires_in;
    public String scope;
    public String token_type;
    public String access_token;
    public String device_id;

    public DateTime creation_time;
    public DateTime date_expire;



    public AccessToken(String json) {
        // The JSON is read as a flat string map, so every value, expires_in included, arrives as
        // text before parsing.
        Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());

        this.access_token = map.get("access_token");
        this.token_type = map.get("token_type");
        this.scope = map.get("scope");
        // Long.parseLong throws NumberFormatException when expires_in is missing or not numeric,
        // so construction fails rather than producing a token without a lifetime.
        this.expires_in = Long.parseLong(map.get("expires_in"));
        this.creation_time = this.date_expire = DateTime.Now();

        setDateExpire();
    }

    public AccessToken(DeviceTokenDto deviceTokenDto) {
        this.access_token = deviceTokenDto.access_token;
        this.token_type = deviceTokenDto.token_type;
        this.scope = deviceTokenDto.scope;
        this.expires_in = deviceTokenDto.expires_in;
        this.creation_time = this.date_expire = DateTime.Now();

        setDateExpire();
    }

    public boolean available(){
        DateTime now = DateTime.Now();

        if(TextUtils.isEmpty(access_token))
            return false;

        // A token counts as usable only while its shifted expiry is still ahead of now.
        return this.date_expire.after(now);
    }


    /**
     * Keeps 120 seconds as a margin when the lifetime allows it. For example, expires_in 3600
     * becomes 3480, so date_expire is 3480 seconds after creation. A lifetime of 1 to 120 is used
     * unchanged, and zero or negative falls back to 3000 seconds. expires_in itself is overwritten
     * with the reduced value.
     */
    private void setDateExpire(){
        if(this.expires_in > 0){
            int default_time = 120;
            if(this.expires_in > default_time)
                this.expires_in -= default_time;

            date_expire = date_expire.addSeconds((int)this.expires_in);
        }else
            date_expire = date_expire.addSeconds(3000);
    }

    public String getDevice_id() {
        // Null and empty both come back as "", so callers never receive null.
        if(TextUtils.isEmpty(device_id)){
            return "";
        }
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
