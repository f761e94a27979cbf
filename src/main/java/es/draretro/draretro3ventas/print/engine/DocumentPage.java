package es.draretro.draretro3ventas.print.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Contiene los datos necesarios para crear una pagina.
 */
public class DocumentPage {

    /**
     * Objetos visuales de la pagina.
     */
    public List<Visual> Visuals = new ArrayList<>();
    /**
     * JSon lista de Objetos visuales.
     */
    public String JsonVisuals = "";
    /**
     * Tamaño de la pagina.
     */
    public Size PageSize = new Size();
    /**
     * Margenes de la pagina.
     */
    public Margin PageMargin = new Margin();
    /**
     * Imagen de fondo de la pagina.
     */
    public String BackImage = "";
    /**
     * Distancia de la imagen al borde de la pagina.
     */
    public Margin ImageMargin = new Margin();
    /**
     * Etiqueta para el apartado de la pagina.
     */
    public String Apartado = "";
    public String RenderHint = "";

    /**
     * Duplica la definicion de pagina.
     * @return Una copia del objeto.
     */
    @Override
    public DocumentPage clone(){
        // Deep copy: sizes, margins and each Visual are duplicated, so editing the copy does not
        // change the original.
        DocumentPage o = new DocumentPage();
        
        o.JsonVisuals = JsonVisuals;
        o.PageSize = new Size(PageSize.Width, PageSize.Height);
        o.PageMargin = new Margin(PageMargin.Left, PageMargin.Top, PageMargin.Right, PageMargin.Bottom);
        o.BackImage = BackImage;
        o.ImageMargin = new Margin(ImageMargin.Left, ImageMargin.Top, ImageMargin.Right, ImageMargin.Bottom);
        o.Apartado = Apartado;
        o.RenderHint = RenderHint;
        
        List<Visual> visuals = new ArrayList<>();

        for (Visual v : Visuals) {
            visuals.add(v.clone());
        }
        o.Visuals = visuals;

        return o;
    }
}
