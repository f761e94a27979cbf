/*
 * Shows today's collection summary in a dialog-sized window titled with today's date, placing a
 * CobroResumenFragment for today into content_frame. When the fragment reports a tapped collected
 * item, this activity opens CobroActivity for the group of that item's first breakdown movement.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;

public class CobroResumenActivity extends AppCompatActivity
        implements CobroResumenFragment.OnListFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobro_resumen);
        this.setTitle(String.format("Cobros %s", DateTime.Today().toShortDate()));
        ActivityUtils.setDialogSize(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace rather than add, so content_frame holds only this summary fragment after the
        // transaction commits.
        transaction.replace(R.id.content_frame,
                CobroResumenFragment.newInstance(DateTime.Today()));
        transaction.commit();
    }

    @Override
    public void onEfectoSeleccionado(TesoreriaCarteraEfectoCobrado cobro) {
        // When firstOrDefault gives null, as for an item with no breakdown movement, the tap does
        // nothing.
        TesoreriaMovimientoDesglose movimiento = ListUtils.firstOrDefault(cobro.getTesoreriaMovimientoDesglose());
        if (movimiento != null) {
            Intent intent = new Intent(this, CobroActivity.class);
            // CobroActivity receives only the breakdown group id under this key.
            intent.putExtra("Tesoreria_Movimiento_Desglose_Grupo_Id", movimiento.getTesoreria_Movimiento_Desglose_Grupo_Id());
            startActivity(intent);
        }
    }

}
