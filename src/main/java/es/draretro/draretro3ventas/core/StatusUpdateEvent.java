/*
 * Carries a status notification: an event name, a source, and a variable list of string arguments
 * stored as given, all in public mutable fields.
 */
package es.draretro.draretro3ventas.core;

public class StatusUpdateEvent {
    public String Event;
    public String Source;
    public String[] Args;
    public StatusUpdateEvent(String Event, String Source, String... Args) {
        this.Event=Event;
        this.Source=Source;
        this.Args=Args;
    }

}
