// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Iterator over the segments of a path.
package jp.kitec.lib.kwt;

/**
 * Walks the segments of a path, one at a time.
 */
public interface KPathIterator {

    /** Returns the winding rule of the path. */
    int getWindingRule();

    /** Returns true when there are no more segments. */
    boolean isDone();

    /** Moves to the next segment. */
    void next();

    /**
     * Writes the current segment's points into coords (control points, then end point) and
     * returns its type: 0 move, 1 line, 2 quad, 3 cubic, 4 close.
     */
    int currentSegment(double[] coords);
}
