/*
 * Wraps an Acumulado_Resumen row as a mutable running total. The constructor copies the stored
 * amounts and counts, the add methods increase them, and the getters return them formatted as
 * money (Fmt.dinero) or as quantities (Fmt.cantidad) for display. The start and end dates are kept
 * as DateTime, and the title is derived once from the start date.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.Acumulado_Resumen;

public class AcumuladoResumen {

    private double cobros_efectivo;
    private double cobros_electronico;
    private double cobros_cheque;
    private int visitas;
    private int pedidos;
    private double venta_neta;
    private int bultos;

    private DateTime fecha_inicio;
    private DateTime fecha_fin;
    private String titulo;


    /**
     * The title is computed here from the start date only; the add methods change totals but never
     * the dates or the title.
     */
    public AcumuladoResumen(Acumulado_Resumen resumen) {
        this.cobros_efectivo = resumen.getCobros_Efectivo();
        this.cobros_cheque = resumen.getCobros_Cheque();
        this.visitas = resumen.getVisitas();
        this.pedidos = resumen.getPedidos();
        this.venta_neta = resumen.getVenta_Neta();
        this.bultos = resumen.getBultos();
        this.fecha_fin = new DateTime(resumen.getFecha_Fin());
        this.fecha_inicio = new DateTime(resumen.getFecha_Inicio());
        // "Desde" followed by the start date in long form without the time.
        this.titulo = String.format("Desde %s", fecha_inicio.getDate().toLongDateTimeWithoutTime());
        this.cobros_electronico = resumen.getCobros_Electronico();
    }

    public String getTitulo() {
        return titulo;
    }

    public String getCobros_efectivo() {
        return Fmt.dinero(cobros_efectivo);
    }

    public String getCobros_cheque() {
        return Fmt.dinero(cobros_cheque);
    }

    public String getVisitas() {
        return Fmt.cantidad(visitas);
    }

    public String getPedidos() {
        return Fmt.cantidad(pedidos);
    }

    public String getVenta_neta() {
        return Fmt.dinero(venta_neta);
    }

    public String getBultos() {
        return Fmt.cantidad(bultos);
    }

    public DateTime getFecha_inicio() {
        return this.fecha_inicio;
    }

    public DateTime getFecha_fin() {
        return this.fecha_fin;
    }

    /**
     * Amounts are added unrounded, and negative values reduce the total; rounding happens only
     * when formatting.
     */
    public void addCobros_efectivo(double v) {
        this.cobros_efectivo += v;
    }

    public void addCobros_cheque(double v) {
        this.cobros_cheque += v;
    }

    public void addVisitas(int v) {
        this.visitas += v;
    }

    public void addPedidos(int v) {
        this.pedidos += v;
    }

    public void addVenta_neta(double v) {
        this.venta_neta += v;
    }

    public void addBultos(int v) {
        this.bultos += v;
    }

    public String getCobros_electronico() {
        return Fmt.dinero(cobros_electronico);
    }


    public void addCobros_electronico(double v) {
        this.cobros_electronico += v;
    }
}
