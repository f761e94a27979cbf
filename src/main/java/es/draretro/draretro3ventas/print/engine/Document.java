package es.draretro.draretro3ventas.print.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Printable document: pages, styles and print options.
 */
public class Document {
    /**
     * Identificador del documento.
     */
    public String Document_Id = "";
    
    /**
     * Descripción del documento
     */
    public String Descripcion = "";

    /**
     * Lista de emails
     */
    public String Email = "";
    
    /**
     * Referencia al origen de los datos
     */
    public String OrigenId = "";
    
    /**
     * Ruta relativa del nombre del fichero.
     */
    public String RelativePathFileName = "";
    

    public List<DocumentPage> Pages = new ArrayList<>();

    public List<VisualStyle> Styles = new ArrayList<>();
    
    public List<String> ImageIds = new ArrayList<>();

    public int Columns = 1;
    
    public int Rows = 1;
    
    public int StartColumn = 1;
    
    public int StartRow = 1;
    
    public boolean Scale = true;
    
    public boolean Landscape = false;
    
    public boolean FitPageMarginToPrintableArea = false;
    
    public int CopyCount = 1;
    
    public boolean Collation = true;
    /**
     * Duplica el documento.
     * @return el documento duplicado.
     */
    @Override
    public Document clone(){
        return this.clone(true);
    }

    /**
     * Duplica el documento.
     * @param duplicarPaginas Indica si las pagina deben copiarse en el documento duplicado.
     * @return el documento duplicado.
     */
    public Document clone(boolean duplicarPaginas) {
        Document doc = new Document();

        doc.Document_Id = UUID.randomUUID().toString();
        doc.Descripcion = Descripcion;
        doc.Email = Email;
        doc.OrigenId = OrigenId;
        doc.Columns = Columns;
        doc.Rows = Rows;
        doc.StartColumn = StartColumn;
        doc.StartRow = StartRow;
        doc.Scale = Scale;
        doc.Landscape = Landscape;
        doc.FitPageMarginToPrintableArea = FitPageMarginToPrintableArea;
        doc.CopyCount = CopyCount;
        
        if(duplicarPaginas){
            for (DocumentPage o : Pages) {
                DocumentPage copia = o.clone();
                doc.Pages.add(copia);
            }
        }else{
            doc.Pages = new ArrayList<>();
        }

        for (VisualStyle o : Styles) {
            VisualStyle copia = o.clone();
            doc.Styles.add(copia);
        }
        doc.ImageIds = ImageIds;

        return doc;
    }
}
