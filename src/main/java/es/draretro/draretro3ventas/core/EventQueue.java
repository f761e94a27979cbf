/*
 * Holds one shared queue of event entries, each with an event name, an id and a value. add appends
 * an entry, and getValues both returns and removes the matching entries, so each value is
 * delivered once. An entry stored with an empty id matches a query for any id.
 */
package es.draretro.draretro3ventas.core;

import java.util.ArrayList;
import java.util.List;

//los eventos agregan datos a una cola.
//dejar un mecanismo de cola. el unload de la actividad debe limpiar la cola
public final class EventQueue {

  public static final EventQueue queue = new EventQueue();
  public static EventQueue getInstance(){
    return queue;
  }

  private EventQueue(){

  }

  class QueueItem {
    public String event;
    public String id;
    public Object value;
  }

  private List<QueueItem> lstqueue = new ArrayList<QueueItem>();

  public void add(String event, Object value) {
    add(event, "", value);
  }

  public void add(String event, String id, Object value) {
    QueueItem item = new QueueItem();
    item.event = event;
    item.id = id;
    item.value = value;
    lstqueue.add(item);
  }

  public <T> List<T> getValues(String event) {
    return getValues(event, "");
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getValues(String event, String id) {
    List<T> lst = new ArrayList<T>();
    List<QueueItem> lstdelete = new ArrayList<QueueItem>();
    for (QueueItem item : lstqueue) {
      // Example: with entries ("x", "", a) and ("x", "7", b), a query for ("x", "5") returns [a]
      // and leaves b queued.
      if (item.event.equals(event) && (item.id.equals(id) || item.id.length() == 0)) {
        lst.add((T) (item.value));
        lstdelete.add(item);
      }
    }
    for (QueueItem item : lstdelete) {
      lstqueue.remove(item);
    }
    return lst;
  }
}
