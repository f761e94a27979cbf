/*
 * Shows one customer's record as a tabbed screen, with a TabLayout and a ViewPager kept in step
 * and a PagerAdapter that builds one fragment per page from the customer id taken from the
 * launching intent. There are always four pages, and a fifth documents page only when the
 * sales-history preference is on and the configured server is not listed in
 * Fijo.SERVIDOR_INTERMEDIO. The activity is the listener for its page fragments: it opens a
 * collection for a chosen debt, opens downloaded PDFs, puts the debt count in the tab title and
 * refreshes pages on sync. It reaches each page by its fixed position through getCurrentFragment.
 * Pressing back may run an AvisoIncorporar command and show a dialog before the screen closes.
 */
package es.draretro.draretro3ventas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.AvisoIncorporar;
import es.draretro.draretro3ventas.cmd.CobroAgregar;
import es.draretro.draretro3ventas.cmd.MobileSyncPdfVentasObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.RegisteredFragmentPagerAdapter;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.DeudaResumen;
import es.draretro.draretro3ventas.module.FichaItem;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.Ubicacion;
import es.draretro.draretro3ventas.module.VentaAcumulada;
import es.draretro.draretro3ventas.module.Visitas;
import es.draretro.draretro3ventas.viewmodel.ClienteViewModel;

