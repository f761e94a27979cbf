/*
 * Lets the user manage saved configurations: create one from the floating button's dialog, and
 * rename, delete or switch to one from the list. The list lives in ConfigSelectFragment, which
 * reports row actions back through OnListFragmentInteractionListener. Each action runs as an
 * asynchronous command, and its finished callback calls ActualizarLista so the fragment reloads.
 * Switching runs ConfigDefinitionCambiar with the pantalla_id received in the launching intent. It
 * then opens MainActivity or ClienteFichaActivity as a fresh task, depending on the returned
 * pantalla_id, and closes this screen.
 */
package es.draretro.draretro3ventas;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3ventas.cmd.ConfigDefinitionAgregar;
import es.draretro.draretro3ventas.cmd.ConfigDefinitionCambiar;
import es.draretro.draretro3ventas.cmd.ConfigDefinitionEliminar;
import es.draretro.draretro3ventas.cmd.ConfigDefinitionRenombrar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.core.StateActivity;

public class ConfigSelectActivity
        extends StateActivity
        implements ConfigSelectFragment.OnListFragmentInteractionListener
{
    /**
     * Intent extra key under which callers pass the screen id that onCreate reads into
     * pantalla_id.
     */
    public static String ARG_PANTALLA_ID = "Pantalla Id";

    /**
     * Empty string when the intent has no extras; null when extras exist but lack this key, since
     * Bundle.getString returns null for a missing key. It is passed unchanged to
     * ConfigDefinitionCambiar on selection.
     */
    public String pantalla_id;
    /**
     * Shown only while a configuration switch is running, and hidden again on success or error.
     */
    ProgressBar configProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config_select);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            pantalla_id = extras.getString(ConfigSelectActivity.ARG_PANTALLA_ID);
        }else{
            pantalla_id = "";
        }

        FragmentManager fm = getSupportFragmentManager();

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores the existing one, and adding again would put a second list in the same
        // container.
        if (savedInstanceState == null) {
            // Add the fragment on initial activity setup
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_config_select, ConfigSelectFragment.newInstance());
            transaction.commit();
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is inflated without a parent because the dialog provides the container;
                // it is final so the Agregar listener can read its fields when the button is
                // pressed.
                final View v = getLayoutInflater().inflate(R.layout.content_config_select_agregar, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(ConfigSelectActivity.this);
                builder.setTitle("Nueva configuración");
                builder.setView(v);

                // Add the buttons
                builder.setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final EditText nombre = (EditText) v.findViewById(R.id.content_config_select_agregar_nombre);
                        CheckBox copiarPreferencias = (CheckBox) v.findViewById(R.id.content_config_select_agregar_copiar_preferencias);

                        // The name is trimmed, so a name of only spaces becomes empty; the dialog
                        // then closes without creating anything.
                        String nombreStr = nombre.getText().toString().trim();
                        if (!TextUtils.isEmpty(nombreStr))
                        {
                            ConfigDefinitionAgregar.XParams params = new ConfigDefinitionAgregar.XParams();
                            params.Nombre = nombreStr;
                            params.CopiarPreferencias = copiarPreferencias.isChecked();

                            // The list reloads only in the finished callback, so the new entry
                            // appears once the command completes; no error callback is given here.
                            new ConfigDefinitionAgregar().run(ConfigSelectActivity.this, params, new AppAsyncTask.OnAsyncTaskFinished<ConfigDefinition>() {
                                @Override
                                public void finished(ConfigDefinition result) {
                                    ConfigSelectActivity.this.ActualizarLista();
                                }
                            });
                        }
                    }
                });
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        configProgressBar = (ProgressBar)findViewById(R.id.configProgressBar);

        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Finds the fragment by its container id and asks it to reload. This relies on onCreate having
     * added the fragment, or on the framework having restored it.
     */
    private void ActualizarLista()
    {
        ConfigSelectFragment fragment;

        fragment = (ConfigSelectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_config_select);
        fragment.Actualizar();
    }


    /**
     * Confirms before running ConfigDefinitionEliminar; the adapter offers delete only for rows
     * that are not the selected configuration.
     */
    public void onConfigurationDelete(final ConfigDefinition item)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_warning_24dp);
        builder.setTitle(String.format("Eliminar %s",item.Nombre));
        builder.setMessage("Elimina la configuración y todos los datos cargados y modificados en esa configuración.\n" +
                "¿Desea continuar?");

        // Add the buttons
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new ConfigDefinitionEliminar().run(ConfigSelectActivity.this,
                                                    item.ConfigurationId,
                                                    new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ConfigSelectActivity.this.ActualizarLista();
                    }
                });
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Shows the progress bar, then asks ConfigDefinitionCambiar to switch to the tapped
     * configuration, passing along the pantalla_id this activity was opened with.
     */
    public void onConfigurationSelect(ConfigDefinition item)
    {
        configProgressBar.setVisibility(View.VISIBLE);

        ConfigDefinitionCambiar task = new ConfigDefinitionCambiar();
        ConfigDefinitionCambiar.XParams params = new ConfigDefinitionCambiar.XParams();

        params.configid = item.ConfigurationId;
        params.pantalla_id = pantalla_id;

        task.run(this, params,
                    new AppAsyncTask.OnAsyncTaskFinished<ConfigDefinitionCambiar.Result>() {
                        @Override
                        public void finished(ConfigDefinitionCambiar.Result result) {
                            configProgressBar.setVisibility(View.GONE);
                            ActualizarLista();

                            // TextUtils.isEmpty treats null and "" alike. Either one leads to
                            // MainActivity; any other value opens ClienteFichaActivity with that
                            // value as cliente_id.
                            if (TextUtils.isEmpty(result.pantalla_id))
                            {
                                Intent intent = new Intent(ConfigSelectActivity.this, MainActivity.class);
                                // setFlags replaces any existing flags, then NEW_TASK is added.
                                // CLEAR_TASK only works together with NEW_TASK, and the pair
                                // clears the current task so the target becomes its root.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(ConfigSelectActivity.this, ClienteFichaActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("cliente_id",result.pantalla_id);
                                startActivity(intent);
                            }

                            // This screen is closed even though CLEAR_TASK would already remove
                            // it, so it never stays behind the new activity.
                            finish();
                        }
                    }
                    , new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception exception) {
                // On error this screen stays open with the progress bar hidden, and the list is
                // not reloaded.
                configProgressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    public void onConfigurationRename(final ConfigDefinition item)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Cambiar nombre");

        // Set up the input
        final EditText input = new EditText(this);
        // The field is pre-filled with the current name and fully selected, so typing replaces it
        // at once.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("Nuevo nombre");
        input.setText(item.Nombre);
        input.selectAll();
        builder.setView(input);



        // Add the buttons
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A blank or spaces-only name closes the dialog without running
                // ConfigDefinitionRenombrar.
                String nombreStr = input.getText().toString().trim();
                if (!TextUtils.isEmpty(nombreStr)) {
                    ConfigDefinitionRenombrar.XParams params = new ConfigDefinitionRenombrar.XParams();
                    params.ConfigId = item.ConfigurationId;
                    params.NuevoNombre = nombreStr;

                    new ConfigDefinitionRenombrar().run(ConfigSelectActivity.this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                        @Override
                        public void finished(Void result) {
                            ConfigSelectActivity.this.ActualizarLista();
                        }
                    });
                }
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
