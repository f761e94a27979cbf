/*
 * Hosts a two-tab pager for one collection group, with a "Deuda" page of documents and a "Cobro"
 * page of money entries, both built from the group id taken from the intent. While the activity
 * exists, that id is stored in the App as the active collection, and it is cleared in onDestroy.
 * Each fragment reports changes through the listener callbacks. The activity then reloads the
 * money totals in the background and refreshes the other page; the money page is refreshed only
 * when a stored preference allows it.
 */
package es.draretro.draretro3ventas;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.CobroObtenerTotales;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.RegisteredFragmentPagerAdapter;
import es.draretro.draretro3ventas.core.StateActivity;

public class CobroActivity extends StateActivity implements CobroDocumentosFragment.OnListFragmentInteractionListener, CobroDinerosFragment.OnListFragmentInteractionListener {

    /**
     * Empty string when the intent has no extras; the same value goes to both fragments, the
     * totals command and the App's active id.
     */
    String tesoreria_Movimiento_Desglose_Grupo_Id;
    TextView txtDocumentos;
    TextView txtCobros;
    TextView txtDiferencia;
    TextView txtAviso;

    public static final String ARG_POSICION_FRAGAMENT = "posicion_fragment";
    public static final String ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID = "Tesoreria_Movimiento_Desglose_Grupo_Id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_cobro);
        int posicionFragment = 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tesoreria_Movimiento_Desglose_Grupo_Id = extras.getString(ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID);
            // Any non-zero value opens the second page: both 1 and 5 select page 1.
            posicionFragment = extras.getInt(ARG_POSICION_FRAGAMENT, 0);
        } else {
            tesoreria_Movimiento_Desglose_Grupo_Id = "";
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is an inner class that reads the group id, so it is created only after the
        // id has been read from the extras.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        if (posicionFragment != 0) {
            viewPager.setCurrentItem(1);
        }

        txtDocumentos = (TextView) findViewById(R.id.cobro_total_documentos);
        txtCobros = (TextView) findViewById(R.id.cobro_total_cobrado);
        txtDiferencia = (TextView) findViewById(R.id.cobro_diferencia);
        txtAviso = (TextView) findViewById(R.id.cobro_aviso);

        // Marks this group as the one being collected; onDestroy resets it to an empty string.
        App.get(this).setCobro_activo_id(tesoreria_Movimiento_Desglose_Grupo_Id);
    }

    /**
     * Runs the totals command for the group. The callback writes the document total, the amount
     * collected and the remaining debt as money. The warning text is hidden when it is null or
     * empty, and shown only when it has text.
     */
    private void actualizarTotales() {
        CobroObtenerTotales cmd = new CobroObtenerTotales();
        cmd.run(this, tesoreria_Movimiento_Desglose_Grupo_Id, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerTotales.Result>() {
            @Override
            public void finished(CobroObtenerTotales.Result result) {
                txtDocumentos.setText(Fmt.dinero(result.TotalDocumentos));
                txtCobros.setText(Fmt.dinero(result.TotalDineros));
                txtDiferencia.setText(Fmt.dinero(result.DeudaRestante));

                if (TextUtils.isEmpty(result.Aviso)) {
                    txtAviso.setVisibility(View.GONE);
                } else {
                    txtAviso.setText(result.Aviso);
                    txtAviso.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void actualizandoDineros() {
        // Totals are reloaded first, then the documents page (position 0) is asked to refresh.
        actualizarTotales();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter adapter = ((PagerAdapter) viewPager.getAdapter());
        CobroDocumentosFragment fragCobroDocumentoos = (CobroDocumentosFragment) adapter.getFragment(0);
        // When the adapter has no fragment for page 0, the refresh is skipped.
        if (fragCobroDocumentoos != null) {
            fragCobroDocumentoos.actualizar();
        }
    }

    @Override
    public void actualizandoDocumentos() {
        actualizarTotales();

        // Key of a boolean setting that defaults to false. While it is false, a change to
        // documents reloads only the totals.
        String ckj_cobros_anadir_efectivo = "ajustes_cobros_anadir_efectivo";
        SharedPreferences sharedPreferences = App.get(this).getCurrentSharedPreferences();
        boolean addEfectivo = sharedPreferences.getBoolean(ckj_cobros_anadir_efectivo, false);

        if (addEfectivo) {
            ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            PagerAdapter adapter = ((PagerAdapter) viewPager.getAdapter());
            CobroDinerosFragment fragCobroDineros = (CobroDinerosFragment) adapter.getFragment(1);
            if (fragCobroDineros != null) {
                fragCobroDineros.actualizar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the active id after the activity is torn down.
        App.get(this).setCobro_activo_id("");
    }

    public class PagerAdapter extends RegisteredFragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count must match the cases in getItem and getPageTitle, which both cover
            // only positions 0 and 1.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0: // Documentos fragment
                    return CobroDocumentosFragment.newInstance(tesoreria_Movimiento_Desglose_Grupo_Id);
                case 1: // Dineros fragment
                    return CobroDinerosFragment.newInstance(tesoreria_Movimiento_Desglose_Grupo_Id);
            }

            // Returned only for positions outside 0..1, which getCount never reaches.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Deuda";
                case 1:
                    return "Cobro";
            }
            return null;
        }
    }

}
