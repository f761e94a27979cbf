package es.draretro.draretro3ventas.print.engine;

import java.util.ArrayList;
import java.util.List;

public class DesignBlock {
    /**
     * Identificador del bloque.
     */
    public String BlockId = "";
    /**
     * Altura del bloque.
     */
    public double Height = 0;
    
    /**
     * Elementos del bloque.
     */
    public List<Shape> Shapes = new ArrayList<>();
    /**
     * One of the Design.BLOCK_* values.
     */
    public int BlockType = Design.BLOCK_DETAIL;
    public boolean Enabled = true;

    /**
     * ARGB hex string; the default is opaque white.
     */
    public String Color="#FFFFFFFF";

    /**
     * Número de columnas del bloque.
     */
    public int Columns = 1;
}
