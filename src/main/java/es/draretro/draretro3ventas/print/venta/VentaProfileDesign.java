/*
 * Settings for one print design, which VentaProfile filters when choosing a design. Empty strings
 * and an empty payment list act as fallback wildcards in that selection. By default it prints one
 * copy with the "COPIA" watermark, one document per group, and collation on.
 */
package es.draretro.draretro3ventas.print.venta;

import java.util.ArrayList;
import java.util.List;

public class VentaProfileDesign {
	public String Tipo = "";
	public String PrintQueue_Id = "";
    public String Proveedor_Id = "";
    public String Serie = "";
    public String Tipo_Facturacion_Id = "";
    public List<String> FormaDePago_Ids = new ArrayList<String>();
    public String Design = "";
    public int NumeroCopiasAlbaranes = 1;
    public String WatermarkText = "COPIA";
    public int NumeroDocumentosAgrupados = 1;
    public String DesgloseAlbaranes = "";
    public boolean Collation = true;
	public boolean DocumentosAgrupadosDobleCara = false;
    public String ImpresionLineaCajaPromocion = "";
    public boolean AgruparClaveAbono = false;
	public boolean AgruparRegalo = false;
	public String GrupoRegaloDescripcion = "";
}
