// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// An axis-aligned bounding box that can be grown point by point.
package jp.kitec.lib.kwt;

/**
 * An axis-aligned box. A new box is empty (min at +MAX_VALUE, max at -MAX_VALUE) and grows
 * through updateMinMax.
 */
public class KArea {

    /** Smallest x. */
    public double minX;

    /** Smallest y. */
    public double minY;

    /** Largest x. */
    public double maxX;

    /** Largest y. */
    public double maxY;

    /** Creates an empty area. */
    public KArea() {
        maximize();
    }

    /** Makes the area empty again, so that updateMinMax grows it from nothing. */
    public void maximize() {
        minX = Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }

    /** Grows the area to include the point (x, y). */
    public void updateMinMax(double x, double y) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
    }

    /** Grows the area to include the area a. */
    public void updateMinMax(KArea a) {
        minX = Math.min(minX, a.minX);
        minY = Math.min(minY, a.minY);
        maxX = Math.max(maxX, a.maxX);
        maxY = Math.max(maxY, a.maxY);
    }

    /** Copies the four bounds from a. */
    public void setArea(KArea a) {
        minX = a.minX;
        minY = a.minY;
        maxX = a.maxX;
        maxY = a.maxY;
    }

    /** Returns true if (x, y) is inside the area; points on the edges count as inside. */
    public boolean isInner(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    /** Returns 0 if (x, y) is inside, else the Euclidean distance to the box. */
    public double distanceTo(double x, double y) {
        double dx = Math.max(0, Math.max(minX - x, x - maxX));
        double dy = Math.max(0, Math.max(minY - y, y - maxY));
        return Math.sqrt(dx * dx + dy * dy);
    }
}
