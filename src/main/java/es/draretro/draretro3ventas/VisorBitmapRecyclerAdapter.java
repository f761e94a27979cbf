/*
 * Supplies the rendered page bitmaps to the RecyclerView, one ImageView item per page in list
 * order. The list is stored by reference, not copied, so item count and binding read whatever it
 * holds at each call.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class VisorBitmapRecyclerAdapter extends RecyclerView.Adapter<VisorBitmapRecyclerAdapter.PaginaBitmapViewHolder> {
    private LayoutInflater inflador;
    private Context _context;

    private ArrayList<Bitmap> paginas;

    public VisorBitmapRecyclerAdapter(Context context, ArrayList<Bitmap> paginas) {
        inflador = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._context = context;
        this.paginas = paginas;
    }

    @NonNull
    @Override
    public PaginaBitmapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, because the RecyclerView
        // itself attaches the item view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pagina_visor_bitmap, parent, false);

        PaginaBitmapViewHolder holder = new PaginaBitmapViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PaginaBitmapViewHolder holder, int position) {
        Bitmap pagina_bitmap = paginas.get(position);

        // A null page clears the recycled view's previous image.
        if (pagina_bitmap != null) {
            holder.pagina.setImageBitmap(pagina_bitmap);
        } else {
            holder.pagina.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return paginas.size();
    }

    /**
     * Looks up the page ImageView once per inflated item, so binding only swaps the bitmap.
     */
    public class PaginaBitmapViewHolder extends RecyclerView.ViewHolder {
        ImageView pagina;

        public PaginaBitmapViewHolder(@NonNull View itemView) {
            super(itemView);

            pagina = itemView.findViewById(R.id.pagina_visor_bitmap);
        }
    }
}
