// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// A local coordinate system that maps local points to global ones.
package jp.kitec.lib.geom;

/**
 * A local axis: converts a point given in local coordinates to global coordinates.
 */
public interface KLocalAxis {

    /** Returns the global x of the local point (x, y). */
    double getGlobalX(double x, double y);

    /** Returns the global y of the local point (x, y). */
    double getGlobalY(double x, double y);
}
