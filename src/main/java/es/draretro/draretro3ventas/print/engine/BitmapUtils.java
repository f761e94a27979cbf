package es.draretro.draretro3ventas.print.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Utility to convert bitmaps to ESCPOS images
 *
 */


@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class BitmapUtils {
    /**
     * Thirty '#' characters.
     */
    public static final byte[] UNICODE_TEXT = new byte[] { 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23,
            0x23, 0x23, 0x23, 0x23, 0x23 };

    /**
     * @param bitmap
     *            the bitmap to convert
     * @param isCPCL
     *            90 selects raster mode 3 of the GS v 0 command, any other
     *            value raster mode 0
     * @param threshold
     *            the red, green blue limit under which pixel is considered a
     *            "color" (used for printing)
     * @return a byte array that represents the image in ESCPOS format
     *
     */
    public static byte[] decodeBitmap(Bitmap bitmap, int isCPCL, double threshold) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        List<String> list = new ArrayList<String>(); // binaryImg
        StringBuffer sb;
        int bitLen = (bitmapWidth / 8 );
        // Each row is padded with '0' bits to a whole byte. For example, a width of 100 pixels
        // gives 4 padding bits and 13 bytes per row.
        int zeroCount = bitmapWidth % 8;

        String heightHexString = "";
        String zeroStr = "";
        if (zeroCount > 0) {
            for (int i = 0; i < (8 - zeroCount); i++) {
                zeroStr = zeroStr + "0";
            }
        }

        for (int i = 0; i < bitmapHeight; i++) {
            sb = new StringBuffer();
            for (int j = 0; j < bitmapWidth; j++) {
                sb.append(get_bit_color(bitmap.getPixel(j, i), threshold));
            }
            if (zeroCount > 0) {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }
        List<String> bmpHexList = binaryListToHexStringList(list);
        String commandHexString = isCPCL == 90 ? "1D763003" : "1D763000";
        String widthHexString = Integer.toHexString(zeroCount != 0 ? bitLen + 1 : bitLen);
        // The width byte count must fit in one byte (at most 255), so wider images are rejected.
        if (widthHexString.length() > 2) {
            throw new RuntimeException(String.format("La imagen es demasiado ancha: %d (max 2048)", bitmapWidth));
        }
        widthHexString = (widthHexString.length() == 1 ? "0" + widthHexString : widthHexString) + "00";

        // height as little-endian low/high bytes
        byte[] heightBytes = BigInteger.valueOf(bitmapHeight).toByteArray();
        if (heightBytes.length == 1) {
            heightHexString = String.format("%02X00", heightBytes[0]);
        } else if (heightBytes.length == 2) {
            heightHexString = String.format("%02X%02X", heightBytes[1], heightBytes[0]);
        }
        if (bitmapHeight > 2048) {
            throw new RuntimeException(String.format("La imagen es demasiado alta: %d (max 2048)", bitmapHeight));
        }

        List<String> commandList = new ArrayList<String>();
        commandList.add(commandHexString + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);
        return hexList2Byte(commandList);
    }


    /**
     *
     * @param realColor
     *            the measured color
     * @param threshold
     *            the red, green blue limit under which pixel is considered a
     *            "color" (used for printing)
     * @return the char rappresenting the rappresentation of the bit in the
     *         bitmap 0 for white : 1 for black
     *
     */
    public static String get_bit_color(int realColor, double threshold) {

        int c = realColor;
        int red = (c >> 16) & 0xFF;
        int green = (c >> 8) & 0xFF;
        int blue = c & 0xFF;

        // Rec. 709 luminance in the range 0..1. Values at or below the threshold become a printed
        // dot ("1").
        double val = 0.2126 * (red / 255.0) + 0.7152 * (green / 255.0) + 0.0722 * (blue / 255.0);
        if (val > threshold) // not black
            return "0";
        else
            return "1";
    }


    /**
     * Every string must have a length that is a multiple of 8, otherwise substring throws.
     */
    public static List<String> binaryListToHexStringList(List<String> list) {
        List<String> hexList = new ArrayList<String>();
        for (String binaryStr : list) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < binaryStr.length(); i += 8) {
                String str = binaryStr.substring(i, i + 8);
                String hexString = myBinaryStrToHexString(str);
                sb.append(hexString);
            }
            hexList.add(sb.toString());
        }
        return hexList;
    }

    public static String binaryListToHexString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String binaryStr : list) {
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < binaryStr.length(); i += 8) {
                String str = binaryStr.substring(i, i + 8);
                String hexString = myBinaryStrToHexString(str);
                sb2.append(hexString);
            }
            sb.append(sb2);
        }
        return sb.toString();
    }

    private static String hexStr = "0123456789ABCDEF";
    private static String[] binaryArray = { "0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111" };

    /**
     * Converts eight binary characters into two hex digits, for example "10100011" gives "A3".
     */
    public static String myBinaryStrToHexString(String binaryStr) {
        String hex = "";
        String f4 = binaryStr.substring(0, 4);
        String b4 = binaryStr.substring(4, 8);
        for (int i = 0; i < binaryArray.length; i++) {
            if (f4.equals(binaryArray[i]))
                hex += hexStr.substring(i, i + 1);
        }
        for (int i = 0; i < binaryArray.length; i++) {
            if (b4.equals(binaryArray[i]))
                hex += hexStr.substring(i, i + 1);
        }

        return hex;
    }

    /**
     * hexadecimal strings to a single byte array conversion
     *
     * @param list
     *            the hex strings
     * @return the concatenated bytes
     */
    public static byte[] hexList2Byte(List<String> list) {
        List<byte[]> commandList = new ArrayList<byte[]>();
        for (String hexStr : list) {
            commandList.add(hexStringToBytes(hexStr));
        }
        byte[] bytes = sysCopy(commandList);
        return bytes;
    }


    /**
     *
     * @param hexString
     *            the hex string
     * @return the byte[] conversion
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null, which sysCopy cannot measure.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // An odd trailing hex digit is ignored.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }



    /**
     *
     * @param srcArrays
     *            the list that contains the sequencial byte arrays
     * @return a single byte array that the sequential sum of the input
     */
    public static byte[] sysCopy(List<byte[]> srcArrays) {
        int len = 0;
        for (byte[] srcArray : srcArrays) {
            len += srcArray.length;
        }
        byte[] destArray = new byte[len];
        int destLen = 0;
        for (byte[] srcArray : srcArrays) {
            System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
            destLen += srcArray.length;
        }
        return destArray;
    }

    /**
     *
     * @param c
     *            char
     * @return byte
     */
    private static byte charToByte(char c) {
        // Maps a hex digit to its value. Any other character gives indexOf's -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * @param bitmap
     *            the bitmap to split
     * @return the bitmaps array
     */
    public static List<Bitmap> splitBitmap(Bitmap bitmap) {

        List<Bitmap> bmpList = new ArrayList<Bitmap>(1);

        // Split the given bitmap
        int bmpHeight = bitmap.getHeight();

        // Get the top image height to print
        int heightToPrint = bmpHeight;

        int splitBYTES = 2048;
        if (bmpHeight < splitBYTES) {
            bmpList.add(bitmap);
        } else {
            // Loop until there is no height left to print (every splitted image has
            // 2048px as height)
            for (int i = 0; i < bmpHeight; i = i + splitBYTES) {

                // Check if remaining height to print is smaller than splitBytes
                if (i + splitBYTES < bmpHeight) {
                    // Top image still higher than 2048. Print current splitBytes
                    heightToPrint = splitBYTES;
                } else {
                    heightToPrint = bmpHeight - i;
                }
                // create a new bitmap with splitBytes(2048 px or less leftovers) as
                // height
                Bitmap splitBmp = Bitmap.createBitmap(bitmap, 0, i,
                        bitmap.getWidth(), heightToPrint);

                bmpList.add(splitBmp);
            }
        }
        return bmpList;
    }

    /**
     *
     *
     * @param bitmap
     *            the bitmap to scale
     * @return the bitmap scaled
     */
    public static Bitmap scaledBitmap(Bitmap bitmap) {

        int maxWidth = 500;
        int maxHeight = 500;
        int minx = bitmap.getWidth();
        int miny = bitmap.getHeight();
        int maxx = 0;
        int maxy = 0;
        // white
        int color = -1;

        for (int x = 0; x < bitmap.getWidth(); x++) {
            int myx[] = new int[bitmap.getHeight()];
            bitmap.getPixels(myx, 0, 1, x, 0, 1, bitmap.getHeight());
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (myx[y] != color) {
                    if (x < minx)
                        minx = x;
                    if (y < miny)
                        miny = y;
                    if (x > maxx)
                        maxx = x;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }

        Rect SourceRect = new Rect(minx, miny, maxx, maxy);

        Rect DestRect;
        int dif_x = maxx - minx;
        int dif_y = maxy - miny;
        // For example, a 400x100 box gives sc 4 and yrange 125, so it is drawn in rows 187 to 312.
        if (dif_x > dif_y) {
            float sc = (float) dif_x / (float) dif_y;
            int yrange = (int) (maxHeight / sc);
            DestRect = new Rect(0, (maxHeight - yrange) / 2, maxWidth,
                    ((maxHeight - yrange) / 2) + yrange);
        } else {
            float sc = (float) dif_y / (float) dif_x;
            int xrange = (int) (maxWidth / sc);
            DestRect = new Rect((maxWidth - xrange) / 2, 0,
                    ((maxWidth - xrange) / 2) + xrange, maxHeight);
        }

        Bitmap myBitmap = Bitmap.createBitmap(maxWidth, maxHeight,
                Bitmap.Config.ARGB_8888);
        Paint pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas myCanvas = new Canvas(myBitmap);
        myCanvas.drawBitmap(bitmap, SourceRect, DestRect, pPaint);

        return myBitmap;
    }


    /**
     * Same test as get_bit_color, but returns a char.
     */
    public static char get_bit_colorChar(int realColor, double threshold) {

        int c = realColor;
        int red = (c >> 16) & 0xFF;
        int green = (c >> 8) & 0xFF;
        int blue = c & 0xFF;

        double val = 0.2126 * (red / 255.0) + 0.7152 * (green / 255.0) + 0.0722 * (blue / 255.0);
        if (val > threshold){
            // not black
            return '0';
        }
        else {
            return '1';
        }
    }
}
