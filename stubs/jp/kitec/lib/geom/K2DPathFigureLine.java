// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Marker interface for figures that are lines.
package jp.kitec.lib.geom;

/**
 * Marker for line figures.
 */
public interface K2DPathFigureLine {
}
