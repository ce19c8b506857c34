// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Maps device pixels to model coordinates for an area fitted into a window.
package jp.kitec.lib.kwt;

/**
 * Fits a model area into a device window at one scale, centred, with device y pointing down.
 */
public class KViewPort {

    private double mMinX;
    private double mMinY;
    private double mMaxX;
    private double mMaxY;

    /** Shows the given area widened by margin on each side. */
    public void resetViewPort(KArea area, double margin) {
        mMinX = area.minX - margin;
        mMinY = area.minY - margin;
        mMaxX = area.maxX + margin;
        mMaxY = area.maxY + margin;
    }

    /** Returns the model x for device column x in a window of the given size. */
    public double devToRealX(KDimension size, int x) {
        double cx = (mMinX + mMaxX) / 2.0;
        double s = scale(size);
        if (s == 0) {
            return cx;
        }
        return cx + (x - size.width / 2.0) / s;
    }

    /** Returns the model y for device row y (0 at the top) in a window of the given size. */
    public double devToRealY(KDimension size, int y) {
        double cy = (mMinY + mMaxY) / 2.0;
        double s = scale(size);
        if (s == 0) {
            return cy;
        }
        return cy - (y - size.height / 2.0) / s;
    }

    /** Device pixels per model unit, or 0 when no usable scale exists. */
    private double scale(KDimension size) {
        double sx = size.width / (mMaxX - mMinX);
        double sy = size.height / (mMaxY - mMinY);
        double s = Math.min(sx, sy);
        if (!(s > 0) || Double.isInfinite(s)) {
            return 0;
        }
        return s;
    }
}
