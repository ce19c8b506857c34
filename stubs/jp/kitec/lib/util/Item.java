// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Item is one link of a RefList ring: it holds an element and its neighbours.
package jp.kitec.lib.util;

/**
 * One item of a {@link RefList} ring.
 */
public class Item<T> {

    /** The following item; the last item's next is the first. */
    public Item<T> nextItem;

    /** The preceding item; the first item's prev is the last. */
    public Item<T> prevItem;

    private final T mObject;

    Item(T object) {
        mObject = object;
    }

    /**
     * Returns the element held by this item.
     */
    public T getObject() {
        return mObject;
    }
}
