// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// A font description whose metrics are measured through java.awt.
package jp.kitec.lib.kwt;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A font by name, style and size. Metrics come from the matching java.awt.Font.
 */
public class KFont {

    private final String mName;
    private final int mStyle;
    private final int mSize;
    private KFontMetrics mMetrics;

    /** Creates a font; style uses the java.awt.Font style bits. */
    public KFont(String name, int style, int size) {
        mName = name;
        mStyle = style;
        mSize = size;
    }

    /** Returns the font name. */
    public String getName() {
        return mName;
    }

    /** Returns the style bits. */
    public int getStyle() {
        return mStyle;
    }

    /** Returns the point size. */
    public int getSize() {
        return mSize;
    }

    /** Returns the metrics of this font; g is not used and may be null. */
    public synchronized KFontMetrics getFontMetrics(IRichGraphics g) {
        if (mMetrics == null) {
            BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = img.createGraphics();
            try {
                mMetrics = new KFontMetrics(g2.getFontMetrics(new Font(mName, mStyle, mSize)));
            } finally {
                g2.dispose();
            }
        }
        return mMetrics;
    }
}
