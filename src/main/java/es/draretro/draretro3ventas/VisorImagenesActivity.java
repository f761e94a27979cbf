/*
 * Shows every attachment linked to one record as a swipeable set of pages. onCreate reads the
 * linked id from the launching intent and starts an asynchronous search. The pager gets its
 * adapter only when that search finishes, so it stays empty until then. The inner adapter builds
 * one fragment per attachment from the shared list, passing its path, type, text and a
 * "position/total" label as arguments. Back steps to the previous page and leaves the activity
 * only from the first page.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.draretro.draretro3ventas.cmd.FicherosAdjuntosBuscar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateFragmentActivity;
import es.draretro.draretro3ventas.module.FicheroAdjuntoResumen;

import java.util.List;

public class VisorImagenesActivity extends StateFragmentActivity {


    /**
     * These keys name the fragment arguments. The fragment reads the type and text arguments by
     * their literal string values, so changing those two constants here breaks that lookup.
     */
    public static final String VISOR_IMAGENES_FILENAME = "VISOR_IMAGENES_FILENAME";
    public static final String VISOR_IMAGENES_NPAGINA = "VISOR_IMAGENES_VISOR_IMAGENES_NPAGINA";
    public static final String VISOR_IMAGENES_ENLAZADO_ID = "VISOR_IMAGNES_ENLAZADO_ID";

    public static final String VISOR_IMAGENES_TIPO = "VISOR_IMAGENES_VISOR_IMAGENES_TIPO";
    public static final String VISOR_IMAGENES_TEXTO = "VISOR_IMAGENES_VISOR_TEXTO";

    private ViewPager mPager;
    private PagerAdapter pagerAdapter;

    List<FicheroAdjuntoResumen> lstficheros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_imagenes);
        mPager = (ViewPager) findViewById(R.id.pager);
        Intent i= getIntent();

        String enlazado_id = i.getStringExtra(VISOR_IMAGENES_ENLAZADO_ID);
        this.cargar_ficheros_adjuntos(enlazado_id);

    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page first, so from page 3 it takes three presses to leave.
        if (mPager.getCurrentItem() == 0) {

            super.onBackPressed();
        } else {

            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }



    private void cargar_ficheros_adjuntos(String enlazado_id){

        FicherosAdjuntosBuscar.XParams xParams = new FicherosAdjuntosBuscar.XParams();
        xParams.enlazado_id = enlazado_id;
        // The list is assigned before the adapter is created because getCount and getItem both
        // read it; the adapter is never set if the search does not call back.
        new FicherosAdjuntosBuscar().run(VisorImagenesActivity.this, xParams, new AppAsyncTask.OnAsyncTaskFinished<FicherosAdjuntosBuscar.Result>() {
            @Override
            public void finished(FicherosAdjuntosBuscar.Result result) {
                lstficheros = result.lstFicherosAdjuntos;
                pagerAdapter = new VisorImagenesAdapter(getSupportFragmentManager());
                mPager.setAdapter(pagerAdapter);
            }
        });


    }

    private class VisorImagenesAdapter extends FragmentStatePagerAdapter{

        public VisorImagenesAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // position is bounded by getCount, so it always indexes inside lstficheros.
            FicheroAdjuntoResumen f = lstficheros.get(position);
            args.putString(VISOR_IMAGENES_FILENAME, f.Direccion);
            args.putString(VISOR_IMAGENES_TIPO, f.Tipo);
            args.putString(VISOR_IMAGENES_TEXTO, f.Texto);
            // The label is 1-based: position 0 of 3 attachments gives "1/3".
            String numeroPagina = String.format("%d/%d",position+1 , lstficheros.size());
            args.putString(VISOR_IMAGENES_NPAGINA, numeroPagina);
            Fragment fragment = new VisorImagenesFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // getCount is only queried after setAdapter, which runs after lstficheros has been
            // filled.
            return lstficheros.size();
        }
    }
}
