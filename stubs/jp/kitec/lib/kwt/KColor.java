// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// A plain RGB colour.
package jp.kitec.lib.kwt;

/**
 * An RGB colour fill.
 */
public class KColor extends KFill {

    /** Black. */
    public static final KColor BLACK = new KColor(0, 0, 0);

    /** Light grey. */
    public static final KColor LIGHT_GRAY = new KColor(192, 192, 192);

    /** A grey lighter than LIGHT_GRAY. */
    public static final KColor MORELIGHT_GRAY = new KColor(224, 224, 224);

    private final int mR;
    private final int mG;
    private final int mB;

    /** Creates a colour from red, green and blue components (0-255). */
    public KColor(int r, int g, int b) {
        mR = r;
        mG = g;
        mB = b;
    }
}
