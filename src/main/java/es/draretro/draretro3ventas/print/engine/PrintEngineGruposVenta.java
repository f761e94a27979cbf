/*
 * Buffers sale-line blocks tagged with a group, then prints them through a PrintEngine sorted so
 * that each group's blocks sit together, with a header block before each group. addBlock only
 * records a BloquesGruposVenta and rewrites its group from the design's flags. Nothing reaches the
 * engine until agrupar sorts the buffer and forwards every entry.
 */
package es.draretro.draretro3ventas.print.engine;

import android.text.TextUtils;

import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.print.venta.BloquesGruposVenta;
import es.draretro.draretro3ventas.print.venta.VentaProfileDesign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintEngineGruposVenta {
	
	private PrintEngine pe; //Engine donde se imprimen los bloques ordenados por grupo
	private List<BloquesGruposVenta> bloques;
	
	private boolean agrupar_abono; //Indica si los abonos se deben agrupar por su clave al imprimir
	private boolean agrupar_regalo; //Indica si los regalos se deben agrupar
	private String agrupar_regalo_desc; //Descripcion de la agrupacion de regalo
	private boolean imprimir_cabecera_grupo; //Indica si se debe imprimir la cabecera de grupo
	
	public PrintEngineGruposVenta(PrintEngine pe, VentaProfileDesign design, ServerConfigHelper serverConfigHelper){
		this.pe = pe;
		this.bloques = new ArrayList<>();
		
		// Without a design both flags are off, so every block ends up ungrouped and no group
		// header is printed.
		if(design != null){
			this.agrupar_abono = design.AgruparClaveAbono;
			this.agrupar_regalo = design.AgruparRegalo;
			this.agrupar_regalo_desc = design.GrupoRegaloDescripcion;
		}else{
			agrupar_abono = false;
			agrupar_regalo = false;
			agrupar_regalo_desc = "";
		}
				
		// Set here and not changed anywhere in this class.
		this.imprimir_cabecera_grupo = true;
	}
	
	public void addBlock(String blockId, String grupo){
		addBlock(blockId, null, false, false, "", grupo);
	}
	
	public void addBlock(String blockId, Map<String, Object> data){
		addBlock(blockId, data, false, false, "", "");
	}
	
	public void addBlock(String blockId, Map<String, Object> data, String grupo){
		addBlock(blockId, data, false, false, "", grupo);
	}
	
	public void addBlock(String blockId, Map<String, Object> data, boolean repeat, boolean newPageBefore, String newApartado, String grupo){
		BloquesGruposVenta bgv = new BloquesGruposVenta();
		bgv.blockId = blockId;
		bgv.printdata = data;
		bgv.repeat = repeat;
		bgv.newpage = newPageBefore;
		bgv.newpage_apartado = newApartado;
		bgv.grupo = grupo;
		
		// Only "regalo" is renamed to the configured description. Any other group is kept only
		// when agrupar_abono is set, and is otherwise cleared to an empty string.
		if(grupo.equals("regalo")){			
			if(agrupar_regalo){
				bgv.grupo = agrupar_regalo_desc;
			}else{
				bgv.grupo = "";
			}
		}else{
			if(!agrupar_abono){
				bgv.grupo = "";
			}
		}
		
		
		bloques.add(bgv);
	}
	
	public boolean hasBlock (String blockId) {
		return pe.hasBlock(blockId);
	}
	
	public void agrupar(){
		// Order comes from BloquesGruposVenta's own comparison. Collections.sort is stable, so
		// equal entries keep the order they were added in. The list isn't cleared, so a second
		// call sends every block again.
		Collections.sort(bloques);
		String cabecera_grupo = "";
		for(BloquesGruposVenta bgv: bloques){
			String grupo_actual = bgv.grupo;
			// A header goes out only when a non-empty group differs from the last header printed.
			// Empty groups don't reset it, so the groups A, "", A print one header.
			if (!TextUtils.isEmpty(grupo_actual) && !grupo_actual.equals(cabecera_grupo) && imprimir_cabecera_grupo) {
				Map<String, Object> datacabecera = new HashMap<String, Object>();
				datacabecera.put("grupo", grupo_actual);
				pe.addBlock("cabecera_grupo_lineas", datacabecera);
				cabecera_grupo = grupo_actual;
			}
			pe.addBlock(bgv.blockId, bgv.printdata, bgv.repeat, bgv.newpage, bgv.newpage_apartado);
		}
	}


}
