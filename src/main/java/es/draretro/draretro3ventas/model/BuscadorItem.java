package es.draretro.draretro3ventas.model;

/**
 * Elemento de la lista del buscador: el id que se devuelve al elegirlo y el texto que se muestra.
 */
public class BuscadorItem {

    /**
     * Both fields are final, so an item never changes after construction.
     */
    private final String id;
    private final String descripcion;

    public BuscadorItem(String id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    public String getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
