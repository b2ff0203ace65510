/*
 * Builds Printer.Format objects for receipt text. The four full styles (small, normal, medium,
 * large) set both Asc and Hz glyph size and scale. The Asc-only and Hz-only factories set one pair
 * and leave the other as a new Format holds it. Every call returns a new Format, so a caller can
 * change its copy without affecting others.
 */
package norbeto.ums.com.ffdzpay.printer;

import com.landicorp.android.eptapi.device.Printer;

public class FontStyle {

    /**
     * Integer codes 0 to 3 naming the four full styles; this class does not map them to the
     * factories itself.
     */
    public final static int FONT_SMALL = 0;
    public final static int FONT_NORMAL = 1;
    public final static int FONT_MEDIUM = 2;
    public final static int FONT_LARGE = 3;

    /**
     * Private constructor: the class is used only through its static factories.
     */
    private FontStyle() {
    }


    /**
     * Small uses the smallest Asc cell here (16x8) with a 24x16 Hz cell, both at 1x1 scale.
     */
    public static Printer.Format createSmallFont() {
        Printer.Format f = new Printer.Format();
        f.setHzSize(Printer.Format.HZ_DOT24x16);
        f.setHzScale(Printer.Format.HZ_SC1x1);
        f.setAscSize(Printer.Format.ASC_DOT16x8);
        f.setAscScale(Printer.Format.ASC_SC1x1);
        return f;
    }

    /**
     * Normal is the base style: 24x12 Asc and 24x24 Hz, both at 1x1.
     */
    public static Printer.Format createNormalFont() {
        Printer.Format f = new Printer.Format();
        f.setAscSize(Printer.Format.ASC_DOT24x12);
        f.setAscScale(Printer.Format.ASC_SC1x1);
        f.setHzSize(Printer.Format.HZ_DOT24x24);
        f.setHzScale(Printer.Format.HZ_SC1x1);
        return f;
    }

    /**
     * Medium keeps the normal Asc size but scales it 2x1, and pairs it with a 32x24 Hz cell also
     * scaled 2x1.
     */
    public static Printer.Format createMediumFont() {
        Printer.Format f = new Printer.Format();
        f.setAscSize(Printer.Format.ASC_DOT24x12);
        f.setAscScale(Printer.Format.ASC_SC2x1);
        f.setHzSize(Printer.Format.HZ_DOT32x24);
        f.setHzScale(Printer.Format.HZ_SC2x1);
        return f;
    }

    /**
     * Large keeps the normal dot sizes and changes only the scale, to 1x2 for both glyph kinds.
     */
    public static Printer.Format createLargeFont() {
        Printer.Format f = new Printer.Format();
        f.setAscSize(Printer.Format.ASC_DOT24x12);
        f.setAscScale(Printer.Format.ASC_SC1x2);
        f.setHzSize(Printer.Format.HZ_DOT24x24);
        f.setHzScale(Printer.Format.HZ_SC1x2);
        return f;
    }

    /**
     * Only the Asc pair is set, using the same values as the large style.
     */
    public static Printer.Format createLargeAscFont() {
        Printer.Format f = new Printer.Format();
        f.setAscSize(Printer.Format.ASC_DOT24x12);
        f.setAscScale(Printer.Format.ASC_SC1x2);
        return f;
    }

    /**
     * Only the Hz pair is set, using the same values as the normal style.
     */
    public static Printer.Format createNormalHzFont() {
        Printer.Format f = new Printer.Format();
        f.setHzSize(Printer.Format.HZ_DOT24x24);
        f.setHzScale(Printer.Format.HZ_SC1x1);
        return f;
    }

    /**
     * Only the Hz pair is set, using the same values as the medium style.
     */
    public static Printer.Format createMediumHzFont() {
        Printer.Format f = new Printer.Format();
        f.setHzSize(Printer.Format.HZ_DOT32x24);
        f.setHzScale(Printer.Format.HZ_SC2x1);
        return f;
    }

    /**
     * Only the Hz pair is set, using the same values as the large style.
     */
    public static Printer.Format createLargeHzFont() {
        Printer.Format f = new Printer.Format();
        f.setHzSize(Printer.Format.HZ_DOT24x24);
        f.setHzScale(Printer.Format.HZ_SC1x2);
        return f;
    }

}
