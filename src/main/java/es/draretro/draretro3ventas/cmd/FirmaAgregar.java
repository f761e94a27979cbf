/*
 * Stamps a captured signature with the document code, the date and the receiver text. It stores
 * the image as Base64 PNG on the sale and, when the server setting allows, on its linked container
 * sale. It then runs the sale confirmation actions and saves the sale, queues the delivery mail,
 * and caches the signer's identity per customer. Sales already in sync state Incorporado or
 * PendienteIncorporado are left untouched, and the default Result is returned.
 */
package es.draretro.draretro3ventas.cmd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Base64;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Cola;
import es.draretro.draretro3ventas.module.DocumentoIndentidad;
import es.draretro.draretro3ventas.module.Firma;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.PrintHash;
import es.draretro.draretro3ventas.print.engine.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FirmaAgregar extends AppAsyncTask<FirmaAgregar.XParams, FirmaAgregar.Result> {

    public static class XParams {
        public String vcid;
        public Bitmap bmp;
        public DocumentoIndentidad documentoIndentidad;
    }

    public class Result {
        public UbicacionDatos datos_ubicacion;
        public String msg = "";
        public boolean error = false;
        /**
         * Stays false when the sale is skipped as already incorporated.
         */
        public boolean enviar_cola;
    }

    @Override
    protected Result doOneInBackground(XParams xparams) {
        Result result = new Result();

        VentaCabecera v = session.getVentaCabeceraDao().load(xparams.vcid);
        if (v == null)
            throw new AppException("No se pudo cargar la venta cabecera, para realizar la firma");
        String estado_sinc = "";
        if (v.getMobileSync() != null) estado_sinc = v.getMobileSync().getEstado();
        if (!estado_sinc.equals("Incorporado") && !estado_sinc.equals("PendienteIncorporado")) {
            // Texto que vamos a escribir sobre el imagen a modo de cabecera
            String codigo_documento = "";
            // In autoventa mode only the series is shown; otherwise series and number are joined,
            // e.g. series "A" and number 15 give "A15".
            if (app.getAutoventa())
                codigo_documento = v.getSerie();
            else
                codigo_documento = String.format("%s%d", v.getSerie(), v.getNumero());
            String fecha = DateTime.Now().toLongDateTime();

            // Usamos una imagen reescalada para la firma
            Bitmap bitmap = BitmapUtils.scaledBitmap(xparams.bmp);

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(20);
            if (!TextUtils.isEmpty(codigo_documento)) {
                float text_width = paint.measureText(codigo_documento);
                // Right-aligns the code with a 10 px margin on a baseline at y=20; for a width of
                // 600 and a text width of 50, x is 540.
                canvas.drawText(codigo_documento, canvas.getWidth() - ((int)text_width + 10), 20, paint);
            }
            if (!TextUtils.isEmpty(fecha)) {
                // The date sits at the bottom left, while the receiver text goes at the top left.
                canvas.drawText(fecha, 10, canvas.getHeight() - 10, paint);
            }
            String recepcion = xparams.documentoIndentidad.getFirma_recepcion();
            if (!TextUtils.isEmpty(recepcion)) {
                canvas.drawText(recepcion, 10, 20, paint);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String firma = Base64.encodeBytes(baos.toByteArray());
            v.setFirma(firma);
            v.setFirma_Recepcion(recepcion);

            if (v.getVenta_Cabecera_Envase() != null) {
                ServerConfigHelper server_config = new ServerConfigHelper(session);
                // The setting defaults to true when the server has not sent it.
                if (server_config.get("FirmaDigitalAdjuntarAlbaranEnvaseAsociado", true)) {
                    VentaCabecera ve = v.getVenta_Cabecera_Envase();
                    ve.setFirma(firma);
                    ve.setFirma_Recepcion(recepcion);
                    // For digital signing, the container sale also gets a print date and a print
                    // hash computed after its signature fields are set.
                    if (new Firma(v).getFirma_Digital().equals("Firmar")) {
                        ve.setFecha_Impresion(DateTime.Now().getJavaDate());
                        ve.setHash_Impresion(PrintHash.getPrintHash(ve));
                    }
                    ve.update();
                }
            }

            boolean firma_digital = new Firma(v).getFirma_Digital().equals("Firmar");
            Ventas.Result_Venta_Confirmar r = Ventas.acciones_venta_confirmar(session, app, context, v, firma_digital);
            result.datos_ubicacion = r.datos_ubicacion;
            result.msg = r.msg;
            result.error = r.error;

            // The sale is saved only after the confirmation actions run, so the signature and
            // anything those actions set on v go in one update.
            v.update();

            result.enviar_cola = Cola.add_mail_entrega_cola(session, app, v.getVenta_Cabecera_Id(), context);

            String firma_nombre = xparams.documentoIndentidad.getNombre();

            // Only the first signer for a customer is cached; later signatures do not overwrite an
            // existing entry, and an empty map is not stored.
            if (Cache.FIRMA_DATOS.get(v.getCliente_Id()) == null) {
                Map<String, String> firma_datos = new HashMap<String, String>();
                if (!TextUtils.isEmpty(firma_nombre)) {
                    firma_datos.put("FIRMA_NOMBRE", firma_nombre);
                }
                String firma_documento = xparams.documentoIndentidad.getDocumento();
                if (!TextUtils.isEmpty(firma_documento)) {
                    firma_datos.put("FIRMA_DOCUMENTO", firma_documento);
                }
                String firma_tipo_documento = xparams.documentoIndentidad.getTipo();
                if (!TextUtils.isEmpty(firma_tipo_documento)) {
                    firma_datos.put("FIRMA_TIPO_DOCUMENTO", firma_tipo_documento);
                }
                if (firma_datos.size() > 0)
                    Cache.FIRMA_DATOS.put(v.getCliente_Id(), firma_datos);
            }

        }

        return result;
    }
}
