/*
 * Builds a complete CPCL label that prints one bitmap. Each pixel is thresholded to a bit through
 * BitmapUtils.get_bit_color, and rows are padded to whole bytes and hex-encoded. The result is
 * wrapped in a label header, an EG graphics command and PRINT.
 */
package es.draretro.draretro3ventas.print.engine;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes bitmaps as CPCL "EG" graphics commands.
 */
public final class CPCL {

	public static byte[] decodeBitmap(Bitmap bitmap, int isCPCL, double threshold) {

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// This value fills both resolution fields of the label header; isCPCL 90 selects 100
		// instead of 200.
		int nWidth = 200;
		if(isCPCL == 90)
			nWidth = 100;

		List<String> list = new ArrayList<String>(); // binaryImg
		StringBuffer sb;
		int bitLen = (bitmapWidth / 8);
		int zeroCount = bitmapWidth % 8;

		// bitlen3 is the padded row width in bits, so bitlen3/8 is the byte count per row in EG;
		// for example, width 203 gets 5 padding bits, giving 208 bits and 26 bytes.
		int bitlen2 = zeroCount > 0 ? 8 - zeroCount : 0;
		int bitlen3 = bitlen2 + bitmapWidth;
		String zeroStr = "";
		if (zeroCount > 0) {
			for (int i = 0; i < (8 - zeroCount); i++) {
				zeroStr = zeroStr + "0";
			}
		}

		for (int i = 0; i < bitmapHeight; i++) {
			sb = new StringBuffer();
			for (int j = 0; j < bitmapWidth; j++) {
				sb.append(BitmapUtils.get_bit_color(bitmap.getPixel(j, i), threshold));
			}
			if (zeroCount > 0) {
				sb.append(zeroStr);
			}
			list.add(sb.toString());
		}
		String bmpHexList = BitmapUtils.binaryListToHexString(list);
		String commandHexString = String.format("" +
				"! 0 %d %d %d 1\r\n" +
				"EG %d %d 0 0 %s\r\n" +
				"PRINT\r\n", nWidth, nWidth, bitmapHeight, bitlen3 / 8, bitmapHeight, bmpHexList);
		return commandHexString.getBytes();
	}

}
