package es.draretro.draretro3ventas.services;

import com.google.gson.JsonObject;

/**
 * Error part of the modify-delivery reply ("error" object): the flag "error" ("X" means error) and
 * its message.
 */
public class ModifyDeliveryResponseError extends ServicesBase {

    private String error, errorMessage;

    public ModifyDeliveryResponseError(JsonObject json) {
        Decode(json);
    }

    @Override
    public void Decode(JsonObject json) {
        // Both keys are read under their names in the reply; the fields are set only here and are
        // never changed later.
        error = this._decode_string(json, "error");
        errorMessage = this._decode_string(json, "errorMessage");
    }

    public String getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
