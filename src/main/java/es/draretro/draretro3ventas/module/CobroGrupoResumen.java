/*
 * Mutable summary of a collection group, keyed by group and client id. It holds totals per payment
 * means, status fields for three electronic payment providers, and sync status. The constructor
 * sets provider strings and Referencias to "" and their counters and flags to zero or false, so
 * callers can concatenate or compare them without null checks. Ids, totals and the MobileSync
 * fields keep Java defaults. Cola.obtener_documento_cobro sets only the group and client ids
 * before printing.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.MobileSync;

public class CobroGrupoResumen {
    public String Tesoreria_Movimiento_Desglose_Grupo_Id;
    public String Cliente_Id;
    public double TotalDocumentos;
    public double TotalEfectivo;
    public double TotalEfectos;
    public double TotalElectronico;
    // Paygold
    public String PaygoldTransaction_Id;
    public String PaygoldEstado;
    public String PaygoldMsg;
    public String PaygoldPagoElectronicoId;
    public boolean EnviarMail;

    public MobileSync MobileSync;
    /**
     * A boxed Boolean, unlike the other flags, so it starts null and unboxing it before assignment
     * throws NullPointerException.
     */
    public Boolean MobileSyncModificado;
    public String MobileSyncErrorDesc;
    public String MobileSyncEstado;



    public String FenneriaCodigoOperacion;
    public String FenneriaEstado;
    public String FenneriaMsg;
    public String FenneriaPagoElectronicoId;
    public boolean FenneriaLink;
    public boolean FenneriaEmail;
    public int NFenneria;

    // GlobalPayment
    public String GlobalPaymentCodigoOperacion;
    public String GlobalPaymentEstado;
    public String GlobalPaymentMsg;
    public String GlobalPaymentPagoElectronicoId;
    public int NGlobalPayment;

    public boolean BloquearEntrega;

    public String Referencias;

    public CobroGrupoResumen() {
        PaygoldTransaction_Id = "";
        PaygoldEstado = "";
        PaygoldMsg = "";
        PaygoldPagoElectronicoId = "";
        EnviarMail = false;

        FenneriaCodigoOperacion = "";
        FenneriaEstado = "";
        FenneriaMsg = "";
        FenneriaPagoElectronicoId = "";
        FenneriaLink = false;
        FenneriaEmail = false;
        NFenneria = 0;

        GlobalPaymentCodigoOperacion = "";
        GlobalPaymentEstado = "";
        GlobalPaymentMsg = "";
        GlobalPaymentPagoElectronicoId = "";
        NGlobalPayment = 0;

        BloquearEntrega = false;
        Referencias = "";
    }
}
