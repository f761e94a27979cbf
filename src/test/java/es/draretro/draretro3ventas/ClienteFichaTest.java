package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Job 6: the customer file of Supermercado Norte (route R01), tab by tab. Its data in the load: the overdue invoice
 * A/2026/000131 (220 of 420 pending, due 10 days ago), the file card with its monthly sales, and on the server the
 * invoice in its document history (its PDF too).
 */
public class ClienteFichaTest extends AppTestBase {

    @Test
    public void fichaConDocumentosDeudaAcumuladasDatosEHistorico() throws Exception {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Supermercado Norte");

        TabLayout tabs = ficha.findViewById(R.id.tab_layout);
        // The debt tab's title gains its count only once the file's data has loaded, so the other
        // pages are checked after this wait.
        waitUntil(() -> "Deuda (1)".contentEquals(tabs.getTabAt(1).getText()));
        assertEquals(5, tabs.getTabCount());
        // documents and collections: no document yet; the notice of the debt overdue more than the file's 5 days
        pagina(ficha, 0, "Existen documentos que han vencido hace más de 5 días.");
        pagina(ficha, 1, "A/2026/000131", "420.00€", "220.00€");
        // Expected as one row's text laid out by text(), field after field; a change in the row's
        // fields or their order breaks the match.
        pagina(ficha, 2, "Jan\n12\n8\n150.00€\n96.00€\n");
        pagina(ficha, 3, "B44444444", "Alimentación Norte S.L.", "Calle del Norte 78", "R30 Recibo a 30 días");
        pagina(ficha, 4, "Factura", "A131", "420.00€");

        // a document of the history opens in a PDF viewer, downloaded from the server
        ViewPager pager = ficha.findViewById(R.id.pager);
        // Page 4 was shown by the check above, so its fragment and view exist; its first row is
        // the invoice's document.
        click((RecyclerView) ((ClienteFichaActivity.PagerAdapter) pager.getAdapter()).getFragment(4).getView(), 0);
        // One-element array so the lambda can keep the intent it found.
        Intent[] visor = {null};
        // The intent is kept as it is fetched, because getNextStartedActivity takes it off the
        // queue and a second call would not return it.
        waitUntil(() -> (visor[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, visor[0].getAction());
        assertEquals("application/pdf", visor[0].getType());
        assertTrue(visor[0].getData().toString(), visor[0].getData().toString().endsWith("/A131.pdf"));
        // The download must sit in the app's temp folder under the same name the viewer's URI ends
        // with; its first four bytes are the PDF signature.
        byte[] pdf = Files.readAllBytes(Paths.get(App.get(app).getTmpFolder(), "A131.pdf"));
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
    }

    /**
     * The load of encargado1 (CP-0003) gives Bar El Puerto the invoice A/2026/000140 (300, 100 pending) whose payment
     * method forbids collecting it on the device: its row is not tappable but still shows its amount.
     */
    @Test
    public void deudaConCobroProhibidoMuestraSuImporte() {
        // The account is switched before loadData, so the load is this user's.
        usuario = "encargado1";
        clave = "3P6L-8C1N";
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        pagina(ficha, 1, "A/2026/000140", "300.00€", "100.00€");
    }

    /** Shows page p and waits until it shows every text. */
    private static void pagina(ClienteFichaActivity ficha, int p, String... shown) {
        ViewPager pager = ficha.findViewById(R.id.pager);
        pager.setCurrentItem(p);
        ClienteFichaActivity.PagerAdapter pa = (ClienteFichaActivity.PagerAdapter) pager.getAdapter();
        // Holds the text of the latest poll, so a failure reports what the page actually showed.
        String[] last = {""};
        try {
            waitUntil(() -> {
                Fragment f = pa.getFragment(p);
                // Right after setCurrentItem the fragment or its view may not exist yet; that
                // counts as empty text and the wait keeps polling.
                last[0] = f == null || f.getView() == null ? "" : todo(f.getView());
                for (String s : shown)
                    if (!last[0].contains(s))
                        return false;
                return true;
            });
        } catch (AssertionError e) {
            fail("page " + p + " shows: " + last[0]);
        }
    }

    /** The text of a view, with every row of its lists laid out. */
    private static String todo(View v) {
        // Hidden views add no text, so nothing invisible can satisfy a check.
        if (v.getVisibility() != View.VISIBLE)
            return "";
        // A list's rows are read through its adapter, so rows not attached on screen count too; a
        // list without an adapter is read like any other group.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView l = (RecyclerView) v;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < l.getAdapter().getItemCount(); i++)
                sb.append(text(row(l, i)));
            return sb.toString();
        }
        if (!(v instanceof ViewGroup))
            return text(v);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            sb.append(todo(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
