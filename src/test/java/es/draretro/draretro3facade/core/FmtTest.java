/*
 * Tests Fmt.format, which fills {n} placeholders by argument position with an optional date
 * pattern after a colon, and the DateTime invariant text round trip.
 */
package es.draretro.draretro3facade.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import es.draretro.draretro3facade.dto.DateTime;

public class FmtTest {

    @Test
    public void formatFillsPlaceholdersByOrderAndKey() {
        assertEquals("Pedido 7 de 05/03/2026", Fmt.format("Pedido {0} de {1:%d/%m/%Y}", 7, new DateTime(2026, 3, 5)));
        assertEquals("sin claves", Fmt.format("sin claves", 1));
        // A placeholder with no matching argument is written as NULL.
        assertEquals("falta NULL", Fmt.format("falta {3}", 1));
    }

    @Test
    public void invariantFormatRoundTrips() {
        DateTime fecha = new DateTime(2026, 12, 1, 9, 5, 30);
        assertEquals("12/01/2026 09:05:30", fecha.toInvariantFormat());
        assertEquals(fecha.getTicks(), DateTime.parseInvariantFormat("12/01/2026 09:05:30").getTicks());
    }
}
