/*
 * Inclusive range between two DateTime bounds, Desde and Hasta, which must both be set.
 */
package es.draretro.draretro3facade.dto;

import java.util.ArrayList;
import java.util.List;

public class DateTimeInterval {
    public DateTime Desde;
    public DateTime Hasta;

    public boolean includes(DateTime fechaBase) {
        boolean ret = true;
        if (fechaBase.before(Desde) || fechaBase.after(Hasta)) {
            ret = false;
        }
        return ret;
    }

    /**
     * Devuelve todas las fechas entre el Desde y el Hasta (limites inclusivos)
     */
    public List<DateTime> GetDates() {
        List<DateTime> ret = new ArrayList<>();
        DateTime primerDia = new DateTime(Desde.getTicks());
        ret.add(primerDia);
        DateTime actual = primerDia;
        long maxTicks = this.Hasta.getTicks();
        // Each step keeps Desde's time of day; the first element to reach or pass Hasta is still
        // added, and Desde after Hasta yields only Desde.
        while (actual.getTicks() < maxTicks) {
            actual = actual.addDays(1);
            ret.add(actual);
        }
        return ret;
    }
}
