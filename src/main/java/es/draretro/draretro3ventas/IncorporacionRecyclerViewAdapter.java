/*
 * Renders incorporation options as an indented, tree-like list. Each row drops the leading fields
 * it shares with the previous row (Tipo, service date, route) and is indented by that depth.
 * Tapping a row can start a server-side incorporation through MobileSyncIncorporar after
 * confirmation dialogs. The taps are gated by isSynced, by the date check in AvisarFecha, by the
 * solo-fecha-actual preference and by bloqueaIncorporacion. The preference, the app's service date
 * and the block flag are read once in the constructor, so they only change when a new adapter is
 * built.
 */
package es.draretro.draretro3ventas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.ServerTaskDto;
import es.draretro.draretro3ventas.cmd.MobileSyncIncorporar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MobileSyncIncorporacionDto;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link MobileSyncIncorporacionDto} items.
 */
public class IncorporacionRecyclerViewAdapter extends RecyclerView.Adapter<IncorporacionRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference as passed in, and also scanned once by set_bloqueaIncorporacion.
     */
    private final List<MobileSyncIncorporacionDto> mValues;
    private final IncorporacionFragment.OnListFragmentInteractionListener mListener;
    Fragment fragment;
    /**
     * True when the last fetch reported no pending sync summary. When false, every unblocked tap
     * only shows AvisarSincronizacion.
     */
    boolean isSynced;
    /**
     * Taken from the "ajustes_incorporacion_solo_fecha_actual" preference. When true,
     * Venta/Reparto rows whose date differs from the service date cannot be incorporated.
     */
    boolean soloFechaActual;
    boolean bloqueaIncorporacion;
    /**
     * The app's current service date, compared against each item's date in onBindViewHolder and
     * AvisarFecha.
     */
    DateTime fechaServicio;

    public IncorporacionRecyclerViewAdapter(Fragment fragment, List<MobileSyncIncorporacionDto> items, boolean isSynced, IncorporacionFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        this.fragment = fragment;
        this.isSynced = isSynced;

        soloFechaActual = App.get(fragment.getContext())
                .getCurrentSharedPreferences()
                .getBoolean("ajustes_incorporacion_solo_fecha_actual", false);

        fechaServicio = App.get(fragment.getContext()).getFechaServicio();
        // Must run after fragment and mValues are assigned, because it reads both.
        set_bloqueaIncorporacion();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_incorporacion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        MobileSyncIncorporacionDto itemAnterior = position > 0 ? mValues.get(position - 1) : null;
        // Counts how many leading fields match the previous row: 1 for the same Tipo, 2 for the
        // same date as well, 3 for the same route as well (two null routes count as the same). For
        // example, a previous row of Venta, same date, route 5 and a current row of Venta, same
        // date, route 7 give nivel 2. That row then shows only the route and servicio, indented by
        // two margins.
        int nivel = 0;
        if (itemAnterior != null && holder.mItem.Tipo.equals(itemAnterior.Tipo)) {
            nivel++;
            if (holder.mItem.FechaServicio.equals(itemAnterior.FechaServicio)) {
                nivel++;
                if ((holder.mItem.Ruta_Reparto == null && itemAnterior.Ruta_Reparto == null) ||
                        (holder.mItem.Ruta_Reparto != null && itemAnterior.Ruta_Reparto != null
                                && holder.mItem.Ruta_Reparto.Ruta_Cabecera_Id.equals(itemAnterior.Ruta_Reparto.Ruta_Cabecera_Id))) {
                    nivel++;
                }
            }
        }
        String content = "";
        if (nivel < 1) {
            content = TextUtils.isEmpty(holder.mItem.Tipo) ? "Incorporar todo" : holder.mItem.Tipo + "   ";
        }
        if (nivel < 2 && !holder.mItem.FechaServicio.EsNula) {
            content = content + holder.mItem.FechaServicio.Fecha.toShortDate() + "   ";
        }
        if (nivel < 3 && holder.mItem.Ruta_Reparto != null) {
            content = content + holder.mItem.Ruta_Reparto.Codigo_Ruta + " " + holder.mItem.Ruta_Reparto.Descripcion + "   ";
        }
        if (holder.mItem.Servicio > 0) {
            content = content + "servicio " + holder.mItem.Servicio;
        }
        // Removes the trailing separator spaces left by the last appended part.
        content = content.trim();

        final int margin = holder.mView.getResources().getDimensionPixelSize(R.dimen.text_margin);
        holder.txtContent.setPadding(nivel * margin, 0, 0, 0);
        holder.txtContent.setText(content);
        holder.txtItems.setText(holder.mItem.NumeroItems + "");

        // With the preference on, a date-mismatched Venta/Reparto row shows the lock. Otherwise
        // the lock is INVISIBLE, keeping its space, and the current-date icon appears only when
        // the preference is off and the dates match.
        if (soloFechaActual && AvisarFecha(holder.mItem)) {
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.imgFechaActual.setVisibility(View.GONE);
        } else {
            holder.imgLock.setVisibility(View.INVISIBLE);
            if (!soloFechaActual && fechaServicio.equals(holder.mItem.FechaServicio.Fecha)) {
                holder.imgFechaActual.setVisibility(View.VISIBLE);
            } else {
                holder.imgFechaActual.setVisibility(View.GONE);
            }
        }

        // The global block overrides the icons set above: the lock is forced visible and a tap
        // only shows a toast.
        if (bloqueaIncorporacion && !content.equals("Incorporar todo")) {
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(v.getContext(), "Bloqueado, Pulsa Incorporar Todo", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Incorporar
                    if (isSynced) {
                        if(AvisarFecha(holder.mItem)) {
                            if(soloFechaActual){
                                AlertDialog.Builder bld = new AlertDialog.Builder(v.getContext(),R.style.AlertDialogCustom);
                                bld.setIcon(R.drawable.ic_lock_24dp);
                                bld.setTitle("Fecha de servicio bloqueada");
                                bld.setMessage("Solo puede incorporar fecha actual.\nCambie la fecha de servicio para poder incorporar.");
                                bld.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                bld.show();
                            }else {
                                LanzarIncorporacionConAviso(v, holder.mItem);
                            }
                        }else {
                            LanzarIncorporacion(v, holder.mItem);
                        }
                    } else {
                        AvisarSincronizacion(v);
                    }
                }
            });
        }
    }

    /**
     * True only for Tipo "Venta" or "Reparto" when the item has no date or its date differs from
     * the app's service date. Every other Tipo is never flagged.
     */
    private boolean AvisarFecha(MobileSyncIncorporacionDto msi) {
        return  (msi.Tipo.equals("Venta") || msi.Tipo.equals("Reparto")) &&
                (msi.FechaServicio.EsNula || !fechaServicio.equals(msi.FechaServicio.Fecha));
    }

    private void LanzarIncorporacionConAviso(final View v, final MobileSyncIncorporacionDto msi) {
        AlertDialog.Builder bld = new AlertDialog.Builder(v.getContext());
        bld.setIcon(R.drawable.ic_warning_24dp);
        bld.setTitle("Aviso de fecha de servicio");
        bld.setMessage("La fecha que va incorporar no coincide con la fecha de servicio actual.\n¿Desea continuar?");

        bld.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Accepting opens the normal launch dialog, so the user confirms a mismatched date
                // twice.
                LanzarIncorporacion(v, msi);
            }
        });
        bld.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        bld.show();
    }

    private void LanzarIncorporacion(final View v, final MobileSyncIncorporacionDto msi) {
        AlertDialog.Builder bld = new AlertDialog.Builder(v.getContext());
        bld.setIcon(R.drawable.ic_cloud_done_24dp);
        bld.setTitle("Lanzar incorporación");
        bld.setMessage(GetIncorporacionText(msi));

        bld.setPositiveButton("Incorporar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new MobileSyncIncorporar().run(fragment, msi, new AppAsyncTask.OnAsyncTaskFinished<ServerTaskDto>() {
                    @Override
                    public void finished(ServerTaskDto result) {
                        // The task may finish after the user has left, so the snackbar is shown
                        // only while the fragment is attached and still has a view.
                        if (!fragment.isDetached() && fragment.getView() != null) {
                            Snackbar.make(fragment.getView(), "Se ha iniciado la tarea de incorporación, revisa el estado dentro de unos minutos (Enviar y Recibir).", Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        bld.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        bld.show();
    }

    private void AvisarSincronizacion(final View v) {
        AlertDialog.Builder bld = new AlertDialog.Builder(v.getContext());
        bld.setIcon(R.drawable.ic_warning_24dp);
        bld.setTitle("Lanzar incorporación");
        bld.setMessage("Hay que enviar y recibir los datos antes de lanzar la incorporación.\n" +
                "Si hay documentos con errores hay que arreglarlos primero.");
        bld.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        bld.show();
    }

    /**
     * The extra details are nested: the route is added only when there is a date, and servicio
     * only when there is a route, unlike the independent parts of the row text. For example, Tipo
     * Reparto with a date, route R1 Norte, servicio 2 and 15 items gives "Incorporar Reparto,
     * <date>, ruta R1 Norte, servicio 2" followed by "Total 15 registros.".
     */
    private String GetIncorporacionText(MobileSyncIncorporacionDto dto) {
        String message = "";
        if (TextUtils.isEmpty(dto.Tipo)) {
            message = "Incorporar todo";
        } else {
            message = "Incorporar " + dto.Tipo;
            if (!dto.FechaServicio.EsNula) {
                message += ", " + dto.FechaServicio.Fecha.toShortDate();
                if (dto.Ruta_Reparto != null) {
                    message += ", ruta " + dto.Ruta_Reparto.Codigo_Ruta + " " + dto.Ruta_Reparto.Descripcion;
                    if (dto.Servicio > 0) {
                        message += ", servicio " + dto.Servicio;
                    }
                }
            }
        }
        // Exactly one item uses the singular wording. Zero and every other count use the "Total %d
        // registros." form.
        if (dto.NumeroItems == 1) {
            message += "\n1 registro.";
        } else {
            message += String.format("\nTotal %d registros.", dto.NumeroItems);
        }

        return message;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Computed once per adapter. It is true only in autoventa or mechanised-delivery mode when any
     * item is of type AutoventaCobro, RepartoCobro or WsCobro, and the loop stops at the first
     * match.
     */
    private void set_bloqueaIncorporacion(){
        bloqueaIncorporacion = false;
        App app = App.get(fragment.getContext());
        if((app.getAutoventa() || app.getRepartoMecanizado())) {
            for (MobileSyncIncorporacionDto msi : mValues) {
                if (msi.Tipo.equals("AutoventaCobro") || msi.Tipo.equals("RepartoCobro") || msi.Tipo.equals("WsCobro")) {
                    bloqueaIncorporacion = true;
                    break;
                }
            }
        }
    }

    /**
     * Caches the row's views so that binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtContent;
        public final TextView txtItems;
        public final ImageView imgLock;
        public final ImageView imgFechaActual;
        /**
         * Reassigned on every bind. The click listeners read it through the holder.
         */
        public MobileSyncIncorporacionDto mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtContent = (TextView) view.findViewById(R.id.content);
            txtItems = (TextView) view.findViewById(R.id.incorporacion_items);
            imgLock =  view.findViewById(R.id.incorporacion_lock);
            imgFechaActual = view.findViewById(R.id.incorporacion_fecha_actual);
        }

    }
}
