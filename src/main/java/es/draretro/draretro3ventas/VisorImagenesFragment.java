/*
 * Renders one attachment page from the arguments set by the pager adapter. onCreateView reads the
 * arguments and binds the views and the page label. onResume then picks one display by type:
 * "DescripcionAmpliada" is rendered as Markdown, the two product-image types are decoded into a
 * bitmap, and any other type shows a PDF icon that opens the file in an external viewer when
 * tapped. Each branch shows one of the three views and hides the others, except that empty
 * description text leaves the layout's defaults untouched.
 */
package es.draretro.draretro3ventas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import es.draretro.draretro3ventas.module.FicherosAdjuntos;

import io.noties.markwon.Markwon;

import java.io.File;

public class VisorImagenesFragment extends Fragment {


    ImageView imgAticulo;
    TextView txtArticulo;
    ImageView pdf;
    Context _context;
    Context contextApp;
    String pathname;
    String tipo;
    String texto;
    App app;

    public VisorImagenesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_visor_images, container, false);
        pathname = getArguments().getString(VisorImagenesActivity.VISOR_IMAGENES_FILENAME);
        // These literal keys equal VISOR_IMAGENES_TIPO and VISOR_IMAGENES_TEXTO in the activity,
        // so both sides must change together.
        tipo = getArguments().getString("VISOR_IMAGENES_VISOR_IMAGENES_TIPO");
        texto = getArguments().getString("VISOR_IMAGENES_VISOR_TEXTO");
        String visor_npagina = getArguments().getString(VisorImagenesActivity.VISOR_IMAGENES_NPAGINA);
        imgAticulo = (ImageView) rootView.findViewById(R.id.ficheros_adjuntos_visor_img);
        pdf = (ImageView) rootView.findViewById(R.id.ficheros_adjuntos_pdf);
        TextView txtNPagina = (TextView) rootView.findViewById(R.id.ficheros_adjuntos_npagina);
        txtArticulo = (TextView) rootView.findViewById(R.id.ficheros_adjuntos_visor_txt);
        txtNPagina.setText(visor_npagina);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the content is rebuilt each time the page comes back. It
        // needs a non-null type argument.
        if (tipo.equals("DescripcionAmpliada")){
            mostrarTexto(texto);
        }else if (tipo.equals("Imagen_Producto_Defecto") || tipo.equals("Imagen_Producto")){
            mostrarImagen(pathname);
        }else{
            mostrarFichero(pathname);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Two contexts are kept. The attached one shows toasts and starts the viewer; the
        // application context serves Markwon and FileProvider.
        this._context = context;
        this.contextApp = context.getApplicationContext();
    }

    private void mostrarImagen(String pathname){
        imgAticulo.setVisibility(View.VISIBLE);
        pdf.setVisibility(View.GONE);
        txtArticulo.setVisibility(View.GONE);
        // If no bitmap can be produced for the path, the gallery placeholder icon is shown
        // instead.
        Bitmap foto = FicherosAdjuntos.get_fichero_adjunto(pathname);

        if (foto != null) {
            imgAticulo.setImageBitmap(foto);
        } else {
            imgAticulo.setImageResource(R.drawable.ic_menu_gallery);
        }
    }

    private void mostrarTexto(String textDescripcion){

        // Null or empty text returns without changing any view's visibility.
        if (!TextUtils.isEmpty(textDescripcion)) {
            imgAticulo.setVisibility(View.GONE);
            pdf.setVisibility(View.GONE);
            txtArticulo.setVisibility(View.VISIBLE);
            Markwon markwon = Markwon.create(contextApp);
            markwon.setMarkdown(txtArticulo, textDescripcion);

        }
    }

    private void mostrarFichero(String pathname){

        imgAticulo.setVisibility(View.GONE);
        pdf.setVisibility(View.VISIBLE);
        txtArticulo.setVisibility(View.GONE);
        // Only a listener is set here, so the file is not checked or opened until the icon is
        // tapped. Any exception thrown while opening it becomes a generic toast.
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    displaypdf();
                } catch (Exception e) {
                    Toast.makeText(_context, "Error al enviar el pdf", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    public void displaypdf() {

        File file = new File(pathname);

        if (file != null && file.exists()) {

            Uri uri;

            try {
                uri = FileProvider.getUriForFile(contextApp, "es.draretro.draretro3ventas.fileprovider", file);
            }catch (IllegalArgumentException e){
                uri = Uri.fromFile(file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the external viewer open the content URI. NO_HISTORY keeps the
            // viewer off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setDataAndType(uri, "application/pdf");


            try {
                // ActivityNotFoundException means no installed app handles application/pdf.
                _context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(_context, "No hay una aplicaciónn correcta para visualizar el pdf.", Toast.LENGTH_LONG).show();
            }
        } else {
            // This branch covers a path that does not exist on local storage.
            Toast.makeText(_context, "No se ha encontrado el fichero", Toast.LENGTH_LONG).show();
        }

    }

    private void check_content(String pathname){
        // The path is queried as a content URI for its MediaStore data column, and the log only
        // records whether the resolver returned a cursor.
        Uri uri = Uri.parse(pathname);
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = contextApp.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            Log.i("PDF","Existe");
        }else {
            Log.i("PDF","No Existe");
        }

    }

}