public class ClienteFichaActivity extends DrawerActivity implements
    ClienteVentaAcumuladaFragment.OnListFragmentInteractionListener,
    ClienteFichaFragment.OnListFragmentInteractionListener,
    ClienteVentasFragment.OnFragmentInteractionListener,
    ClienteDeudaFragment.OnListFragmentInteractionListener,
    ClienteDocumentosFragment.OnListFragmentInteractionListener
{
  /**
   * Application context rather than the activity. It is used for toasts and for starting the PDF
   * viewer, which is why that intent needs FLAG_ACTIVITY_NEW_TASK.
   */
  Context _context;

  public static final String ARG_CLIENTE_ID = "cliente_id";
  public static final String ARG_MOSTRAR_SOLO_ERRORES = "mostrar_solo_errores";
  public static final String ARG_BUSQUEDA = "Busqueda";
  String cliente_id;
  boolean mostrar_solo_errores;
  boolean busqueda;
  /**
   * Page count returned by PagerAdapter.getCount, either 4 or 5. It must be set before the adapter
   * is attached in onCreate.
   */
  int npantallas;
  /**
   * Activity-scoped ViewModel. onBackPressed reads its delivery-blocked flag, and the
   * incorporation dialog clears that flag.
   */
  ClienteViewModel cvm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    super.onCreateDrawer();
    addContentView(R.layout.content_cliente_ficha);

    _context = this.getApplicationContext();

    // Without extras the customer id is the empty string, and every page fragment is created with
    // that empty id.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      cliente_id = extras.getString(ARG_CLIENTE_ID);
      mostrar_solo_errores = extras.getBoolean(ARG_MOSTRAR_SOLO_ERRORES, false);
      busqueda = extras.getBoolean(ARG_BUSQUEDA, false);
    } else {
      cliente_id = "";
      mostrar_solo_errores = false;
      busqueda = false;
    }

    cvm = new ViewModelProvider(this).get(ClienteViewModel.class);

    // Tab order must match PagerAdapter.getItem: 0 sales, 1 debt, 2 accumulated sales, 3 customer
    // data, 4 documents. onSincronizar, onDeudaLoaded and the casts after getCurrentFragment all
    // rely on these indices.
    final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    tabLayout.addTab(tabLayout.newTab().setText("Pedidos y cobros"));

    tabLayout.addTab(tabLayout.newTab().setText("Deuda"));
    tabLayout.addTab(tabLayout.newTab().setText("Ventas acumuladas"));
    tabLayout.addTab(tabLayout.newTab().setText("Datos de cliente"));

    SharedPreferences sp = App.get(_context).getCurrentSharedPreferences();
    boolean ajuste_ficha_mostrar_historico_ventas = sp.getBoolean("ajuste_ficha_mostrar_historico_ventas", true);
    String servidor = sp.getString("ajustes_server", "");
    boolean es_servidor_intermediario = Fijo.SERVIDOR_INTERMEDIO.contains(servidor);
    // Example: with the preference at its default true and a server not in SERVIDOR_INTERMEDIO,
    // the Documentos tab is added and npantallas is 5. Otherwise neither the fifth tab nor the
    // fifth page exists.
    if (ajuste_ficha_mostrar_historico_ventas && !es_servidor_intermediario) {
      npantallas = 5;

      tabLayout.addTab(tabLayout.newTab().setText("Documentos"));
    } else {
      npantallas = 4;

    }
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
    final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    // Two-way link: swiping the pager moves the selected tab through this listener, and tapping a
    // tab moves the pager through onTabSelected below.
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
  }

  /**
   * Supplies the customer id as this screen's identifier to the base drawer activity.
   */
  @Override
  protected String obtener_id_pantalla() {
    return cliente_id;
  }

  /**
   * Refreshes only pages 0, 1 and 3, and only those the adapter currently returns. The casts hold
   * because getItem puts those fragment types at those positions.
   */
  @Override
  protected void onSincronizar() {
    Fragment f = getCurrentFragment(0);
    if (f != null) ((ClienteVentasFragment) f).actualizar_lista();

    f = getCurrentFragment(1);
    if (f != null) ((ClienteDeudaFragment) f).actualizar_lista();

    f = getCurrentFragment(3);
    if (f != null) ((ClienteFichaFragment) f).actualizar();
  }

  @Override
  public void onListFragmentInteraction(VentaAcumulada item) {

  }

  /**
   * A tapped debt runs CobroAgregar for this customer and debt. When it finishes, any returned
   * location is sent and CobroActivity opens on the new collection group. Nothing happens while
   * the debt page is unavailable.
   */
  @Override
  public void onListFragmentInteraction(DeudaResumen item) {

    final ClienteDeudaFragment f = (ClienteDeudaFragment) getCurrentFragment(1);
    final App app = App.get(this.getApplicationContext());

    if (f != null) {
      CobroAgregar command = new CobroAgregar();

      CobroAgregar.XParams par_app = new CobroAgregar.XParams();
      par_app.cliente_id = cliente_id;
      par_app.tesoreria_deuda_id = item.Tesoreria_Deuda_Id;

      command.run(this, par_app, new AppAsyncTask.OnAsyncTaskFinished<CobroAgregar.Result>() {
        public void finished(CobroAgregar.Result result) {
          if (result.datos_ubicacion != null)
            Visitas.enviarUbicacionCliente(result.datos_ubicacion, app, "Localizacion");
          Intent intent = new Intent(ClienteFichaActivity.this, CobroActivity.class);
          intent.putExtra("Tesoreria_Movimiento_Desglose_Grupo_Id", result.grupo.getTesoreria_Movimiento_Desglose_Grupo_Id());
          startActivity(intent);
        }
      });
    }

  }

  /**
   * Puts the loaded debt count in tab 1's title; for example, 3 gives "Deuda (3)".
   */
  @Override
  public void onDeudaLoaded(int numero) {
    final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    if (tabLayout != null) {
      tabLayout.getTabAt(1).setText(String.format("Deuda (%d)", numero));
    }
  }

  /**
   * After a collection is deleted, the debt list on page 1 is reloaded so the balances match.
   */
  @Override
  public void onCobroEliminado() {
    final ClienteDeudaFragment f = (ClienteDeudaFragment) getCurrentFragment(1);
    if (f != null) {
      f.actualizar_lista();
    }
  }

  /**
   * Same reload of the debt page after an automatic collection.
   */
  @Override
  public void onCobroAutomatico() {
    final ClienteDeudaFragment f = (ClienteDeudaFragment) getCurrentFragment(1);
    if (f != null) {
      f.actualizar_lista();
    }

  }

  /**
   * Fetches the PDF through MobileSyncPdfVentasObtener and hands the returned Uri to a PDF viewer.
   * A null Uri is ignored. The read-permission flag lets the viewer open the Uri, and NO_HISTORY
   * keeps the viewer out of the back stack.
   */
  @Override
  public void onPdfLoad(MobileSyncPdfVentasObtener.XParams xparams) {
    MobileSyncPdfVentasObtener command = new MobileSyncPdfVentasObtener();
    command.run(this, xparams, new AppAsyncTask.OnAsyncTaskFinished<Uri>() {
      @Override
      public void finished(Uri datauri) {
        if (datauri != null) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          intent.setDataAndType(datauri, "application/pdf");

          try {
            _context.startActivity(intent);
          } catch (ActivityNotFoundException ex) {
            Toast.makeText(_context, "No hay una aplicaciónn correcta para visualizar el pdf.", Toast.LENGTH_LONG).show();
          }
        }
      }
    });

  }

  @Override
  public void onListFragmentInteraction(FichaItem item) {

  }

  @Override
  public void onVentaSeleccionada(String Id) {

  }

  /**
   * Returns the fragment the registered adapter holds for a fixed page position, or null when the
   * pager has no adapter. Every caller checks for null before casting.
   */
  private Fragment getCurrentFragment(int posicion) {
    final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
    PagerAdapter mSectionsPagerAdapter = (PagerAdapter) viewPager.getAdapter();

    Fragment current_fragment = null;
    if (mSectionsPagerAdapter != null) {
      current_fragment = mSectionsPagerAdapter.getFragment(posicion);
    }

    return current_fragment;

  }

  /**
   * Inner, non-static class, so it reads the activity's cliente_id, flags and npantallas when
   * pages are created.
   */
  public class PagerAdapter extends RegisteredFragmentPagerAdapter {


    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return ClienteVentasFragment.newInstance(cliente_id, mostrar_solo_errores, busqueda);
        case 1:
          return ClienteDeudaFragment.newInstance(cliente_id);
        case 2:
          return ClienteVentaAcumuladaFragment.newInstance(cliente_id);
        case 3:
          return ClienteFichaFragment.newInstance(cliente_id);
        case 4:
          return ClienteDocumentosFragment.newInstance(cliente_id);

        default:
          // Positions beyond getCount are never requested, so this branch is only a fallback.
          return null;
      }
    }


    @Override
    public int getCount() {
      return npantallas;
    }
  }

  /**
   * Saves the id only when it is non-empty, and always stores both flags as false rather than
   * their current values.
   */
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    if (!TextUtils.isEmpty(cliente_id)) {
      savedInstanceState.putString(ARG_CLIENTE_ID, cliente_id);
      savedInstanceState.putBoolean(ARG_MOSTRAR_SOLO_ERRORES, false);
      savedInstanceState.putBoolean(ARG_BUSQUEDA, false);
    }
    super.onSaveInstanceState(savedInstanceState);
  }

  /**
   * Back handling: as task root it returns to MainActivity. While a delivery is blocked it stays
   * on this screen with a toast. With the incorporation notice enabled and delivery not blocked,
   * it runs AvisoIncorporar at most as often as Cache allows. In every other case, and on any
   * exception, it falls back to the default back action.
   */
  @Override
  public void onBackPressed() {
    try {
      if (isTaskRoot()) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
      } else {
        if ((cvm != null) && cvm.isEntregaBloqueada()) {
          Toast.makeText(_context, "Entrega en curso...", Toast.LENGTH_SHORT).show();
        } else {
          final App app = App.get(_context);
          if (app.getRepartoMecanizadoAvisoIncorporar() && !app.getRepartoMecanizadoBloquearEntrega()) {
            // Throttling key per customer; for example, id "C1" gives "AvisoIncorporarC1".
            String comando_avisoincorporar = String.format("AvisoIncorporar%s", cliente_id);
            if (Cache.isComadoEjecutable(comando_avisoincorporar, 5)) {
              // para evitar que se ejecute demasiadas veces el comando
              Cache.setComado(comando_avisoincorporar, DateTime.Now());

              AvisoIncorporar command = new AvisoIncorporar();
              AvisoIncorporar.XParams xparams = new AvisoIncorporar.XParams();
              xparams.Cliente_Id = cliente_id;

              // The screen does not close on this back press; only the dialog buttons finish it.
              // "Continuar" just closes the screen. "Incorporar" unblocks delivery, finalizes each
              // trip in ViajesFinalizar when a current location object exists, opens
              // IncorporacionActivity and closes the screen.
              command.run(this, xparams, new AppAsyncTask.OnAsyncTaskFinished<AvisoIncorporar.Result>() {
                @Override
                public void finished(final AvisoIncorporar.Result result) {
                  Ubicacion u = app.getMiubicacion();
                  AlertDialog.Builder builderSingle = new AlertDialog.Builder(ClienteFichaActivity.this, R.style.AlertDialogCustom);
                  builderSingle.setTitle(result.Titulo_Incorporar);
                  builderSingle.setMessage(result.Msg_Incorporar);
                  builderSingle.setNegativeButton(
                      "Continuar",
                      new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                          ClienteFichaActivity.this.finish();
                        }
                      });

                  builderSingle.setPositiveButton(
                      "Incorporar",
                      new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                          if (cvm != null) {
                            cvm.setEntregaBloqueada(false);
                          }

                          if (result.ViajesFinalizar != null) {
                            for (String Viajes_Id : result.ViajesFinalizar) {
                              if (u != null) u.finalizarRuta(Viajes_Id, ClienteFichaActivity.this);
                            }
                          }

                          Intent intent = new Intent(_context, IncorporacionActivity.class);
                          startActivity(intent);
                          dialog.dismiss();
                          ClienteFichaActivity.this.finish();
                        }
                      });
                  builderSingle.show();
                }
              });
            } else {
              // The command was run too recently for this customer, so back behaves normally.
              super.onBackPressed();
            }
          } else {
            super.onBackPressed();
          }
        }
      }
    } catch (Exception ex) {
      super.onBackPressed();
    }
  }

}
