/*
 * Chooses a print design for a document type by narrowing the candidates through supplier, series,
 * invoicing type and payment method in turn. At each stage exact matches are kept. When none
 * match, designs with an empty value for that criterion, or an empty payment list, are kept
 * instead. The first remaining design wins, so list order breaks ties, and null is returned when
 * nothing remains.
 */
package es.draretro.draretro3ventas.print.venta;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VentaProfile {
	public List<VentaProfileDesign> Designs;
	
	public VentaProfileDesign obtenerDesign(String tipo, String Proveedor_Id, String serie, String tipoFacturacion_Id, String formaDePago_Id ){
		List<VentaProfileDesign> designs = new ArrayList<VentaProfileDesign>();
		for (VentaProfileDesign design : this.Designs) {
			// Type has no fallback: designs of another type are never chosen.
			if(design.Tipo.equals(tipo)){
				designs.add(design);
			}
		}
		
		List<VentaProfileDesign> designs2 = new ArrayList<VentaProfileDesign>();

		for (VentaProfileDesign design : designs) {
			if(design.Proveedor_Id.equals(Proveedor_Id)){
				designs2.add(design);
			}
		}

		if(designs2.size()==0){
			for (VentaProfileDesign design : designs) {
				if(TextUtils.isEmpty(design.Proveedor_Id)){
					designs2.add(design);
				}
			}	
		}
		
		List<VentaProfileDesign> designs3 = new ArrayList<VentaProfileDesign>();
		
		for (VentaProfileDesign design : designs2) {
			if(design.Serie.equals(serie)){
				designs3.add(design);
			}
		}

		if(designs3.size()==0){
			for (VentaProfileDesign design : designs2) {
				if(TextUtils.isEmpty(design.Serie)){
					designs3.add(design);
				}
			}	
		}

		List<VentaProfileDesign> designs4 = new ArrayList<VentaProfileDesign>();
		
		for (VentaProfileDesign design : designs3) {
			if(design.Tipo_Facturacion_Id.equals(tipoFacturacion_Id)){
				designs4.add(design);
			}
		}
		
		if(designs4.size()==0){
			for (VentaProfileDesign design : designs3) {
				if(TextUtils.isEmpty(design.Tipo_Facturacion_Id)){
					designs4.add(design);
				}
			}	
		}
		List<VentaProfileDesign> designs5 = new ArrayList<VentaProfileDesign>();

		for (VentaProfileDesign design : designs4) {
			// Matches when the design's list contains the payment id; an empty list acts as a
			// wildcard only when no design lists that id.
			if(design.FormaDePago_Ids.contains(formaDePago_Id)){
				designs5.add(design);
			}
		}
		
		if(designs5.size()==0){
			for (VentaProfileDesign design : designs4) {
				if(design.FormaDePago_Ids.size()==0){
					designs5.add(design);
				}
			}	
		}
		
		VentaProfileDesign designFinal = null;
		if(designs5.size()>0)
			designFinal = designs5.get(0);
		
		return designFinal;
	}
}
