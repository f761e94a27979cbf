/*
 * Loads operation summaries with MobileSyncFenneriaObtenerOperaciones when the screen is created.
 * It shows them in a vertical list through FenneriaOperacionesRecyclerViewAdapter. The progress
 * bar is visible while loading and is hidden on success or error.
 */
package es.draretro.draretro3ventas;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.MobileSyncFenneriaObtenerOperaciones;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.facade.FenneriaOperacionResumenDto;

import java.util.List;

public class FenneriaOperacionesActivity extends StateActivity
{

    private RecyclerView mRecyclerView;
    private FenneriaOperacionesRecyclerViewAdapter mAdapter;

    ProgressBar fenneriaProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fenneria_operaciones);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_operaciones_fenneria);
        fenneriaProgressBar = (ProgressBar)findViewById(R.id.divilooperacionProgressBar);

        // LinearLayoutManager's default orientation is vertical, so operations are stacked one per
        // row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        MostrarOperaciones();
    }

    /**
     * Each call replaces the adapter with a new one built from the latest result, rather than
     * adding to the previous list.
     */
    public void MostrarOperaciones()
    {
        fenneriaProgressBar.setVisibility(View.VISIBLE);
        new MobileSyncFenneriaObtenerOperaciones().run(this, new AppAsyncTask.OnAsyncTaskFinished<List<FenneriaOperacionResumenDto>>() {
            @Override
            public void finished(List<FenneriaOperacionResumenDto> result) {
                fenneriaProgressBar.setVisibility(View.GONE);

                mAdapter = new FenneriaOperacionesRecyclerViewAdapter(result);
                mRecyclerView.setAdapter(mAdapter);
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception exception) {
                // On error the current adapter is kept, so on the first load the list stays empty.
                fenneriaProgressBar.setVisibility(View.GONE);

                return false;
            }
        });
    }


}
