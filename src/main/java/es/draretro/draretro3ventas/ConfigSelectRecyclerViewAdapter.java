/*
 * Binds each ConfigDefinition to a row showing its name, a selected marker, and delete and rename
 * buttons. The row whose ConfigurationId equals the selected id shows the marker, hides delete and
 * has its select and delete click handlers removed. So the active configuration can be renamed but
 * not selected again or deleted. Other rows forward select and delete to the listener, and every
 * row forwards rename.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.core.ConfigDefinition;

import java.util.List;

public class ConfigSelectRecyclerViewAdapter
        extends RecyclerView.Adapter<ConfigSelectRecyclerViewAdapter.ViewHolder>
{
    /**
     * Kept as given; its size is the item count, and rows are read from it by position.
     */
    private final List<ConfigDefinition> mValues;
    private final ConfigSelectFragment.OnListFragmentInteractionListener mListener;
    private final String mSelectedConfigurationId;


    public ConfigSelectRecyclerViewAdapter(List<ConfigDefinition> items, String selectedConfigurationId, ConfigSelectFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mSelectedConfigurationId = selectedConfigurationId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_configselect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        final ConfigDefinition mdto;

        mdto = mValues.get(position);


        // Click listeners read holder.mItem when clicked rather than capturing mdto. Storing the
        // item here on every bind keeps a recycled holder acting on its current item.
        holder.mItem = mdto;

        holder.mNombreView.setText(mdto.Nombre);

        // equals is called on the item's id. If the selected id is null, no row matches and every
        // row shows as selectable.
        if (mdto.ConfigurationId.equals(mSelectedConfigurationId))
        {
            holder.mSelectedConfigView.setVisibility(View.VISIBLE);

            // INVISIBLE, unlike GONE, keeps the button's space in the row.
            holder.mEliminarConfigButton.setVisibility(View.INVISIBLE);

            // Listeners are cleared explicitly because a recycled holder may still carry handlers
            // from an earlier non-selected binding.
            holder.mView.setOnClickListener(null);
            holder.mEliminarConfigButton.setOnClickListener(null);
        }else {
            holder.mSelectedConfigView.setVisibility(View.INVISIBLE);


            holder.mEliminarConfigButton.setVisibility(View.VISIBLE);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onConfigurationSelect(holder.mItem);
                    }
                }
            });
            holder.mEliminarConfigButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onConfigurationDelete(holder.mItem);
                    }
                }
            });
        }

        // Rename is wired outside the branch, so every row offers it, including the selected one.
        holder.mRenameConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onConfigurationRename(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNombreView;
        public final ImageButton mEliminarConfigButton;
        public final ImageButton mRenameConfigButton;
        public final ImageView mSelectedConfigView;

        public ConfigDefinition mItem;

        public ViewHolder(View view) {
            super(view);

            mView = view;
            mNombreView = (TextView) view.findViewById(R.id.configselect_nombre);
            mSelectedConfigView = (ImageView) view.findViewById(R.id.configselect_selected);
            mEliminarConfigButton = (ImageButton) view.findViewById(R.id.configselect_eliminar_button);
            mRenameConfigButton = (ImageButton) view.findViewById(R.id.configselect_rename_button);

        }

        @Override
        public String toString() {
            // Adds the shown name to the default description, which helps when logging a holder.
            return super.toString() + " '" + mNombreView.getText() + "'";
        }
    }
}
