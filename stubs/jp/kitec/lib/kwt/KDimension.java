// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// An integer width and height.
package jp.kitec.lib.kwt;

/**
 * An integer size (width and height).
 */
public class KDimension {

    /** The width. */
    public int width;

    /** The height. */
    public int height;

    /** Creates a 0 x 0 size. */
    public KDimension() {
    }

    /** Creates a size of w x h. */
    public KDimension(int w, int h) {
        width = w;
        height = h;
    }

    /** Copies width and height from d. */
    public void set(KDimension d) {
        width = d.width;
        height = d.height;
    }
}
