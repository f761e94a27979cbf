/*
 * Builds a container of visit records from a RegistroVisitaContenedor model: the client becomes a
 * ClienteResumenDto, each RegistroVisita becomes a MobileRegistroVisitaSyncDto, and a CargaInfoDto
 * is made from the App.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;

import java.util.ArrayList;
import java.util.List;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_registro_visita.MobileRegistroVisitaContenedorDto")
public class MobileRegistroVisitaContenedorDto {
	public String Mobile_Registro_Visita_Contenedor_Id;
	public ClienteResumenDto Cliente;
	public List<MobileRegistroVisitaSyncDto> Registros;
	public CargaInfoDto CargaInfo;

	public MobileRegistroVisitaContenedorDto() {
		super();
	}

	public MobileRegistroVisitaContenedorDto(RegistroVisitaContenedor rvc, App app) {
		this.Mobile_Registro_Visita_Contenedor_Id = rvc.getRegistroVisitaContenedor_Id();
		// The model's client must be non-null, since ClienteResumenDto calls its getters.
		this.Cliente = new ClienteResumenDto(rvc.getCliente());
		
		this.Registros = new ArrayList<MobileRegistroVisitaSyncDto>();
		
		// Records keep the model's order, and an empty model list gives an empty Registros, not
		// null.
		for (RegistroVisita rv : rvc.getRegistros()) {
			MobileRegistroVisitaSyncDto mrv = new MobileRegistroVisitaSyncDto(rv); 
			this.Registros.add(mrv);
		}

		this.CargaInfo = new CargaInfoDto(app);

	}


}
