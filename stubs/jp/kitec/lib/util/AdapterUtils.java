// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// AdapterUtils hands adapter look-ups on to Eclipse's Adapters.
package jp.kitec.lib.util;

import org.eclipse.core.runtime.Adapters;

/**
 * Adapter look-up helper.
 */
public class AdapterUtils {

    private AdapterUtils() {
    }

    /**
     * Returns {@code o} adapted to {@code c} through
     * {@link Adapters#adapt(Object, Class)}, or null if it cannot be adapted
     * or {@code o} is null.
     */
    public static Object getAdapter(Object o, Class<?> c) {
        if (o == null) {
            return null;
        }
        return Adapters.adapt(o, c);
    }
}
