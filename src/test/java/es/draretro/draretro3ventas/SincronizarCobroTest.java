package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Job 4 for collections: a debt paid in cash is sent by the drawer's sync and comes back synchronised. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SincronizarCobroTest extends PagoElectronicoTestBase {

    @Test
    public void cobroLlegaAlServidorYVuelveSincronizado() {
        abrirCobro();
        cobro.findViewById(R.id.agregar_cobro_efectivo).performClick(); // cash for all that is pending
        waitUntil(() -> barra().equals("154.30€ | 154.30€ | 0.00€"));
        volverAFicha();
        assertEquals("", SincronizarTest.estado(tarjetaCobro()));

        SincronizarTest.menu(ficha, R.id.nav_sincronizar);
        waitUntil(() -> server.store().get("cobros") != null);
        Map cobros = (Map) server.store().get("cobros");
        assertEquals(1, cobros.size());
        Map enviado = (Map) cobros.values().iterator().next();
        assertEquals("C-002", ((Map) enviado.get("Cliente")).get("Cliente_Id"));
        double documentos = 0, dinero = 0; // the invoice settled and the money taken for it
        for (Map d : (List<Map>) enviado.get("Desgloses_Movimientos"))
            if ("Documento".equals(d.get("EsCobro"))) {
                assertEquals("A/2026/000120", d.get("Referencia"));
                documentos += Double.parseDouble(String.valueOf(d.get("Importe")));
            } else
                dinero += Double.parseDouble(String.valueOf(d.get("Importe")));
        assertEquals(154.30, documentos, 0.001);
        assertEquals(154.30, dinero, 0.001);

        waitUntil(() -> SincronizarTest.estado(tarjetaCobro()).equals("Elemento esta sincronizado."));
    }
}
