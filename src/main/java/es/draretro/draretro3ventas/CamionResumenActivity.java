/*
 * Shows a delivery summary in three swipeable tabs: services, articles and sales. Picking a
 * service in the first tab calls onServicioSelected. That method keeps the RutaRepartoResumen,
 * hands it to the article and order fragments, and puts its date, route and service in the title.
 * The chosen summary is saved as a parcelable and restored in onCreate, so the title survives
 * recreation. Order and client selections from the fragments open the sale, route summary or
 * client file activities.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.RegisteredFragmentPagerAdapter;
import es.draretro.draretro3ventas.module.CamionResumenArticulo;
import es.draretro.draretro3ventas.module.CamionResumenCliente;
import es.draretro.draretro3ventas.module.CamionResumenPedido;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;

public class CamionResumenActivity extends DrawerActivity implements  CamionResumenServicioFragment.OnListFragmentInteractionListener,
        CamionResumenArticuloFragment.OnListFragmentInteractionListener,
        CamionResumenPedidoFragment.OnListFragmentInteractionListener {

    RutaRepartoResumen rr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The drawer is set up on the base layout before this screen's content is added to it.
        super.onCreateDrawer();
        addContentView(R.layout.content_camion_resumen);

        if (savedInstanceState != null) {
            rr = (RutaRepartoResumen) savedInstanceState.get("RutaRepartoResumen");
        }

        showTitle();

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText("Servicios"));
        tabLayout.addTab(tabLayout.newTab().setText("Artículos"));
        tabLayout.addTab(tabLayout.newTab().setText("Ventas"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

        // Keeping all three pages alive lets onServicioSelected reach the article and order
        // fragments even when they are not on screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Page swipes move the selected tab, and the tab listener below moves the pager, so both
        // stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("RutaRepartoResumen",rr);
    }

    @Override
    public void onServicioSelected(RutaRepartoResumen rr) {
        this.rr = rr;
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // instanceof is false both for null and for any other type, so only a fragment of the
        // expected class is updated.
        Fragment fr = ((PagerAdapter) viewPager.getAdapter()).getFragment(1);
        if ( fr instanceof CamionResumenArticuloFragment) {
            // Switches to the articles tab only when that tab's fragment is found.
            viewPager.setCurrentItem(1);
            ((CamionResumenArticuloFragment) fr).MostrarArticulos(rr);
        }

        fr = ((PagerAdapter) viewPager.getAdapter()).getFragment(2);
        if ( fr instanceof CamionResumenPedidoFragment) {
            ((CamionResumenPedidoFragment) fr).MostrarPedidos(rr);
        }

        showTitle();
    }

    private void showTitle(){
        // For example, Ruta "3" and Servicio "2" give the short date followed by ", 3/2".
        if ( rr == null)
            setTitle("Selecciona servicio");
        else
            setTitle( String.format("%s, %s/%s", DateTime.toShortDate(rr.Fecha_Servicio), rr.Ruta, rr.Servicio) );
    }

    /**
     * Article taps need no action on this screen.
     */
    @Override
    public void onListFragmentInteraction(CamionResumenArticulo item) {


    }


    public class PagerAdapter extends RegisteredFragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions follow the order in which the tabs were added in onCreate. getCount limits
            // the pager to positions 0 to 2, so the pager never asks for the null return below.
            switch (position) {
                case 0: return CamionResumenServicioFragment.newInstance();
                case 1: return CamionResumenArticuloFragment.newInstance();
                case 2: return CamionResumenPedidoFragment.newInstance();
            }
            return null;

        }

        @Override
        public int getCount() {
            return 3;
        }


    }

    @Override
    public void onPedidoSeleccionado(CamionResumenPedido pedido){
        Intent intent = new Intent(CamionResumenActivity.this, VentaActivity.class);
        intent.putExtra("venta_cabecera_id", pedido.Venta_Cabecera_Id);
        startActivity(intent);

    }

    @Override
    public void onMostrarResumenRutas(CamionResumenPedido pedido) {
        Intent intent = new Intent(this, RutaResumenActivity.class);
        // This key string must match the one the route summary screen reads.
        intent.putExtra("extra_venta_cebecera_id", pedido.Venta_Cabecera_Id);
        startActivity(intent);
    }


    @Override
    public void onClienteSeleccionado(CamionResumenCliente cliente) {
        Intent intent = new Intent(CamionResumenActivity.this, ClienteFichaActivity.class);
        intent.putExtra("cliente_id", cliente.Cliente_Id );
        startActivity(intent);
    }
}
