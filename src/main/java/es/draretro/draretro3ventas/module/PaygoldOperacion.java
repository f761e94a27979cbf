/*
 * Holds one Paygold operation in public fields: Cliente, Referencia and TransaccionEnlazada
 * strings, the Aviso and cobro flags, a list of PaygoldTransactionDto and a list of paid
 * transaction ids. The constructor stores each argument as given, keeping the callers' lists.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.facade.PaygoldTransactionDto;

import java.util.List;

public class PaygoldOperacion {
    //region Campos
    public String Cliente, Referencia, TransaccionEnlazada;
    public boolean Aviso, cobro;
    public List<PaygoldTransactionDto> Operaciones;
    public List<String> TransaccionesPagadas;
    //endregion

    public PaygoldOperacion(String cliente, String referencia, boolean aviso, List<PaygoldTransactionDto> operaciones,
        List<String> transaccionesPagadas, String transaccionEnlazada, boolean cobro

    )
    {
        Cliente = cliente;
        Referencia = referencia;
        Aviso = aviso;
        Operaciones = operaciones;
        TransaccionesPagadas = transaccionesPagadas;
        TransaccionEnlazada = transaccionEnlazada;
        // this. is needed because the parameter has the same name as the field cobro.
        this.cobro = cobro;
    }
}
