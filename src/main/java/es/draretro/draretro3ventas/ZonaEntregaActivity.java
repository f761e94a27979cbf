/*
 * Lets the user pick a delivery zone from a list passed by the caller, narrowing it as they type.
 * The chosen zone is returned as the activity result.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import es.draretro.draretro3ventas.core.StateActivity;

import java.util.ArrayList;

public class ZonaEntregaActivity extends StateActivity {

	public static String ZONAS = "ZONAS_DE_ENTREGAS";
	public static String ZONA_SELECCIONADA= "ZONA_SELECCIONADA";
	EditText editTextZona;
	ListView zonasLista;
	ArrayList<String>zonastxt;
	ArrayAdapter<String>adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zona_entrega);
		// Without any extras the list starts empty and there is nothing to pick.
		if (getIntent().getExtras() != null){
			zonastxt =  (ArrayList<String>) getIntent().getSerializableExtra(ZONAS);
		}else{
			zonastxt = new ArrayList<String>();
		}
		editTextZona = (EditText) findViewById(R.id.editTextZona);
		zonasLista = (ListView) findViewById(R.id.zonasLista);
		adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, zonastxt);
		zonasLista.setAdapter(adapter);
		editTextZona.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The ArrayAdapter filter keeps entries whose text, or any space-separated word in
				// it, starts with the typed text, ignoring case. An empty query shows the whole
				// list again.
				adapter.getFilter().filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		zonasLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				// getItemAtPosition reads the filtered list. If typing narrows the list to two
				// rows, position 1 is the second visible zone, not the second zone passed in.
				String txt = (String)a.getItemAtPosition(position);
			    
			    Intent intent = new Intent();
				intent.putExtra(ZONA_SELECCIONADA, txt);
			    // The zone is returned under ZONA_SELECCIONADA with RESULT_OK. Leaving with back
			    // returns RESULT_CANCELED and no data.
			    setResult(RESULT_OK, intent);
			    finish();
			}
		});
	}

}
