// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Vector2 is a plain java.util.Vector.
package jp.kitec.lib.util;

import java.util.Vector;

/**
 * A {@link Vector} with no additions.
 */
public class Vector2<E> extends Vector<E> {

    private static final long serialVersionUID = 1L;
}
