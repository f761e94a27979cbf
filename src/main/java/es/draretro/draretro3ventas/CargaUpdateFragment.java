package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import es.draretro.draretro3ventas.cmd.ServerCargar;
import es.draretro.draretro3ventas.core.AppAsyncTask;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CargaUpdateFragmentListener} interface
 * to handle interaction events.
 * Use the {@link  CargaUpdateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CargaUpdateFragment extends Fragment {

    /**
     * Must match the key the activity passes through newInstance.
     */
    private static final String ARG_CARGA_ID = "carga_id";

    Context _context;
    App app;
    String carga_id;


    private CargaUpdateFragmentListener mListener;

    public CargaUpdateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param carga_id Carga Id.
     * @return A new instance of fragment CargaUpdateFragment.
     */
    public static CargaUpdateFragment newInstance(String carga_id) {
        CargaUpdateFragment fragment = new CargaUpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CARGA_ID, carga_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this._context = context;
        app = (App) context.getApplicationContext();
        // The host activity is the callback target; a host without the interface fails at once
        // instead of losing results.
        if (context instanceof CargaUpdateFragmentListener) {
            mListener = (CargaUpdateFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CargaUpdateFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance and its running command across activity recreation; onAttach then
        // rebinds mListener to the new activity.
        setRetainInstance(true);

        if (getArguments() != null) {
            carga_id = getArguments().getString(ARG_CARGA_ID);
        }

        // An empty or missing id starts nothing, so the activity never gets a callback and stays
        // closed to the user.
        if ( TextUtils.isEmpty(carga_id) == false) {

            ServerCargar cmd = new ServerCargar();
            // Set true so the finished handler is reached when the command ends.
            cmd.AlwaysRunFinishedHandler = true;
            cmd.run(this, carga_id,
                    new AppAsyncTask.OnAsyncTaskFinished<ServerCargar.Result>() {
                        @Override
                        public void finished(ServerCargar.Result parametros) {
                            // mListener is null between onDetach and the next onAttach; a result
                            // arriving in that gap is dropped.
                            if (mListener != null) {
                                mListener.onSuccess(parametros.msg);
                            }
                        }
                    },
                    new AppAsyncTask.OnAsyncTaskError(){
                        @Override
                        public boolean finished(Exception error) {
                            if (mListener != null) {
                                mListener.OnError(app.processException(error));
                                // Returning true marks the error as handled here; false when no
                                // activity is attached to receive it.
                                return true;
                            }
                            return false;
                        }
                    }
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the old activity so a retained fragment does not hold it after
        // detach.
        mListener = null;
    }

    public interface CargaUpdateFragmentListener {
        void onSuccess(String msg);
        void OnError(String error);
    }
}
