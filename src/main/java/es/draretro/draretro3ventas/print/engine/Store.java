package es.draretro.draretro3ventas.print.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static helpers and cannot be subclassed.
 */
public final class Store {

    /**
     * Fusiona documentos en uno.
     * @param documents Lista de documents a fusionar
     * @param sequential Ordenamiento secuencial. Si es False se intercalan las páginas. Ej A1 B1 C1 A2 B2 C2...
     * @param pair_pages Páginas orientadas al engrapado, se completan contenidos para páginas pares donde se añaden páginas en blanco.
     * @param object_summary Resumir los objetos en la descripción.
     */
    public static Document fusionar_documentos(List<Document> documents, boolean sequential, boolean pair_pages, boolean object_summary) {
        // Null or empty input gives null, so callers must handle a null result.
        if (documents == null || documents.isEmpty())
            return null;

        // A single document is returned as is, without a new id or any merged fields.
        if (documents.size() == 1)
            return documents.get(0);

        //Descripcion
        String documentDescription = "";
        // Without a summary, only the first document's description is kept.
        if (!object_summary) {
            documentDescription = documents.get(0).Descripcion;
        } else {
            // Two documents are listed by name, skipping null descriptions; with 3 or more the
            // text gives the count, first and last, e.g. "5 documentos desde A hasta E".
            if (documents.size() < 3) {
                List<String> descriptions = new ArrayList<String>();
                for (Document document : documents) {
                    if (document.Descripcion != null)
                        descriptions.add(document.Descripcion);
                }
                documentDescription = TextUtils.join(", ", descriptions);
            } else {
                documentDescription = String.format("%d documentos desde %s hasta %s", documents.size(),
                                                    documents.get(0).Descripcion, documents.get(documents.size()-1).Descripcion);
            }
        }

        //Email
        String email = documents.get(0).Email;
        // The email is kept only when every document has the same non-null email; otherwise it
        // becomes "".
        for (Document document : documents) {
            if (document.Email == null || !document.Email.equals(email))
            {
                email = "";
                break;
            }
        }

        //OrigenId
        List<String> origenIds = new ArrayList<String>();
        for (Document document : documents) {
            if (document.OrigenId != null)
                origenIds.add(document.OrigenId);
        }
        // Origin ids are joined with "#", skipping nulls, e.g. "A#B#C".
        String origen_id_str = TextUtils.join("#", origenIds);

        //Fusionamos todos los documentos en uno.
        Document resultDocument = new Document();
        // The merged document always gets a new random id.
        resultDocument.Document_Id = UUID.randomUUID().toString();
        resultDocument.Descripcion = documentDescription;
        resultDocument.Email = email;
        resultDocument.OrigenId = origen_id_str;
        // Orientation follows the first document only.
        resultDocument.Landscape = documents.get(0).Landscape;

        for (Document document : documents) {
            // Styles from all documents are appended in order, so duplicate StyleIds may appear.
            if (resultDocument.Styles == null) { resultDocument.Styles = new ArrayList<VisualStyle>(); }
            if (document.Styles != null) { resultDocument.Styles.addAll(document.Styles); }

            if (document.ImageIds != null) { resultDocument.ImageIds.addAll(document.ImageIds); }
        }

        //Páginas
        if (!sequential && !pair_pages) {
            // Intercalamos las páginas: primero la página 1 de cada documento, luego la 2, etc.
            int max_pages = 0;
            // The longest document sets how many rounds of interleaving run.
            for (Document doc : documents) {
                if (doc.Pages != null && doc.Pages.size() > max_pages) {
                    max_pages = doc.Pages.size();
                }
            }
            for (int i = 0; i < max_pages; i++) {
                for (Document doc : documents) {
                    // Shorter documents are skipped once they run out, e.g. pages 3,1 give A1 B1
                    // A2 A3.
                    if (doc.Pages != null && i < doc.Pages.size()) {
                        resultDocument.Pages.add(doc.Pages.get(i));
                    }
                }
            }
        } else {
            // Fusionamos las páginas de los documentos una tras otra
            for (Document doc : documents) {
                if (doc.Pages != null && !doc.Pages.isEmpty()) {
                    resultDocument.Pages.addAll(doc.Pages);
                    // With pair_pages, a document with an odd page count gets one blank page so
                    // the next document starts on an odd page, e.g. 3 pages become 4.
                    if (pair_pages && doc.Pages.size() % 2 == 1) {
                        DocumentPage lastPage = doc.Pages.get(doc.Pages.size() - 1);
                        DocumentPage blankPage = new DocumentPage();
                        blankPage.JsonVisuals = "[]";
                        // The blank page copies the size and apartado of that document's last
                        // page, so it prints in the same format.
                        blankPage.PageSize = new Size(lastPage.PageSize.Width, lastPage.PageSize.Height);
                        blankPage.Apartado = lastPage.Apartado;
                        blankPage.Visuals = new ArrayList<Visual>();
                        resultDocument.Pages.add(blankPage);
                    }
                }
            }
        }

        //Document Image Ids sin duplicados
        if (resultDocument.ImageIds != null) {
            // Removes repeated ids while keeping the order of first appearance; contains makes
            // this quadratic in the id count.
            List<String> uniqueIds = new ArrayList<String>();
            for (String imageId : resultDocument.ImageIds) {
                if (!uniqueIds.contains(imageId)) {
                    uniqueIds.add(imageId);
                }
            }
            resultDocument.ImageIds = uniqueIds;
        }

        return resultDocument;
    }
}
