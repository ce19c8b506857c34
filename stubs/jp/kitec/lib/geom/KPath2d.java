// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// One segment of a 2D path (move, line, quadratic, cubic or close).
package jp.kitec.lib.geom;

import jp.kitec.lib.kwt.KArea;

/**
 * One path segment. The segment starts where the previous one ended; that start point is passed
 * in as (currx, curry) where needed.
 */
public interface KPath2d {

    /** Returns the segment type: 0 move, 1 line, 2 quad, 3 cubic, 4 close. */
    int getType();

    /**
     * Writes the control points, then the end point, into the array (at least 6 long).
     * Move/line write [0],[1]; quad writes [0..3]; cubic writes [0..5]; close writes nothing.
     */
    void getPoints(double[] six);

    /** Returns the x of the end point (0 for close). */
    double getX1();

    /** Returns the y of the end point (0 for close). */
    double getY1();

    /** Grows the area by this segment, which starts at (currx, curry). */
    void updateMinMax(KArea a, double currx, double curry);

    /**
     * Returns the distance from (x, y) to this segment, which starts at (currx, curry). Curves
     * are split into divCount straight pieces. Move and close return positive infinity.
     */
    double distanceTo(double x, double y, double currx, double curry, int divCount);
}
