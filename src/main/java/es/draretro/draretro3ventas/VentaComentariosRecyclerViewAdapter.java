/*
 * Binds each VentaDetalle comment line of a sale to an item_comentario row, showing its text and
 * one of two icons according to getModificable. Tapping a row's cancel icon calls
 * eliminar_comentario on the owning VentaComentariosFragment, which deletes the line and then
 * replaces this adapter with a new one, so the list passed in is never changed here.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.model.VentaDetalle;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display the comment lines of a sale.
 */
public class VentaComentariosRecyclerViewAdapter extends RecyclerView.Adapter<VentaComentariosRecyclerViewAdapter.ViewHolder> {

  /**
   * List held as given; getItemCount and onBindViewHolder read it directly.
   */
  public final List<VentaDetalle> mValues;
  /**
   * Owning fragment, used only to route delete taps back to it.
   */
  private final VentaComentariosFragment fragment;

  public VentaComentariosRecyclerViewAdapter(List<VentaDetalle> items, VentaComentariosFragment fragment) {
    mValues = items;
    this.fragment = fragment;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_comentario, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final VentaDetalle vd = mValues.get(position);
    // Shows getDescripcion_Modificable as the row text.
    holder.txtComentario.setText(vd.getDescripcion_Modificable());
    // Modifiable lines show the cancel icon and hide the img_comentario_modificable icon; other
    // lines do the reverse. INVISIBLE rather than GONE keeps each icon's space, so the row layout
    // stays the same either way.
    if (vd.getModificable()) {
      holder.imgComentario_modificable.setVisibility(View.INVISIBLE);
      holder.imgCancelar_comentario.setVisibility(View.VISIBLE);
    } else {
      holder.imgComentario_modificable.setVisibility(View.VISIBLE);
      holder.imgCancelar_comentario.setVisibility(View.INVISIBLE);
    }
    // The listener is set again on every bind so a recycled row deletes the line bound now, not
    // the one it showed first; vd is final so the listener can capture it.
    holder.imgCancelar_comentario.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        fragment.eliminar_comentario(vd.getVenta_Detalle_Id());

      }
    });
  }

  @Override
  public int getItemCount() {
    return mValues.size();
  }

  /**
   * Caches the text view and both icons, looked up once per inflated row.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public final TextView txtComentario;
    public final ImageView imgComentario_modificable;
    public final ImageView imgCancelar_comentario;

    public ViewHolder(View view) {
      super(view);
      txtComentario = (TextView) view.findViewById(R.id.comentario_text);
      imgComentario_modificable = (ImageView) view.findViewById(R.id.img_comentario_modificable);
      imgCancelar_comentario = (ImageView) view.findViewById(R.id.img_cancelar_comentario);
    }
  }
}
