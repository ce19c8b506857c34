// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// A rectangle given by centre, rotation and full size.
package jp.kitec.lib.kwt;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

/**
 * A rectangle given by its centre, its rotation (radians, counter-clockwise) and its full width
 * and height.
 */
public class KRotatedArea {

    private final Point2d mCenter = new Point2d();
    private double mRotation;
    private final Vector2d mSize = new Vector2d();

    /** Sets the centre (copied). */
    public void setCenter(Point2d c) {
        mCenter.set(c);
    }

    /** Returns a copy of the centre. */
    public Point2d getCenter() {
        return new Point2d(mCenter);
    }

    /** Sets the rotation in radians, counter-clockwise. */
    public void setRotation(double rot) {
        mRotation = rot;
    }

    /** Returns the rotation in radians, counter-clockwise. */
    public double getRotation() {
        return mRotation;
    }

    /** Sets the size (copied); x is the full width, y the full height. */
    public void setSize(Vector2d size) {
        mSize.set(size);
    }

    /** Returns a copy of the size; x is the full width, y the full height. */
    public Vector2d getSize() {
        return new Vector2d(mSize);
    }

    /** Copies centre, rotation and size from a. */
    public void set(KRotatedArea a) {
        mCenter.set(a.mCenter);
        mRotation = a.mRotation;
        mSize.set(a.mSize);
    }

    /**
     * Returns the 4 corners: (-w/2,-h/2), (w/2,-h/2), (w/2,h/2), (-w/2,h/2), each rotated about
     * and added to the centre.
     */
    public Point2d[] getPoints() {
        double hw = mSize.x / 2.0;
        double hh = mSize.y / 2.0;
        double cos = Math.cos(mRotation);
        double sin = Math.sin(mRotation);
        double[][] local = {{-hw, -hh}, {hw, -hh}, {hw, hh}, {-hw, hh}};
        Point2d[] pts = new Point2d[4];
        for (int i = 0; i < 4; i++) {
            double lx = local[i][0];
            double ly = local[i][1];
            pts[i] = new Point2d(mCenter.x + lx * cos - ly * sin, mCenter.y + lx * sin + ly * cos);
        }
        return pts;
    }

    /** Returns 0 if (x, y) is inside the rectangle, else the distance to it. */
    public double distanceTo(double x, double y) {
        double dx = x - mCenter.x;
        double dy = y - mCenter.y;
        double cos = Math.cos(mRotation);
        double sin = Math.sin(mRotation);
        // Rotate the point back into the rectangle's own frame.
        double lx = dx * cos + dy * sin;
        double ly = -dx * sin + dy * cos;
        double ox = Math.max(0, Math.abs(lx) - Math.abs(mSize.x) / 2.0);
        double oy = Math.max(0, Math.abs(ly) - Math.abs(mSize.y) / 2.0);
        return Math.sqrt(ox * ox + oy * oy);
    }

    /** Grows the area a by the 4 corners. */
    public void updateMinMax(KArea a) {
        for (Point2d p : getPoints()) {
            a.updateMinMax(p.x, p.y);
        }
    }
}
