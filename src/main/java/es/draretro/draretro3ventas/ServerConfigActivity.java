/*
 * Hosts the server-configuration list fragment and passes the text typed in the toolbar search box
 * to it. The text is sent when the keyboard's search action fires or when the search icon is
 * tapped. Both paths read the box's current text and call the fragment's search, which runs the
 * query and refreshes the list.
 */
package es.draretro.draretro3ventas;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import es.draretro.draretro3ventas.model.ServerConfig;

public class ServerConfigActivity extends AppCompatActivity implements ServerConfigFragment.OnListFragmentInteractionListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_config);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        final TextView searchbox = (TextView) findViewById(R.id.server_config_searchtext);
        // The fragment is looked up once here and captured by both listeners; if it is not a
        // ServerConfigFragment, both listeners do nothing.
        final ServerConfigFragment scf = (fragment instanceof ServerConfigFragment) ? (ServerConfigFragment)fragment : null;
        searchbox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the default handling.
                if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    if (scf != null) scf.search(searchbox.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ImageView searchicon = (ImageView) findViewById(R.id.server_config_search);
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scf != null) scf.search(searchbox.getText().toString());
            }
        });
    }

    /**
     * The fragment's onAttach requires the host to implement this interface; item callbacks from
     * the list arrive here and have no effect.
     */
    @Override
    public void onListFragmentInteraction(ServerConfig item) {

    }

}
