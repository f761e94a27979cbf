/*
 * Shows one sale, identified by the venta_cabecera_id extra, as four swipeable tabs: articles,
 * lots, header and messages, each a fragment built for that id. The activity links the fragments
 * to each other and to the toolbar: fragments report back through the listener callbacks, and the
 * activity finds sibling fragments by tab position in the pager adapter. The toolbar has a search
 * box with two modes, articles or groups. Article searches filter the articles and lots tabs.
 * Group searches open a chain of group-picker dialogs until a group yields articles. The open sale
 * id is published to App on creation and cleared on destroy.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.draretro.draretro3ventas.cmd.InformeArticuloGruposObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.BooVariable;
import es.draretro.draretro3ventas.core.RegisteredFragmentPagerAdapter;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.InformeArticuloGrupos;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.VentaLote;

import java.util.List;

/**
 * Each listener method receives events from one of the tab fragments and forwards them to another
 * tab, the tab titles, the progress bar or the toolbar.
 */
public class VentaActivity extends StateActivity
        implements VentaLotesFragment.OnListFragmentInteractionListener
        , VentaArticulosFragment.OnListFragmentInteractionListener
        , VentaArticulosFragment.OnArticulosListener
        , VentaComentariosFragment.OnComentariosListener {

    /**
     * Toggles tipo_busqueda on tap and is shown only when grouping search is enabled in App.
     */
    private ImageView btn_tipo_busqueda;
    /**
     * Holds either Fijo.BUSQUEDA_ARTICULOS or Fijo.BUSQUEDA_GRUPOS. It decides what a search
     * submit does and whether the groups action is shown.
     */
    private int tipo_busqueda;
    private TextView toolbar_titulo;
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu exists. onCreate uses
     * its own local pager, and the mode button's handler checks this field for null.
     */
    private ViewPager viewPager;
    private Context _context;

    public static final String ARG_VENTA_CABECERA_ID = "venta_cabecera_id";

    /**
     * Load states passed to onCargarVentas: CARGANDO shows the progress bar and any other value
     * hides it.
     */
    public static final int CARGANDO = 0;
    public static final int CARGADO = 1;

    /**
     * Read once from App in onCreate. When false, the mode button stays hidden and only article
     * search is available.
     */
    private Boolean mostrar_buscar_agrupacion;
    private MenuItem action_filterItem;
    private MenuItem action_grupos;
    private SearchView searchView;
    private MenuItem togle_ventasItem;

    /**
     * Passed to every tab fragment. It is an empty string when the activity was started without
     * extras.
     */
    String venta_cabecera_id;

    private ProgressBar progressBar;

    /**
     * Public on/off flag toggled by the visibility menu action; its listener keeps that item's
     * icon in step with the value.
     */
    public BooVariable mostrarFicha;

    private App app;

    /**
     * The menu lives in this view inside the custom toolbar, not in the standard options menu, so
     * its items must be looked up here.
     */
    private ActionMenuView amvMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _context = getApplicationContext();

        tipo_busqueda = Fijo.BUSQUEDA_ARTICULOS;

        app = App.get(getApplicationContext());

        setContentView(R.layout.content_venta);

        mostrar_buscar_agrupacion = app.getMostrar_buscar_agrupacion();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        amvMenu = toolbar.findViewById(R.id.amvMenu);
        // Clicks on the embedded action menu do not reach the normal options dispatch, so they are
        // forwarded to onOptionsItemSelected to share one handler.
        amvMenu.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return VentaActivity.this.onOptionsItemSelected(item);
            }
        });

        setSupportActionBar(toolbar);

        toolbar_titulo = findViewById(R.id.toolbar_title);

        btn_tipo_busqueda = (ImageView) findViewById(R.id.btn_tipo_busqueda);

        btn_tipo_busqueda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switching mode clears any active article or lot filter first, so results from
                // one mode never stay visible under the other. Only groups mode shows the groups
                // action.
                if (tipo_busqueda == Fijo.BUSQUEDA_ARTICULOS) {

                    if (viewPager != null) {
                        quitar_filtros(viewPager);
                    }

                    tipo_busqueda = Fijo.BUSQUEDA_GRUPOS;

                    if (searchView != null) {
                        searchView.setQueryHint("Buscar grupos..");
                    }

                    if (action_grupos != null) {
                        action_grupos.setVisible(true);
                    }

                } else {

                    if (viewPager != null) {
                        quitar_filtros(viewPager);
                    }

                    tipo_busqueda = Fijo.BUSQUEDA_ARTICULOS;

                    if (searchView != null) {
                        searchView.setQueryHint("Buscar articulos...");
                    }

                    if (action_grupos != null) {
                        action_grupos.setVisible(false);
                    }

                }
            }
        });

        btn_tipo_busqueda.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (tipo_busqueda == Fijo.BUSQUEDA_ARTICULOS) {
                    Toast.makeText(_context, "Menú de búsueda de artículos", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(_context, "Menú de búsueda de grupos", Toast.LENGTH_LONG).show();
                }

                // Returning true consumes the long click after the toast.
                return true;
            }
        });

        // With no extras the id becomes "" rather than null, so the fragments always receive a
        // string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            venta_cabecera_id = bundle.getString(ARG_VENTA_CABECERA_ID);
        } else {
            venta_cabecera_id = "";
        }

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Tab order must match PagerAdapter.getItem: 0 articles, 1 lots, 2 header, 3 messages.
        // Other methods address tabs by these indexes.
        TabLayout.Tab art = tabLayout.newTab();
        art.setText("Artículos");
        tabLayout.addTab(art);
        TabLayout.Tab lotes = tabLayout.newTab();
        lotes.setText("Lotes");
        tabLayout.addTab(lotes);
        TabLayout.Tab cab = tabLayout.newTab();
        cab.setText("Cabecera");
        tabLayout.addTab(cab);
        TabLayout.Tab msg = tabLayout.newTab();
        msg.setText("Msg");
        tabLayout.addTab(msg);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // With four pages, a limit of 3 keeps every other page alive while any one is shown. This
        // lets callbacks reach fragments on tabs that are not visible.
        viewPager.setOffscreenPageLimit(3);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        // Syncs both ways: swiping updates the selected tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mostrarFicha = new BooVariable();

        // The menu item is null until onCreateOptionsMenu runs, so changes before that only update
        // the flag, not the icon.
        mostrarFicha.setListener(new BooVariable.ChangeListener() {
            @Override
            public void onChange() {
                if (togle_ventasItem != null) {
                    if (mostrarFicha.isBoo()) {
                        togle_ventasItem.setIcon(R.drawable.ic_visibility_24dp);
                    } else {
                        togle_ventasItem.setIcon(R.drawable.ic_visibility_off_24dp);
                    }
                }
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.ventasProgressBar);

        App app = App.get(this);

        // Marks this sale as the active one app-wide; onDestroy resets it to "".
        app.setVcid_activa(venta_cabecera_id);
    }

    @Override
    public void onListFragmentInteraction(VentaLote item) {

    }


    /**
     * Jumps to tab 2, the header tab.
     */
    @Override
    public void onCambiarRutaReparto() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onCargarLotes(List<String> articuloLotes) {
        // Fills the lots tab with the given article lots, switches to it, and shows the filter
        // action so the user can clear that narrowing.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        Fragment lotes = ((PagerAdapter) viewPager.getAdapter()).getFragment(1);
        if (lotes instanceof VentaLotesFragment) {
            ((VentaLotesFragment) lotes).cargar_lotes(articuloLotes);
            viewPager.setCurrentItem(1);
            action_filterItem.setVisible(true);
        }
    }

    @Override
    public void onCargarVentas(int Estado) {
        if (progressBar != null) {
            if (Estado == CARGANDO) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the framework to build the menu, after onCreate. The three item fields and
     * searchView are set here, and setToolbarVisibility needs the items to be non-null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu into the toolbar's action menu view.
        getMenuInflater().inflate(R.menu.venta, amvMenu.getMenu());

        togle_ventasItem = amvMenu.getMenu().findItem(R.id.action_togle_ventas);

        action_filterItem = amvMenu.getMenu().findItem(R.id.action_filter_ventas);

        action_grupos = amvMenu.getMenu().findItem(R.id.action_grupos);

        // Runs before the search-item check so the item visibility and the toolbar weights are set
        // even without a search item.
        setToolbarVisibility(true, mostrar_buscar_agrupacion);

        MenuItem searchItem = amvMenu.getMenu().findItem(R.id.action_search);

        // Without a search item the search listeners are never set and the method returns false.
        if (searchItem == null) return false;

        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Buscar articulos...");
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Opening the search box collapses the title and mode button so the search field gets the
        // full toolbar width.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setToolbarVisibility(false, mostrar_buscar_agrupacion);
            }
        });

        // Closing the box restores the toolbar and removes every filter, so a closed search never
        // leaves the lists narrowed.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                setToolbarVisibility(true, mostrar_buscar_agrupacion);

                quitar_filtros(viewPager);

                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // In articles mode the same query is sent to both the articles tab and the lots
                // tab. In groups mode it starts the group lookup with no parent group.
                if (tipo_busqueda == Fijo.BUSQUEDA_ARTICULOS) {
                    Fragment articulos = ((PagerAdapter) viewPager.getAdapter()).getFragment(0);
                    if (articulos instanceof VentaArticulosFragment) {
                        ((VentaArticulosFragment) articulos).search(query);
                    }
                    Fragment lotes = ((PagerAdapter) viewPager.getAdapter()).getFragment(1);
                    if (lotes instanceof VentaLotesFragment) {
                        ((VentaLotesFragment) lotes).cargar_lotes(query);
                    }
                } else {
                    obtener_grupos(query, "");
                }

                // The search view collapses after a submit, and the filter stays applied until
                // quitar_filtros clears it. Collapsing resets the keyboard's search action, so it
                // is put back.
                int imeOptions = searchView.getImeOptions();
                searchView.onActionViewCollapsed();
                searchView.setImeOptions(imeOptions);
                setToolbarVisibility(true, mostrar_buscar_agrupacion);
                searchView.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return true;
    }

    /**
     * Shares the toolbar row between the mode button, the title and the action menu with
     * LinearLayout weights; widths are zero, so each part gets weight divided by the total.
     * Example with grouping on and shown: 1 + 4.5 + 4.5 = 10, so the button takes 10% and the
     * title and menu 45% each. When hidden, only the menu has weight 10, so it fills the row for
     * the search field. Needs the three menu items to have been found in onCreateOptionsMenu.
     */
    private void setToolbarVisibility(boolean mostrar, boolean mostrar_buscar_agrupacion) {

        if (mostrar_buscar_agrupacion) {

            if (mostrar) {

                // Only groups mode exposes the groups action. The filter action is always hidden
                // here and is shown again only by onCargarLotes.
                if (tipo_busqueda == Fijo.BUSQUEDA_GRUPOS) {
                    action_grupos.setVisible(true);
                    togle_ventasItem.setVisible(true);
                    action_filterItem.setVisible(false);
                } else {
                    action_grupos.setVisible(false);
                    togle_ventasItem.setVisible(true);
                    action_filterItem.setVisible(false);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                );

                params.gravity = Gravity.CENTER_VERTICAL;

                btn_tipo_busqueda.setLayoutParams(params);

                btn_tipo_busqueda.setVisibility(View.VISIBLE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 4.5f
                );

                params.gravity = Gravity.CENTER_VERTICAL;

                toolbar_titulo.setLayoutParams(params);

                toolbar_titulo.setVisibility(View.VISIBLE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 4.5f
                );

                amvMenu.setLayoutParams(params);

            } else {
                action_grupos.setVisible(false);
                togle_ventasItem.setVisible(false);
                action_filterItem.setVisible(false);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f
                );

                btn_tipo_busqueda.setLayoutParams(params);

                btn_tipo_busqueda.setVisibility(View.GONE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f
                );

                toolbar_titulo.setLayoutParams(params);

                toolbar_titulo.setVisibility(View.GONE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f
                );

                amvMenu.setLayoutParams(params);

            }
        } else {

            // Without grouping search the mode button is always gone. The visible layout gives the
            // title 6.5 and the menu 3.5 of a total of 10, so 65% and 35%.
            btn_tipo_busqueda.setVisibility(View.GONE);

            if (mostrar) {

                togle_ventasItem.setVisible(true);
                action_filterItem.setVisible(false);
                action_grupos.setVisible(false);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f
                );

                params.gravity = Gravity.CENTER_VERTICAL;

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 6.5f
                );

                params.gravity = Gravity.CENTER_VERTICAL;

                params.setMargins(20, 0, 0, 0);
                toolbar_titulo.setLayoutParams(params);

                toolbar_titulo.setVisibility(View.VISIBLE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 3.5f
                );

                amvMenu.setLayoutParams(params);

            } else {
                action_grupos.setVisible(false);
                togle_ventasItem.setVisible(false);
                action_filterItem.setVisible(false);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f
                );

                btn_tipo_busqueda.setLayoutParams(params);

                btn_tipo_busqueda.setVisibility(View.GONE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f
                );

                toolbar_titulo.setLayoutParams(params);

                toolbar_titulo.setVisibility(View.GONE);

                params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f
                );

                amvMenu.setLayoutParams(params);

            }
        }

    }

    /**
     * Called by fragments to set the title; it is ignored before onCreate has found the title
     * view.
     */
    public void setTitleToolBar(String titulo) {
        if (toolbar_titulo != null) {
            toolbar_titulo.setText(titulo);
        }
    }

    /**
     * Clears the search by sending an empty query to the articles tab and an empty filter to the
     * lots tab, then hides the filter action, which only has a use while a filter is active.
     */
    private void quitar_filtros(ViewPager viewPager) {

        Fragment articulos = ((PagerAdapter) viewPager.getAdapter()).getFragment(0);
        if (articulos instanceof VentaArticulosFragment) {
            ((VentaArticulosFragment) articulos).search("");
        }

        Fragment lotes = ((PagerAdapter) viewPager.getAdapter()).getFragment(1);
        if (lotes instanceof VentaLotesFragment) {
            ((VentaLotesFragment) lotes).cargar_lotes("");
        }

        if (action_filterItem != null) {
            action_filterItem.setVisible(false);
        }
    }

    @Override
    public void onBackPressed() {

        // Back first goes to the articles tab and asks it to cancel an active search. The activity
        // closes only when CancelarBusqueda returns false. If tab 0 does not hold a
        // VentaArticulosFragment, back does nothing.
        Boolean irAtras = false;

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        Fragment articulos = ((PagerAdapter) viewPager.getAdapter()).getFragment(0);
        if (articulos instanceof VentaArticulosFragment) {
            viewPager.setCurrentItem(0);
            irAtras = !((VentaArticulosFragment) articulos).CancelarBusqueda();
        }

        if (irAtras) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Flips the flag, which also swaps the icon through its listener. It then reloads the
            // lots, moves to the articles tab and toggles the detail card there. It returns true,
            // so super is not called for this item.
            case R.id.action_togle_ventas:
                mostrarFicha.setBoo(!mostrarFicha.isBoo());

                ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

                Fragment lotes = ((PagerAdapter) viewPager.getAdapter()).getFragment(1);
                if (lotes instanceof VentaLotesFragment) {
                    ((VentaLotesFragment) lotes).cargar_lotes();
                }
                Fragment articulos = ((PagerAdapter) viewPager.getAdapter()).getFragment(0);
                if (articulos instanceof VentaArticulosFragment) {
                    viewPager.setCurrentItem(0);
                    ((VentaArticulosFragment) articulos).toggleFicha();
                }

                return true;

            case R.id.action_filter_ventas:
                quitar_filtros((ViewPager) findViewById(R.id.pager));
                break;

            case R.id.action_grupos:
                // Empty query and empty parent id start group browsing from the lookup's default
                // level.
                obtener_grupos("", "");
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLotesLoaded(int lotes) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            // Example: 5 lots gives the tab title "Lots (5)" in the form "Lotes (%d)".
            tabLayout.getTabAt(1).setText(String.format("Lotes (%d)", lotes));
        }
    }

    @Override
    public void onLotesChanged() {
        App app = (App) getApplicationContext();
        // Article details are reloaded after a lot change only when getRepartoMecanizado or
        // isAiddaActivo is true. Otherwise the articles tab is left as it was.
        if (app.getRepartoMecanizado() || app.isAiddaActivo()) {
            ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            Fragment articulos = ((PagerAdapter) viewPager.getAdapter()).getFragment(0);
            if (articulos instanceof VentaArticulosFragment) {
                ((VentaArticulosFragment) articulos).CargarDetalles("");
            }
        }
    }

    @Override
    public void onCargarComentarios(int comentarios) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            tabLayout.getTabAt(3).setText(String.format("Msg (%d)", comentarios));
        }
    }

    /**
     * Four fixed pages, each created with the current venta_cabecera_id. getItem returns null
     * outside 0..3, but getCount limits the pager to those positions.
     */
    public class PagerAdapter extends RegisteredFragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return VentaArticulosFragment.newInstance(venta_cabecera_id);

                case 1:
                    return VentaLotesFragment.newInstance(venta_cabecera_id);

                case 2:
                    return VentaCabeceraFragment.newInstance(venta_cabecera_id);


                case 3:
                    return VentaComentariosFragment.newInstance(venta_cabecera_id);

            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is saved only when non-empty; an empty id leaves no entry in the state bundle.
        if (!TextUtils.isEmpty(venta_cabecera_id)) {
            outState.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the progress bar, then runs the group lookup for a text query or for a chosen parent
     * group id. When it finishes, the bar is hidden. If any articles came back they go to the
     * articles tab; if not, the returned groups are offered in a picker. Picking a group calls
     * this method again with that group's id, so the user drills down until a group yields
     * articles.
     */
    private void obtener_grupos(String query, String informe_Articulo_Grupo_Id) {
        onCargarVentas(VentaActivity.CARGANDO);

        InformeArticuloGruposObtener.XParams params = new InformeArticuloGruposObtener.XParams();

        params.informe_Articulo_Grupo_Id = informe_Articulo_Grupo_Id;
        params.query = query;

        InformeArticuloGruposObtener obtener = new InformeArticuloGruposObtener();

        obtener.run(this, params, new AppAsyncTask.OnAsyncTaskFinished<InformeArticuloGruposObtener.Result>() {
            @Override
            public void finished(InformeArticuloGruposObtener.Result result) {

                onCargarVentas(VentaActivity.CARGADO);

                if (result.articulos.size() > 0) {

                    ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

                    final PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();

                    Fragment fragmentArticulos = adapter.getFragment(0);
                    if (fragmentArticulos instanceof VentaArticulosFragment) {
                        ((VentaArticulosFragment) fragmentArticulos).CargarDetalles(result.articulos);

                    }
                } else {
                    seleccionarGrupos(result.grupos, result.anterior_grupo_id);
                }
            }
        });
    }

    //* Seleccionar grupos --------------------------------------------
    private void seleccionarGrupos(final List<InformeArticuloGrupos> grupos, final String anterior_grupo_id) {

        // With no groups to offer, no dialog opens and the lookup simply ends.
        if (grupos == null || grupos.size() == 0) {
            return;
        }
        // Labels are built in the same order as the list, so the dialog's which index maps
        // straight back to grupos.
        CharSequence[] grupo_items = new CharSequence[grupos.size()];
        for (int i = 0; i < grupos.size(); i++) {
            grupo_items[i] = grupos.get(i).getDescripcion();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Selecciona Grupo");
        builder.setItems(grupo_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                InformeArticuloGrupos grupo = grupos.get(which);

                obtener_grupos("", grupo.getInforme_Articulo_Grupo_Id());

                dialog.dismiss();

            }
        });

        // The "Anterior" button appears only when the result named a previous group, and it
        // repeats the lookup for that group.
        if (!(anterior_grupo_id == null) && !anterior_grupo_id.isEmpty()) {
            builder.setPositiveButton("Anterior", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    obtener_grupos("", anterior_grupo_id);

                    dialog.dismiss();

                }
            });
        }

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog

                dialog.dismiss();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        // Undoes the active-sale registration made in onCreate.
        super.onDestroy();

        App app = App.get(this);

        app.setVcid_activa("");
    }
}
