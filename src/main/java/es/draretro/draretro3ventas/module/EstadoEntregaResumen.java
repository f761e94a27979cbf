/*
 * Builds a display summary of one delivery stop from a route detail and its route header, then
 * derives button titles, subtitles, the next action and colours from the delivery state text. An
 * empty or null state means not started, INICIADA means in progress and FINALIZADA means finished;
 * any other value falls to each method's default branch. Ncompletados and Ndocumentos start at
 * zero and are public, so callers must fill them before the counts in titles and the colour of
 * finished deliveries mean anything.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaDetalle;

public class EstadoEntregaResumen
{
    public String DescripcionViaje;
    public String EstadoViaje;
    public String Ruta_Detalle_Id;
    public String EstadoEntrega;
    public String Viaje_Id;
    public int Ncompletados;
    public int Ndocumentos;
    public String Cliente_Id;
    public String Cliente;
    /**
     * Kept only to resolve colour resources in getColorLink and getColorIcon.
     */
    public Context _context;

    public EstadoEntregaResumen(RutaDetalle rd, Context context)
    {
        RutaCabecera rc = rd.getRutaCabecera();
        this.DescripcionViaje = ModelUtils.ToText(rc);
        this.EstadoViaje = rc.getEstado();
        this.Ruta_Detalle_Id = rd.getRuta_Detalle_Id();
        this.EstadoEntrega = rd.getEstado();
        this.Viaje_Id = rc.getRuta_Cabecera_Id();
        this.Ncompletados = 0;
        this.Ndocumentos = 0;
        this.Cliente_Id = rd.getCliente_Id();
        this.Cliente = ModelUtils.ToText(rd.getCliente());
        this._context = context;
    }

    public boolean isEtregaActiva()
    {
        // Only INICIADA counts as active; isEmpty also guards a null state.
        return !TextUtils.isEmpty(EstadoEntrega) && EstadoEntrega.equals("INICIADA");
    }

    public String getTitulobtn()
    {
        if(TextUtils.isEmpty(EstadoEntrega))
        {
            // Counts appear as completed/total, for example 2/5.
            return String.format("Iniciar Entrega %s/%s", Fmt.ceroDecimales(this.Ncompletados), Fmt.ceroDecimales(this.Ndocumentos));
        }
        else if(EstadoEntrega.equals("FINALIZADA"))
        {
            return String.format("Reiniciar Entrega %s/%s", Fmt.ceroDecimales(this.Ncompletados), Fmt.ceroDecimales(this.Ndocumentos));
        }
        else
        {
            // Reached for INICIADA and for any unknown state, matching getAccion, which returns
            // FinEntrega in the same cases.
            return String.format("Finalizar Entrega %s/%s", Fmt.ceroDecimales(this.Ncompletados), Fmt.ceroDecimales(this.Ndocumentos));
        }
    }

    public String getSubTitulobtn()
    {
        if(TextUtils.isEmpty(EstadoEntrega))
        {
            return String.format("Pendiente .. %s", DescripcionViaje);
        }
        else if(EstadoEntrega.equals("INICIADA"))
        {
            return String.format("En curso .. %s", DescripcionViaje);
        }
        else if(EstadoEntrega.equals("FINALIZADA"))
        {
            return String.format("Finalizada .. %s", DescripcionViaje);
        }
        else
        {
            // An unknown state shows the trip description with no status prefix.
            return this.DescripcionViaje;
        }
    }

    public String getAccion()
    {
        // Not started and finished both lead to starting a delivery again.
        if(TextUtils.isEmpty(EstadoEntrega) || this.EstadoEntrega.equals("FINALIZADA"))
        {
            return "InicioEntrega";
        }
        else
        {
            return "FinEntrega";
        }
    }

    public int getColorLink()
    {
        if("FINALIZADA".equals(EstadoEntrega))
        {
            // A finished delivery gets the success colour only when completed equals total; 3 of 5
            // gets the error colour.
            if (this.Ndocumentos == this.Ncompletados)
                return this._context.getResources().getColor(R.color.colorSuccess);
            else
                return this._context.getResources().getColor(R.color.colorError);
        }
        else if("INICIADA".equals(EstadoEntrega))
        {
            return this._context.getResources().getColor(R.color.colorWarning);
        }
        else
        {
            return this._context.getResources().getColor(R.color.colorDraretroAccent);
        }
    }

    public int getColorIcon()
    {
        // Same state-to-colour rules as getColorLink.
        if("FINALIZADA".equals(EstadoEntrega))
        {
            if (this.Ndocumentos == this.Ncompletados)
                return this._context.getResources().getColor(R.color.colorSuccess);
            else
                return this._context.getResources().getColor(R.color.colorError);
        }
        else if("INICIADA".equals(EstadoEntrega))
        {
            return this._context.getResources().getColor(R.color.colorWarning);
        }
        else
        {
            return this._context.getResources().getColor(R.color.colorDraretroAccent);
        }
    }
}
