// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Marker interface for figures that are points.
package jp.kitec.lib.geom;

/**
 * Marker for point figures.
 */
public interface K2DPathFigurePoint {
}
