// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Text measurements of a KFont, taken from java.awt.FontMetrics.
package jp.kitec.lib.kwt;

import java.awt.FontMetrics;

/**
 * Text measurements for a font, in font units (pixels at the font's point size).
 */
public class KFontMetrics {

    private final FontMetrics mMetrics;

    KFontMetrics(FontMetrics metrics) {
        mMetrics = metrics;
    }

    /** Returns the advance width of the string. */
    public int stringWidth(String s) {
        return mMetrics.stringWidth(s);
    }

    /** Returns the ascent. */
    public int getAscent() {
        return mMetrics.getAscent();
    }

    /** Returns the descent. */
    public int getDescent() {
        return mMetrics.getDescent();
    }

    /** Returns the line height (ascent, descent and leading). */
    public int getHeight() {
        return mMetrics.getHeight();
    }
}
