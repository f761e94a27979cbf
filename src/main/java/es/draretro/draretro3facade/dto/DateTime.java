/*
 * Date-time value kept as a java.util.Date instant plus a UTC GregorianCalendar that every field
 * getter reads, so years, days and hours are UTC wall-clock values. Field constructors take
 * 1-based months and zero the milliseconds. The add methods return new instances and leave this
 * one unchanged. Formatting builds a fresh SimpleDateFormat set to UTC, so text matches the
 * getters. Equality, hashing and ordering compare only the instant.
 */
package es.draretro.draretro3facade.dto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTime implements Comparable<DateTime> {

    /**
     * Instant held by this value; equals, hashCode, compareTo, before, after and the diff methods
     * read it directly.
     */
    private final Date date;
    /**
     * Set to the same instant as date in each constructor; every field getter reads it, so the two
     * must stay in step.
     */
    private final Calendar calendar;
    /**
     * Shared by all calendars and formatters here, so fields and text are UTC wall-clock values
     * whatever the JVM default zone is.
     */
    private static final TimeZone tz = TimeZone.getTimeZone("UTC");

    /**
     * Built through the field constructor, so both bounds are UTC instants with zero milliseconds;
     * nothing in the class clamps other values to this range.
     */
    public final static DateTime MinValue = new DateTime(1900, 1, 1, 0, 0, 0);
    public static final DateTime MaxValue = new DateTime(2999, 12, 31, 23, 59, 59);
    
    /**
     * Takes milliseconds since the epoch; any millisecond part stays in date, though
     * getMilliseconds still reports 0.
     */
    public DateTime(long time) {
        this.date = new Date(time);
        this.calendar = new GregorianCalendar(tz);
        // With at least four days in week 1, getWeekOfYear numbers weeks ISO-style; the first
        // weekday itself comes from the calendar's default locale.
        this.calendar.setMinimalDaysInFirstWeek(4);
        this.calendar.setTime(this.date);
    }

    /**
     * Keeps the given Date object itself as date, not a copy, and derives the calendar from it.
     */
    public DateTime(Date date2) {
        this.date = date2;
        this.calendar = new GregorianCalendar(tz);
        this.calendar.setMinimalDaysInFirstWeek(4);
        this.calendar.setTime(this.date);
    }

    /**
     * Month 1-12 becomes Calendar's 0-based month; the calendar is lenient by default, so
     * out-of-range fields roll over, e.g. (2024, 13, 1) gives 2025-01-01.
     */
    public DateTime(int year, int month, int day) {
        this.calendar = new GregorianCalendar(tz);
        this.calendar.setMinimalDaysInFirstWeek(4);
        this.calendar.set(year, month - 1, day, 0, 0, 0);
        // A new calendar starts at the current time and set does not touch milliseconds, so
        // clearing them keeps values built from equal fields equal.
        this.calendar.set(Calendar.MILLISECOND, 0);
        this.date = this.calendar.getTime();
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this.calendar = new GregorianCalendar(tz);
        this.calendar.setMinimalDaysInFirstWeek(4);
        this.calendar.set(year, month - 1, day, hour, minute, second);
        this.calendar.set(Calendar.MILLISECOND, 0);        
        this.date = this.calendar.getTime();
    }

    public int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    /**
     *
     * @return meses devueltos en el rango de 1 a 12
     */
    public int getMonth() {
        return this.calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Devuelve el dia del mes
     *
     * @return dia del mes
     */
    public int getDay() {
        return this.calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeekLunes() {
        // devuelve 0 para el lunes, 1 martes, 2 miercoles... 6 domingo
        int dayOfWeekStandard = this.calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7: Monday 2 becomes 0 directly, while Sunday 1
        // gives -1 and is remapped to 1 + 5 = 6.
        int dayOfWeekLunes = dayOfWeekStandard - 2;
        if (dayOfWeekLunes < 0) {
            dayOfWeekLunes = dayOfWeekStandard + 5;
        }
        return dayOfWeekLunes;
    }

    /**
     * Devuelve el día de la semana
     *
     * @return el día de la semana
     */
    public int getDayOfWeek() {
        // Raw Calendar numbering, 1 for Sunday to 7 for Saturday, unlike getDayOfWeekLunes.
        return this.calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    /**
     * Devuelve la hora en formato 24 horas
     *
     * @return la hora 24 horas
     */
    public int getHours() {
        return this.calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinutes() {
        return this.calendar.get(Calendar.MINUTE);
    }
    
    public int getSeconds() {
        return this.calendar.get(Calendar.SECOND);
    }
    
    
    /**
     * Devuelve el número de la semana del año
     *
     * @return número del 1 al 53
     */
    public int getWeekOfYear() {
        return this.calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Devuelve el número máximo de días que tiene el mes
     *
     * @return días del mes
     */
    public int getDaysInMonth() {
        // Depends on month and year, e.g. 29 for February 2024 and 28 for February 2025.
        return this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfYear() {
        return this.calendar.get(Calendar.DAY_OF_YEAR);
    }

    public long getTicks() {
        return this.date.getTime();
    }

    /**
     * Reads this value's UTC fields down to the second and returns the instant at which the given
     * zone's clock shows them; e.g. 10:00 UTC with a UTC+1 zone gives 3,600,000 ms less.
     */
    public long getTicks(TimeZone timezone) {
        Calendar timeZoneCalendar = new GregorianCalendar(timezone);
        timeZoneCalendar.setMinimalDaysInFirstWeek(4);  //ISO 8601        
        timeZoneCalendar.set(
                this.calendar.get(Calendar.YEAR),
                this.calendar.get(Calendar.MONTH),
                this.calendar.get(Calendar.DAY_OF_MONTH),
                this.calendar.get(Calendar.HOUR_OF_DAY),
                this.calendar.get(Calendar.MINUTE),
                this.calendar.get(Calendar.SECOND));
        // The new calendar started at the current time, so milliseconds are cleared to make the
        // result depend only on the copied fields.
        timeZoneCalendar.set(Calendar.MILLISECOND, 0);
        return timeZoneCalendar.getTimeInMillis();
    }

    /**
     * Representacion de la fecha como MM/dd/yyyy HH:mm:ss
     */
    public String toInvariantFormat() {
        // Built by hand, so digits never depend on locale; e.g. 3 Feb 2024 09:05:07 gives
        // 02/03/2024 09:05:07, which parseInvariantFormat reads back.
        StringBuilder sb = new StringBuilder();
        AddWithLeadZero(sb, getMonth());
        sb.append("/");
        AddWithLeadZero(sb, getDay());
        sb.append("/");
        // The year is not padded, so a year below 1000 gives fewer than four digits and
        // parseInvariantFormat's fixed offsets no longer match.
        sb.append(getYear());

        // hora
        sb.append(" ");
        AddWithLeadZero(sb, getHours());
        sb.append(":");
        AddWithLeadZero(sb, getMinutes());
        sb.append(":");
        AddWithLeadZero(sb, getSeconds());
        return sb.toString();
    }

    public String getStringDay() {
        String dia = "";
        // Spanish weekday initials; Wednesday is X, distinct from Tuesday's M.
        switch (this.calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                dia = "L";
                break;
            case Calendar.TUESDAY:
                dia = "M";
                break;
            case Calendar.WEDNESDAY:
                dia = "X";
                break;
            case Calendar.THURSDAY:
                dia = "J";
                break;
            case Calendar.FRIDAY:
                dia = "V";
                break;
            case Calendar.SATURDAY:
                dia = "S";
                break;
            case Calendar.SUNDAY:
                dia = "D";
                break;
        }
        return dia;
    }

    /**
     * Pads values below 10 to two digits; values of 10 or more are appended as they are.
     */
    private static void AddWithLeadZero(StringBuilder sb, int value) {
        if (value < 10) {
            sb.append("0");
        }
        sb.append(value);
    }

    // MM/dd/yyyy HH:mm:ss
    public static DateTime parseInvariantFormat(String szInvariantLogFormat) {

        // Fixed positions, separators unchecked: input shorter than 19 characters makes substring
        // throw, non-digits make parseInt throw NumberFormatException; fields are read as UTC.
        int month = Integer.parseInt(szInvariantLogFormat.substring(0, 2));
        int day = Integer.parseInt(szInvariantLogFormat.substring(3, 5));
        int year = Integer.parseInt(szInvariantLogFormat.substring(6, 10));

        int hours = Integer.parseInt(szInvariantLogFormat.substring(11, 13));
        int minutes = Integer.parseInt(szInvariantLogFormat.substring(14, 16));
        int seconds = Integer.parseInt(szInvariantLogFormat.substring(17, 19));

        return new DateTime(year, month, day, hours, minutes, seconds);
    }

    public String toLongDateTime() {
        // E and MMMM give weekday and month names in the JVM default locale, since the formatter
        // gets no explicit locale; 'de' is literal text.
        return this.toString("E d 'de' MMMM yyyy H:mm");
    }

    public String toLongDateTimeWithoutTime() {
        return this.toString("E d 'de' MMMM yyyy");
    }

    /**
     * 
     * @param value
     * @return E dd/MM/yyyy H:mm:ss
     */
    public static String toLongDateTime(Date value) {
        // Formats any Date in UTC, not the default zone, like the instance methods.
        return DateTime.format(value, "E dd/MM/yyyy H:mm:ss");
    }
    public static String toTxtDateTime(Date value) {
        // Hour is unpadded, so the text is 13 or 14 characters long.
        return DateTime.format(value, "ddMMyyyyHmmss");
    }

    public String toShortDate() {
        return this.toString("E dd/MM/yyyy");
    }

    public String toSmallShortDate() {
        return this.toString("dd/MM/yy");
    }

    public String toShortDate(String szFormat) {
        return this.toString(szFormat);
    }

    public String toString(String formato) {
        // A new SimpleDateFormat per call, since that class holds mutable state and is not
        // thread-safe; UTC keeps the text in line with the getters.
        SimpleDateFormat formateador = new SimpleDateFormat(formato);
        formateador.setTimeZone(tz);
        return formateador.format(this.date);
    }

    public static String format(Date value, String formato) {
        SimpleDateFormat formateador = new SimpleDateFormat(formato);
        formateador.setTimeZone(tz);
        return formateador.format(value);
    }

    public static String toShortDate(Date value) {
        return DateTime.format(value, "E dd/MM/yyyy");
    }

    @Override
    public String toString() {
        // The raw ticks tell apart values that print the same to the second.
        return this.toString("dd/MM/yyyy H:mm:ss") + " (" + this.date.getTime() + ")";
    }

    public String toShortTime() {
        // Hour and minute padded to two digits without a formatter, e.g. 9:05 gives 09:05.
        String hora = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minuto = String.valueOf(calendar.get(Calendar.MINUTE));
        if (hora.length() == 1) {
            hora = "0" + hora;
        }
        if (minuto.length() == 1) {
            minuto = "0" + minuto;
        }
        return String.format("%s:%s", hora, minuto);
    }

    public String toShortDateTime() {
        return this.toString("dd/MM/yy H:mm");
    }

    /**
     * Obtiene el número de días de diferencia entre el objeto y fecha2
     *
     * @param fecha2
     */
    public int diffDays(DateTime fecha2) {
        // These calendars use UTC, like the rest of the class.
        Calendar fechaInicio = Calendar.getInstance(tz);
        Calendar fechaFin = Calendar.getInstance(tz);
        int dias = 0;
        // Orders the two instants so the count is never negative; equal instants return 0 at once.
        if (date.before(fecha2.date)) {
            fechaInicio.setTime(date);
            fechaFin.setTime(fecha2.date);
        } else if (date.after(fecha2.date)) {
            fechaInicio.setTime(fecha2.date);
            fechaFin.setTime(date);
        } else {
            return dias;
        }

        // Steps one day at a time until start reaches or passes end, so a partial day counts as
        // whole: 1 Jan 00:00 to 2 Jan 06:00 returns 2.
        while (fechaInicio.before(fechaFin)) {
            fechaInicio.add(Calendar.DAY_OF_MONTH, 1);
            dias++;
        }
        return dias;
    }

    public int diffMinutes(DateTime fecha2) {
        // Signed, positive when this is later; long division truncates toward zero, so a gap of
        // -90 s gives -1 minute.
        long diferencia = this.date.getTime() - fecha2.getTicks();
        int diffMinutos = (int) (diferencia / 1000 / 60);
        return diffMinutos;
    }

    public int diffHours(DateTime fecha2) {
        long diferencia = this.date.getTime() - fecha2.getTicks();
        int diffHoras = (int) (diferencia / 1000 / 60 / 60);
        return diffHoras;
    }
    
    public int diffSeconds(DateTime fecha2) {
        long diferencia = this.date.getTime() - fecha2.getTicks();
        // The int cast keeps the low 32 bits, so gaps beyond Integer.MAX_VALUE seconds, about 68
        // years, wrap around.
        int diffSeconds = (int) (diferencia / 1000);
        return diffSeconds;
    }

    public DateTime addYears(int a) {
        // Calendar.add clamps the day, so 29 Feb 2024 plus one year gives 28 Feb 2025.
        Calendar ret = new GregorianCalendar(tz);
        ret.setTime(this.date);
        ret.add(Calendar.YEAR, a);
        return new DateTime(ret.getTime());
    }

    public DateTime addDays(int d) {
        Calendar ret = new GregorianCalendar(tz);
        ret.setTime(this.date);
        ret.add(Calendar.DAY_OF_MONTH, d);
        return new DateTime(ret.getTime());
    }

    /**
     * A day missing from the target month is clamped, e.g. 31 Jan 2024 plus one month gives 29 Feb
     * 2024.
     */
    public DateTime addMonths(int m) {
        Calendar ret = new GregorianCalendar(tz);
        ret.setTime(this.date);
        ret.add(Calendar.MONTH, m);
        return new DateTime(ret.getTime());
    }

    public DateTime addHours(int h) {
        Calendar ret = new GregorianCalendar(tz);
        ret.setTime(this.date);
        // UTC has no daylight-saving jumps, so each hour adds exactly 3,600,000 ms.
        ret.add(Calendar.HOUR, h);
        return new DateTime(ret.getTime());
    }
    
    public DateTime addSeconds(int s) {
        Calendar ret = new GregorianCalendar(tz);
        ret.setTime(this.date);
        ret.add(Calendar.SECOND, s);
        return new DateTime(ret.getTime());
    }

    /**
     * Obtiene la fecha y hora actual
     *
     * @return fecha y hora actual
     */
    public static DateTime Now() {
        // Copies the default zone's wall clock into UTC fields: at 12:00 local in a UTC+2 zone the
        // result prints 12:00, but its ticks are two hours after the real instant; milliseconds
        // are dropped.
        Calendar ret = new GregorianCalendar(TimeZone.getDefault());
        return new DateTime(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH) + 1, ret.get(Calendar.DATE), ret.get(Calendar.HOUR_OF_DAY), ret.get(Calendar.MINUTE), ret.get(Calendar.SECOND));
    }

    /**
     * Obtiene la fecha actual sin hora
     *
     * @return fecha actual sin hora
     */
    public static DateTime Today() {
        // Midnight UTC of the default zone's local date.
        return DateTime.Now().getDate();
    }

    public String get_AnoMes() {
        // Year then month padded to two digits, e.g. March 2024 gives 202403.
        String szMes = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        if (szMes.length() == 1) {
            szMes = "0" + szMes;
        }
        return String.format("%s%s", calendar.get(Calendar.YEAR), szMes);
    }

    public String get_MesText() {
        String szMes = "";
        // Spanish month abbreviations; the empty default cannot be returned, since the month is
        // 1-12.
        switch (calendar.get(Calendar.MONTH) + 1) {
            case 1:
                szMes = "en.";
                break;
            case 2:
                szMes = "febr.";
                break;
            case 3:
                szMes = "mzo.";
                break;
            case 4:
                szMes = "abr.";
                break;
            case 5:
                szMes = "my.";
                break;
            case 6:
                szMes = "jun.";
                break;
            case 7:
                szMes = "jul.";
                break;
            case 8:
                szMes = "agt.";
                break;
            case 9:
                szMes = "sept.";
                break;
            case 10:
                szMes = "oct.";
                break;
            case 11:
                szMes = "nov.";
                break;
            case 12:
                szMes = "dic.";
                break;
        }
        return szMes;
    }

    public String get_MesAnoText() {
        // E.g. "mzo. 2024"; the year passes through %s, so it has no digit grouping.
        return String.format("%s %s", this.get_MesText(), calendar.get(Calendar.YEAR));
    }

    public String get_DiaMesText() {
        String szMes = this.get_MesText();

        // Day unpadded, e.g. "5 mzo.".
        return String.format("%s %s", calendar.get(Calendar.DATE), szMes);
    }

    public DateTime getDate() {
        Calendar ret = new GregorianCalendar(tz);
        // Same UTC day at 00:00:00.000, time part discarded.
        ret.set(this.getYear(), this.getMonth() - 1, this.getDay(), 0, 0, 0);
        ret.set(Calendar.MILLISECOND, 0);
        return new DateTime(ret.getTime());
    }

    public int getMilliseconds() {
        // Always 0, whatever millisecond part the stored instant has.
        return 0;
    }

    public Date getJavaUtilDate(long ticks) {
        // Ignores this instance and just wraps the given ticks.
        return new Date(ticks);
    }

    public Date getJavaDate() {
        // Returns the internal Date itself, so callers must not modify it; the calendar would not
        // follow.
        return this.date;
    }

    public boolean before(DateTime fechaBase) {
        return this.date.before(fechaBase.date);
    }

     public boolean after(DateTime fechaBase) {
        return this.date.after(fechaBase.date);
    }
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DateTime) {
            // Compares instants to the millisecond, so equal fields with different milliseconds
            // are not equal.
            return this.date.equals(((DateTime) obj).date);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.date.hashCode();
    }

    @Override
    public int compareTo(DateTime t) {
        return this.date.compareTo(t.date);
    }

    /**
     * Inner, not static: creating one needs an enclosing DateTime. Both bounds must be set before
     * includes is called.
     */
    public class Intervalo {
        public Date Desde;
        public Date Hasta;

        public boolean includes(Date fechaBase) {
            // Inclusive bounds: a date equal to Desde or Hasta is included.
            if (fechaBase.before(Desde) || fechaBase.after(Hasta)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
