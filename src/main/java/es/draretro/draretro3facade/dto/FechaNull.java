/*
 * Date wrapper that can stand for a missing date: EsNula marks the null case, and Fecha holds the
 * value otherwise. Equality and hashing treat all null instances as the same.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

import java.util.Date;

/**
 * Fecha que puede representar un valor nulo
 */
@DescriptionAnnotation("draretro3.coremodel.FechaNull")
public class FechaNull {

    public FechaNull() {
        EsNula = true;
    }

    public FechaNull(Date fecha) {
        if (fecha == null) {
            EsNula = true;
        } else {
            EsNula = false;
            Fecha = new DateTime(fecha);
        }
    }

    public FechaNull(DateTime fecha) {
        Fecha = fecha;
        EsNula = (fecha == null);
    }

    public DateTime Fecha;

    public boolean EsNula;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FechaNull) {
            FechaNull o = (FechaNull) obj;
            // Two null instances are equal whatever Fecha holds; when both are non-null, Fecha
            // must be set, or this throws NullPointerException.
            if (this.EsNula && o.EsNula) {
                return true;
            } else if (!this.EsNula && !o.EsNula) {
                return this.Fecha.equals(o.Fecha);
            } else {
                return false;
            }
        } else {
            // For other types this is Object identity, which is false here.
            return super.equals(obj);
        }

    }

    @Override
    public int hashCode() {
        // Null values share one hash; otherwise the hash follows Fecha, consistent with equals.
        if (EsNula) {
            return 0;
        }
        return Fecha.hashCode();
    }

}
