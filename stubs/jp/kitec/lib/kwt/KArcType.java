// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// How an arc is closed.
package jp.kitec.lib.kwt;

/**
 * How an arc is closed: left open, closed by a chord, or closed through the centre.
 */
public enum KArcType {
    /** Open arc. */
    OPEN,
    /** Arc closed by a straight chord. */
    CHORD,
    /** Arc closed through the centre (pie slice). */
    PIE
}
