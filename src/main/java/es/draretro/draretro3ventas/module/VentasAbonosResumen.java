/*
 * Sums up the sale lines that share one credit key. The constructor seeds the totals and the first
 * line from one VentaDetalle. Each later addVentaDetalle call raises the count, adds the absolute
 * quantity and amount, and merges the line into the VentasAbonosLinea with the same format id, or
 * appends a new one. Getters return the totals as text.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.VentaDetalle;

import java.util.ArrayList;
import java.util.List;

public class VentasAbonosResumen {


    private String idAbono;
    private String descripcion;
    private int numero;
    private double cantidad;
    private double importe;

    private List<VentasAbonosLinea> detalles;

    public VentasAbonosResumen(VentaDetalle vd) {

        this.idAbono = vd.getVentaClaveAbono().getVenta_Clave_Abono_Id();
        this.descripcion = vd.getVentaClaveAbono().getCodigo()+" "+ vd.getVentaClaveAbono().getDescripcion();
        this.numero=1;
        // Absolute values make negative credit quantities and totals add up as positive sums, as
        // addVentaDetalle does too.
        this.cantidad = Math.abs(vd.getCantidad_Entrega());
        this.importe=Math.abs(vd.getTotal());
        this.detalles = new ArrayList<>();
        detalles.add(new VentasAbonosLinea(vd));
    }

    public String getIdAbono() {
        return idAbono;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getNumero() {
        return numero;
    }

    /**
     * Two decimals plus a euro sign in the default locale, e.g. 12.5 gives "12.50 €".
     */
    public String getImporte() {
        return String.format("%.2f \u20ac",this.importe);
    }

    public String getCantidad() {
        return String.format("%.2f", this.cantidad);
    }
    public String getNAbonos(){
        return String.format("%d ", this.numero);
    }

    public List<VentasAbonosLinea> getDetalles() {
        return detalles;
    }

    public void addVentaDetalle(VentaDetalle vd){

        this.numero++;
        this.cantidad +=Math.abs(vd.getCantidad_Entrega());
        this.importe +=Math.abs(vd.getTotal());

        // The first line whose format id matches absorbs the detail; otherwise, as with an empty
        // list, a new line is appended.
        if (this.detalles.size()>0){
            boolean encontrado = false;
            for (int i=0; i<=this.detalles.size()-1; i++){
                if(vd.getArticulo_Formato_Id().equals(this.detalles.get(i).getAfid())){
                    this.detalles.get(i).addArticulo(vd);
                    encontrado = true;
                    break;
                }
            }
            if(!encontrado){
                VentasAbonosLinea va = new VentasAbonosLinea(vd);
                this.detalles.add(va);
            }
        }else{
            VentasAbonosLinea va = new VentasAbonosLinea(vd);
            this.detalles.add(va);
        }
    }
}
