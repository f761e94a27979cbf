/*
 * Dialog-sized screen listing the lines of one lot within a sale group and letting the user set
 * each line's quantity. onCreate loads the group, lot header, lines and totals with
 * VentaObtenerGrupoLote and fills the title, offer text, totals and list. Tapping a row opens
 * NumericPadActivity for a result; onActivityResult matches the returned id to a row, sends the
 * quantity with VentaModificarGrupoDetalle, then updates that row, the list and the totals.
 * ventaGrupo, set by the load, is shared with every modification. Pressing back returns RESULT_OK
 * with the group id.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.VentaModificarGrupoDetalle;
import es.draretro.draretro3ventas.cmd.VentaObtenerGrupoLote;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.VentaLoteDetalle;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.List;

public class VentaLoteActivity extends StateActivity {

  /**
   * Extra key for the group id, read from the incoming Intent and written into the result on back.
   */
  public static final String ARG_VENTA_GRUPO_ID = "venta_grupo_id";
  /**
   * Request code for the numeric pad; onActivityResult ignores results with any other code.
   */
  final static int INDICAR_CANTIDAD = 1;

  /**
   * Set by the load before the adapter exists; since onActivityResult returns when there is no
   * adapter, each modification sends a loaded group.
   */
  private VentaGrupo ventaGrupo;
  private String venta_grupo_id;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_venta_lote);
    ActivityUtils.setDialogSize(this);

    Bundle bundle = getIntent().getExtras();
    // Without extras nothing is loaded: the list stays empty and back returns a null id.
    if (bundle != null) {

      venta_grupo_id = bundle.getString(ARG_VENTA_GRUPO_ID);

      VentaObtenerGrupoLote cmd = new VentaObtenerGrupoLote();
      cmd.run(this, venta_grupo_id, new AppAsyncTask.OnAsyncTaskFinished<VentaObtenerGrupoLote.Result>() {
        @Override
        public void finished(VentaObtenerGrupoLote.Result result) {
          ventaGrupo = result.VentaGrupo;
          ArticuloLoteCabecera loteCabecera = result.ArticuloLoteCabecera;
          setTitle(ModelUtils.ToText(loteCabecera));

          TextView txtCargo = (TextView)findViewById(R.id.venta_lote_cargo_regalo);
          // Offer text comes from Ventas.getLoteOferta, shown as "Lote %s".
          txtCargo.setText(String.format("Lote %s", Ventas.getLoteOferta(loteCabecera)));

          // Initial totals come from the same load result as the rows.
          actualizarTotales(result.Cantidad);

          RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
          recyclerView.setAdapter(new RecyclerViewAdapter(result.VentaLoteDetalles));

        }
      });

    }

  }

  /**
   * Shows the total quantity text and, when Error is non-empty, the warning. A null cantidad
   * clears the total and hides the warning; an empty Error also hides it.
   */
  private void actualizarTotales(VentaLoteCantidad cantidad) {

    TextView txtAviso = (TextView)findViewById(R.id.venta_lote_aviso);
    TextView txtTotal = (TextView)findViewById(R.id.venta_lote_cantidad);

    if (cantidad != null) {
      if (!TextUtils.isEmpty(cantidad.Error)) {
        txtAviso.setText(cantidad.Error);
        txtAviso.setVisibility(View.VISIBLE);
      } else txtAviso.setVisibility(View.GONE);

      txtTotal.setText(cantidad.CantidadText);
    } else {
      txtTotal.setText("");
      txtAviso.setVisibility(View.GONE);
    }

  }

  /**
   * Returns the group id with RESULT_OK on every back press, whether or not any quantity changed.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra(ARG_VENTA_GRUPO_ID, venta_grupo_id);
    setResult(RESULT_OK, intent);
    super.onBackPressed();
  }

  /**
   * Opens the numeric pad with the row id as "extra_itemid" so the result can be matched back to
   * its row. The current delivered quantity is preset only when the row has a sale line, and
   * fractions are sent only above 1, e.g. fraccion 4 sends 4 while fraccion 1 sends no extra.
   */
  private void modificarCantidad(VentaLoteDetalle loteDetalle) {
    // numeric pad
    Intent intent = new Intent(this, NumericPadActivity.class);

    intent.putExtra("extra_itemid", loteDetalle.Id);
    intent.putExtra("extra_title", ModelUtils.ToText(loteDetalle.ArticuloFormato));

    int fraccion = loteDetalle.getFraccion();
    if (loteDetalle.VentaDetalle != null)
      intent.putExtra("extra_value", loteDetalle.VentaDetalle.getCantidad_Entrega());

    if (fraccion > 1)
      intent.putExtra("extra_fracciones", fraccion);

    startActivityForResult(intent, INDICAR_CANTIDAD);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == INDICAR_CANTIDAD && resultCode == RESULT_OK && data != null) {
      String id = data.getStringExtra("extra_itemid");
      // A missing value defaults to 0.0, which is then sent as the new quantity.
      double cantidad = data.getDoubleExtra("extra_value", 0.0);

      final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);

      // No adapter means the load has not finished, so the result is dropped.
      RecyclerViewAdapter adapter = (RecyclerViewAdapter) recyclerView.getAdapter();
      if (adapter == null)
        return;
      List<VentaLoteDetalle> detalles = adapter.detalles;
      // Linear search by Id; only the first matching row is modified, then the loop stops.
      for (final VentaLoteDetalle loteDetalle : detalles) {
        if (loteDetalle.Id.equals(id)) {

          VentaModificarGrupoDetalle cmd = new VentaModificarGrupoDetalle();
          VentaModificarGrupoDetalle.XParams params = new VentaModificarGrupoDetalle.XParams();
          params.Cantidad = cantidad;
          params.VentaGrupo = ventaGrupo;
          params.VentaLoteDetalle = loteDetalle;
          cmd.run(this, params,
              new AppAsyncTask.OnAsyncTaskFinished<VentaModificarGrupoDetalle.Result>() {
                @Override
                public void finished(VentaModificarGrupoDetalle.Result result) {
                  // A null sale line in the result means the row no longer has one: its quantity
                  // resets to 0.0 and onBindViewHolder shows it as a grey "0".
                  loteDetalle.VentaDetalle = result.VentaDetalle;
                  if (result.VentaDetalle != null)
                    loteDetalle.Cantidad = result.VentaDetalle.getCantidad_Entrega();
                  else
                    loteDetalle.Cantidad = 0.0;

                  // The whole list is refreshed because the changed row is found by id, not by
                  // position.
                  recyclerView.getAdapter().notifyDataSetChanged();

                  // Totals come from the modification result, so warnings such as an unmet minimum
                  // update with each change.
                  actualizarTotales(result.Cantidad);
                }
              });
          break;
        }
      }
    }
  }

  /**
   * Keeps detalles public so onActivityResult can search the rows by id.
   */
  private class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

    public final List<VentaLoteDetalle> detalles;

    public RecyclerViewAdapter(List<VentaLoteDetalle> detalles) {
      this.detalles = detalles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.content_venta_lote_detalle, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
      final VentaLoteDetalle loteDetalle = detalles.get(position);

      // The bound item is kept on the holder so the click opens the pad for whichever row this
      // recycled view shows now.
      holder.ventaLoteDetalle = loteDetalle;
      holder.txtArticulo.setText(ModelUtils.ToText(loteDetalle.ArticuloFormato));
      // Gift lines get the "Regalo" label and the colorDraretroAccent2 colour on the minimum;
      // others get a blank label and colorAccent. Both branches set the colour, so recycled views
      // never keep the previous row's colour.
      if (loteDetalle.EsRegalo) {
        holder.txtContent.setText("Regalo");
        holder.txtMinimo.setTextColor(VentaLoteActivity.this.getResources().getColor(R.color.colorDraretroAccent2));
      }
      else {
        holder.txtContent.setText("");
        holder.txtMinimo.setTextColor(VentaLoteActivity.this.getResources().getColor(R.color.colorAccent));
      }

      holder.txtMinimo.setText(loteDetalle.cantidadMinimaText());
      // Rows without a sale line show a light grey "0" instead of cantidadText, and black text
      // otherwise.
      if (loteDetalle.VentaDetalle != null) {
        holder.txtCantidad.setText(loteDetalle.cantidadText());
        holder.txtCantidad.setTextColor(Color.BLACK);
      }
      else {
        holder.txtCantidad.setText("0");
        holder.txtCantidad.setTextColor(Color.LTGRAY);
      }

      holder.mView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          modificarCantidad(holder.ventaLoteDetalle);
        }
      });

    }

    @Override
    public int getItemCount() {
      return detalles.size();
    }

  }

  /**
   * Holds the row's root view for the click listener, its four text views, and the detail
   * currently bound.
   */
  private class ViewHolder extends RecyclerView.ViewHolder {

    public final View mView;

    public final TextView txtArticulo;
    public final TextView txtContent;
    public final TextView txtMinimo;
    public final TextView txtCantidad;
    public VentaLoteDetalle ventaLoteDetalle;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      txtArticulo = (TextView) view.findViewById(R.id.articulo);
      txtContent = (TextView) view.findViewById(R.id.content);
      txtMinimo = (TextView) view.findViewById(R.id.venta_lote_minimo);
      txtCantidad = (TextView) view.findViewById(R.id.cantidad);
    }

  }

}
