/*
 * Binds customer data-sheet rows. Header rows show only the header text and a divider, and other
 * rows show an optional name plus text. Each item's Accion selects the tap behaviour: 0 makes the
 * row inert, 1 dials, 2 emails, 3 opens a URL, 4 and 5 open CampanaCondicionActivity, and 6 opens
 * a map search. Rows with an Id get their sync state from the condition header with the same id.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.module.FichaItem;
import es.draretro.draretro3ventas.module.Sync;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link FichaItem}.
 */
public class ClienteFichaRecyclerViewAdapter extends RecyclerView.Adapter<ClienteFichaRecyclerViewAdapter.ViewHolder> {

  private final List<FichaItem> mValues;
  /**
   * Condition headers searched by Id to show each row's sync state; this list must be non-null.
   */
  private final List<CampanaTablaCondicionCabeceraMod> condicion_cabeceras;

  public ClienteFichaRecyclerViewAdapter(List<FichaItem> items, List<CampanaTablaCondicionCabeceraMod> condicion_cabeceras_) {
    mValues = items;
    condicion_cabeceras = condicion_cabeceras_;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.fragment_cliente_ficha, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final FichaItem fi = mValues.get(position);
    holder.mItem = fi;
    // Holders are recycled, so each branch sets the visibility of every view it touches to undo
    // the previous binding.
    if (fi.IsHeader) {
      holder.mNombre.setVisibility(View.GONE);
      holder.mText.setVisibility(View.GONE);
      holder.mHeader.setVisibility(View.VISIBLE);
      holder.mHeader.setText(fi.Text);
      holder.mheaderDivider.setVisibility(View.VISIBLE);
    } else {
      holder.mHeader.setVisibility(View.GONE);
      holder.mheaderDivider.setVisibility(View.GONE);
      // An empty Nombre hides the name view; Nombre must be non-null here.
      if (fi.Nombre.length() == 0) {
        holder.mNombre.setVisibility(View.GONE);
      } else {
        holder.mNombre.setText(fi.Nombre);
        holder.mNombre.setVisibility(View.VISIBLE);
      }
      holder.mText.setText(fi.Text);
      holder.mText.setVisibility(View.VISIBLE);
    }
    // Accion 0 hides the launch icon. The click listener is still attached, but the switch has no
    // case for 0, so taps do nothing.
    if (fi.Accion == 0) {
      holder.mView.setClickable(false);
      holder.launchIcon.setVisibility(View.GONE);
    } else {
      holder.mView.setClickable(true);
      holder.launchIcon.setVisibility(View.VISIBLE);
    }
    holder.mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Context context = holder.mView.getContext();
        if (context != null)
          try {
            // Values outside 1 to 6 show the launch icon but fall through the switch without
            // acting.
            switch (fi.Accion) {
              case 1:
                // ACTION_DIAL only fills the dialer with the number from Text; it does not place
                // the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fi.Text)));
                break;
              case 2:
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fi.Text)));
                break;
              case 3:
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fi.Text)));
                break;
              case 4:
                Intent intent_condicion = new Intent(context, CampanaCondicionActivity.class);
                // Case 4 sends Id as a condition-header id plus Text as the title; case 5 sends
                // the same Id field as a customer id.
                intent_condicion.putExtra(CampanaCondicionActivity.CAMPANA_TABLA_CONDICION_CABECERA_ID, fi.Id);
                intent_condicion.putExtra(CampanaCondicionActivity.CAMPANA_TABLA_CONDICION_TITULO, fi.Text);
                context.startActivity(intent_condicion);
                break;
              case 5:
                intent_condicion = new Intent(context, CampanaCondicionActivity.class);
                intent_condicion.putExtra(CampanaCondicionActivity.CLIENTE_ID, fi.Id);
                context.startActivity(intent_condicion);
                break;
              case 6: {
                // Searches Google Maps for the Text as a place query. setPackage restricts the
                // intent to that app, so when it is missing startActivity throws and the catch
                // below shows the message.
                Uri gmmIntentUri = Uri.parse(String.format("geo:0,0?q=%s", fi.Text));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                context.startActivity(mapIntent);
              }
              break;
            }
          } catch (Exception ex) {
            // Any launch failure, such as no app for the intent, is shown to the user as a toast
            // instead of crashing.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
          }

      }
    });

    // Only rows carrying an Id are matched against the condition headers.
    if (!TextUtils.isEmpty(fi.Id)) {
      holder.sync_estado.setVisibility(View.INVISIBLE);
      marcar_estado_sincronizacion(fi.Id, holder.ficha_cliente);
    }

  }

  /**
   * Linear scan of all headers. Every header whose id equals Id and that has a MobileSync record
   * applies its state, modification flag and error text to the row layout.
   */
  private void marcar_estado_sincronizacion(String Id, LinearLayout ficha_cliente) {
    for (CampanaTablaCondicionCabeceraMod c : condicion_cabeceras) {
      if (c.getCampana_Tabla_Condicion_Cabecera_Id().equals(Id)) {

        // De cada cabecera de condición sacamos su estado de sincronización
        MobileSync mobileSync = c.getMobileSync();
        if (mobileSync != null)
          Sync.EstablecerEstadoSincronizacion(ficha_cliente, mobileSync.getEstado(), mobileSync.getModificado(), mobileSync.getErrorDesc());
      }
    }
  }


  @Override
  public int getItemCount() {
    return mValues.size();
  }

  /**
   * Caches the row's child views once per holder so binding needs no lookups.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView mNombre;
    public final TextView mText;
    public final TextView mHeader;
    public final View mheaderDivider;
    public final ImageView launchIcon;
    public final LinearLayout ficha_cliente;
    public final View sync_estado;
    public FichaItem mItem;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      mHeader = (TextView) view.findViewById(R.id.header);
      mheaderDivider = view.findViewById(R.id.header_divider);
      mNombre = (TextView) view.findViewById(R.id.nombre);
      mText = (TextView) view.findViewById(R.id.text);
      launchIcon = (ImageView) view.findViewById(R.id.launch_icon);
      ficha_cliente = (LinearLayout) view.findViewById(R.id.ficha_cliente);
      // Looked up as an ImageView but kept as a plain View, since only its visibility is changed.
      sync_estado = (ImageView) view.findViewById(R.id.sync_estado);
    }

    @Override
    public String toString() {
      return super.toString() + " '" + mText.getText() + "'";
    }
  }
}
