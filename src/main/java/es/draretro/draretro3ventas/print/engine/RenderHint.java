/*
 * Builds a compact render hint string from a block type and five yes/no flags. Package code sets
 * the fields through the setters, then reads the hint with getHint.
 */
package es.draretro.draretro3ventas.print.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa el objeto RenderHint
 */
public class RenderHint {

    /**
     * -1 means no block type, so getHint adds no block token; any value other than 1 to 4 is
     * written as "D".
     */
    int blockType = -1;
    boolean error = false;
    boolean watermark = false;
    boolean repeat = false;
    boolean numeric = false;
    boolean datetime = false;

    void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    void setError(boolean error) {
        this.error = error;
    }

    void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    void setNumeric(boolean numeric) {
        this.numeric = numeric;
    }

    void setDatetime(boolean datetime) {
        this.datetime = datetime;
    }

    /**
     * Tokens always come in a fixed order (block, E, W, R, NUM, DATE), joined by '#' and wrapped
     * in '#'. For example, block type 2 with error and numeric set gives "#AH#E#NUM#". With
     * nothing set, the result is "##".
     */
    String getHint(){
        List<String> hints = new ArrayList<String>();
        if (this.blockType != -1) {
            if (this.blockType == 1) { hints.add("H"); }
            else if (this.blockType == 2) { hints.add("AH"); }
            else if (this.blockType == 3) { hints.add("F"); }
            else if (this.blockType == 4) { hints.add("AF"); }
            else { hints.add("D"); }
        }
        if (this.error) { hints.add("E"); }
        if (this.watermark) { hints.add("W"); }
        if (this.repeat) { hints.add("R"); }
        if (this.numeric) { hints.add("NUM"); }
        if (this.datetime) { hints.add("DATE"); }
        return "#" + TextUtils.join("#", hints) + "#";
    }
}
