/*
 * Converts an Android bitmap into an ESC/POS byte stream that prints it as bit images.
 * decodeBitmap first thresholds every pixel into a row-major BitSet through getBitsImageData, then
 * walks that set in bands of 24 rows. Each band is sent as a bit-image command from
 * buildPOSCommand, followed by three bytes per column and a line feed. The stream starts with the
 * initialize command and also ends with it.
 */
package es.draretro.draretro3ventas.print.engine;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.BitSet;

/// ESC/POS.
public final class ESCPOS
{
    public static final byte[] INITIALIZE_PRINTER = new byte[]{0x1B, 0x40};
    public static final byte[] PRINT_AND_FEED_PAPER = new byte[]{0x0A};
    public static final byte[] LINE_FEED = new byte[]{0x0A};
    public static final byte[] SELECT_BIT_IMAGE_MODE = new byte[]{0x1B, 0x2A};
    public static final byte[] SET_LINE_SPACING = new byte[]{0x1B, 0x33};
    public static final byte[] SET_PAGE_MODE = new byte[]{0x1B, 0x4C};
    public static final byte[] PRINT_DATA_PAGE_MODE = new byte[]{0x1B, 0x0C};
    public static final byte[] PRINT_REGION_PAGE_MODE = new byte[]{0x1B, 0x57};

    /**
     * build the corresponding POS Command with the given argument(s)
     */
    private static byte[] buildPOSCommand(byte[] cmd, final byte... d)
    {
        // Concatenates the command prefix and its arguments into a new array, so the shared
        // constant arrays are never modified.
        byte[] tmp = new byte[cmd.length + d.length];
        System.arraycopy(cmd, 0, tmp, 0, cmd.length);
        System.arraycopy(d, 0, tmp, cmd.length, d.length);
        return tmp;
    }

    /**
     * map the bitmap to 0/1 bits
     */
    private static BitSet getBitsImageData(final Bitmap bmp, double cutoff)
    {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        final BitSet img_bits = new BitSet(width * height);
        int index = 0;
        for (int row = 0; row < height; row++)
        {
            for (int col = 0; col < width; col++)
            {
                // Pixel (col,row) lands at index row*width+col; the bit is set only when the
                // helper returns "1" for the given cutoff.
                img_bits.set(index++, BitmapUtils.get_bit_color(bmp.getPixel(col, row), cutoff).equals("1"));
            }
        }
        return img_bits;
    }

    public static byte[] decodeBitmap(Bitmap bmp, int label_typ, double cutoff) throws IOException
    {
        int m = label_typ == 90 ? 0x20 : 0x21;
        BitSet img_bits = getBitsImageData(bmp, cutoff);
        // Splits the width into low and high bytes, e.g. 384 gives nL=0x80, nH=0x01; widths above
        // 65535 lose their upper bits.
        byte nL = (byte) (bmp.getWidth() & 0xFF);
        byte nH = (byte) ((bmp.getWidth() >> 8) & 0xFF);
        byte[] select_bit_image_mode_command = buildPOSCommand(SELECT_BIT_IMAGE_MODE, (byte) m, nL, nH);
        byte[] set_line_spacing_cmd = buildPOSCommand(SET_LINE_SPACING, (byte) 24);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(ESCPOS.INITIALIZE_PRINTER);
        bytes.write(set_line_spacing_cmd);
        // each band of 24 dot rows is sent as one image line
        int offset = 0;
        while (offset < bmp.getHeight())
        {
            bytes.write(select_bit_image_mode_command);
            // Each column of a band is three bytes of eight vertical dots, 24 rows in all.
            byte[] imageBits = new byte[bmp.getWidth() * 3]; //three bytes one group
            int index = 0;
            for (int x = 0; x < bmp.getWidth(); ++x)
            {
                for (int k = 0; k < 3; ++k)
                {
                    byte v = 0;
                    for (int b = 0; b < 8; ++b)
                    {
                        // offset is a multiple of 24, so the source row is offset+8k+b; e.g. width
                        // 100, offset 24, k=1, b=2, x=5 gives row 34 and index 3405.
                        int idx = (offset / 8 + k) * 8 * bmp.getWidth() + b * bmp.getWidth() + x;
                        // Rows past the bitmap's bottom read as unset, so the last band is padded
                        // with blank dots.
                        boolean dot_bool = idx < img_bits.length() && img_bits.get(idx);
                        byte dot = (byte) (dot_bool ? 1 : 0);
                        // Row b=0 of each byte goes to the most significant bit.
                        v += (dot << (7 - b));
                    }
                    imageBits[index + k] = v;
                }
                index += 3;
            }
            bytes.write(imageBits);
            offset += 24;
            bytes.write(ESCPOS.LINE_FEED);
        }

        byte[] set_line_spacing_cmd2 = {0x1B, 0x32}; // default line spacing
        bytes.write(set_line_spacing_cmd2);

        byte[] cut_paper_partly_cmd = {0x1B, 0x64, 4};
        bytes.write(cut_paper_partly_cmd);
        bytes.write(ESCPOS.INITIALIZE_PRINTER);
        final byte[] result = bytes.toByteArray();
        return result;
    }
}
