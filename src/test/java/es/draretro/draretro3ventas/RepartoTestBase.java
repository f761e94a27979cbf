package es.draretro.draretro3ventas;

import es.draretro.draretro3ventas.model.VentaCabecera;

/**
 * The stand-in's delivery user (repartidor1, mode Reparto): its load CP-0002 carries the pre-sale delivery note
 * A 501 (PED-0001) of Restaurante La Plaza on the trip "V01 Viaje de hoy", whose sale condition asks for a
 * signature. Walks from the routes screen to that customer file and drives the document card.
 */
abstract class RepartoTestBase extends AppTestBase {
    static final String VIAJE = "Viaje de hoy", CLIENTE = "Restaurante La Plaza", ALBARAN = "PED-0001";

    {
        comoRepartidor();
    }

    /** Routes screen -> trip -> customer -> customer file. */
    protected ClienteFichaActivity ficha(MainActivity main) {
        ClienteFichaActivity ficha = ficha(main, VIAJE, CLIENTE);
        // The file fills both cards after it opens, and tests tap them, so both must be present.
        waitUntil(() -> ficha.findViewById(R.id.venta_card) != null && ficha.findViewById(R.id.cliente_link_card) != null);
        return ficha;
    }

    /** The delivery card ("Iniciar Entrega" / "Finalizar Entrega") and what the customer file shows. */
    protected static String pagina(ClienteFichaActivity ficha) {
        return text(ficha.findViewById(R.id.pager));
    }

    /** Taps the delivery card and waits for the file to show the next state. */
    protected void entrega(ClienteFichaActivity ficha, String siguiente) {
        ficha.findViewById(R.id.cliente_link_card).performClick();
        waitUntil(() -> pagina(ficha).contains(siguiente));
    }

    /** Starts the delivery: "Iniciar Entrega" -> "Finalizar Entrega". */
    protected void iniciarEntrega(ClienteFichaActivity ficha) {
        entrega(ficha, "Finalizar Entrega");
    }

    /** The delivery note as the app's database holds it now. */
    protected VentaCabecera albaran() {
        // refresh re-reads the row, because load can return an instance the session already holds
        // with older values.
        VentaCabecera vc = App.get(app).getDaoSession().getVentaCabeceraDao().load(ALBARAN);
        App.get(app).getDaoSession().getVentaCabeceraDao().refresh(vc);
        return vc;
    }
}
