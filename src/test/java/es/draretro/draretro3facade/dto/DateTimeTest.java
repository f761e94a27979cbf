package es.draretro.draretro3facade.dto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class DateTimeTest {

    /** Whole UTC days across the spring clock change count the same in a zone with summer time. */
    @Test
    public void diffDaysAcrossDaylightSavingChange() {
        TimeZone zona = TimeZone.getDefault();
        // The default zone is global state, so finally restores it for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            // 28 to 30 March spans the spring change; the 23-hour day still counts as a whole day.
            assertEquals(2, new DateTime(2026, 3, 28).diffDays(new DateTime(2026, 3, 30)));
        } finally {
            TimeZone.setDefault(zona);
        }
    }
}
