// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// KPoint2d is a plain javax.vecmath.Point2d with the two usual constructors.
package jp.kitec.vecmath;

import javax.vecmath.Point2d;

/**
 * A 2D point; behaves exactly like {@link Point2d}.
 */
public class KPoint2d extends Point2d {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the point (0, 0).
     */
    public KPoint2d() {
        super();
    }

    /**
     * Creates the point (x, y).
     */
    public KPoint2d(double x, double y) {
        super(x, y);
    }
}
