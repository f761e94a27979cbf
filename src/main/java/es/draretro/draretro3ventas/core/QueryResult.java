/*
 * Holds tabular query results as a list of rows, each row a list of untyped column values. A
 * producer calls newRow, which appends an empty row and returns it, and then fills it in column
 * order. Consumers read values back by position through the typed getters.
 */
package es.draretro.draretro3ventas.core;

import java.util.ArrayList;
import java.util.Date;

public class QueryResult extends ArrayList<QueryResult.Row> {
    /**
     * Getters cast by position: integers are expected as Long, reals as Double, dates as epoch
     * milliseconds in a Long, and booleans as a Long. A wrong type throws ClassCastException. A
     * null value throws in the primitive getters, so test isNull first.
     */
    public class Row extends ArrayList<Object> {
        public String getString(int pos) {
            return (String)this.get(pos);
        }
        /**
         * Narrows the Long with intValue, so values beyond the int range wrap around.
         */
        public int getInt(int pos) {
            return ((Long)this.get(pos)).intValue();
        }
        public double getDouble(int pos) {
            return (Double)this.get(pos);
        }
        public  Date getDate(int pos) {
            Date date = new Date((Long)this.get(pos));
            return date;
        }
        /**
         * Only 1 counts as true; 0 or any other number is false.
         */
        public boolean getBoolean(int pos) {
            return (Long)this.get(pos) == 1;
        }
        public long getLong(int pos) {
            return (Long)this.get(pos);
        }
        public boolean isNull(int pos) {
            return this.get(pos) == null;
        }
    }
    public Row newRow() {
        Row r = new Row();
        this.add(r);
        return r;
    }
}
