/*
 * Builds the QR data for an electronic payment. It loads the payment record by id, closes a
 * pending purchase request of one specific payment type, collects the references of the debts it
 * settles, and encodes the payment URL as a black-and-white bitmap. The Result carries the image,
 * amount, creation time, URL and references for display. A missing URL or an encoder failure
 * surfaces as AppException.
 */
package es.draretro.draretro3ventas.cmd;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

public class PaygoldGenerarQr extends AppAsyncTask<String, PaygoldGenerarQr.Result> {

	/**
	 * Bmp stays null and Referencias stays empty until they are filled. Referencias is a
	 * space-separated list with a trailing space; for example, debts with references F1 and F2
	 * give "F1 F2 ".
	 */
	public class Result {
		public Bitmap Bmp;
		public String Referencias;
		public String Url;
		public Double Importe;
		public String Hora;
	}

	@Override
	protected PaygoldGenerarQr.Result doOneInBackground(String _id) {
		PaygoldGenerarQr.Result r = new PaygoldGenerarQr.Result();
		r.Bmp = null;
		r.Referencias = "";
		Tesoreria_Pago_Electronico obj = session.getTesoreria_Pago_ElectronicoDao().load(_id);
		r.Importe = obj.getImporte();

		// Si se genera el QR desde la app, cerrar la operación (Comporbar si
		// estaba en estado pendiente)
		if (obj.getTipo_Pago_Electronico().equals("Fenneria") && obj.getTipoOperacion().equals("Peticion_Compra")
				&& obj.getEstado().equals("Pendiente")) {
			// Closing happens before the URL check below, so a Fenneria purchase request is marked
			// Finalizada even when no QR can be generated afterwards.
			obj.setEstado("Finalizada");
			obj.update();
		}

		DateTime dt = new DateTime(obj.getFechaCreacion());
		r.Hora = dt.toShortTime();

		// Only the first breakdown linked to the payment is used. Its group's movement breakdowns
		// are scanned, and only those whose EsCobro is "Documento" and that have a linked debt add
		// a reference.
		for (TesoreriaMovimientoDesglose oDesgloses : ListUtils
				.firstOrDefault(obj.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo()
				.getDesgloses_Movimientos()) {
			if (oDesgloses.getEsCobro().equals("Documento")) {
				TesoreriaDeuda o = oDesgloses.getTesoreriaDeuda();
				if (o != null) {
					r.Referencias += String.format("%s ", o.getReferencia());
				}
			}
		}
		// The URL is checked after the amount, time and references are set but before encoding, so
		// an empty or null URL aborts with no bitmap.
		if (TextUtils.isEmpty(obj.getUrlPago())) {
			throw new AppException("La url no es válida, no se puede generar código QR");
		}
		r.Url = obj.getUrlPago();
		QRCodeWriter writer = new QRCodeWriter();
		try {
			// The writer is asked for 512x512, and the bitmap takes the width and height read back
			// from the matrix.
			BitMatrix bitMatrix = writer.encode(obj.getUrlPago(), BarcodeFormat.QR_CODE, 512, 512);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					// Set modules become black pixels and all others white, filled one pixel at a
					// time.
					bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			r.Bmp = bmp;
		} catch (WriterException e) {
			throw new AppException(e.getMessage());
		}
		return r;
	}

}
