// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// RefList is a ring (circular doubly linked list) of Items; indexes wrap around.
package jp.kitec.lib.util;

import java.util.NoSuchElementException;

/**
 * A ring of {@link Item}s. Indexes are taken modulo the size, so index -1
 * is the last element and index size() is the first.
 */
public class RefList<T> {

    private Item<T> mFirst;
    private int mSize;

    /**
     * Creates an empty ring.
     */
    public RefList() {
    }

    /**
     * Returns the number of elements.
     */
    public int size() {
        return mSize;
    }

    /**
     * Appends the element at the end (just before the first item).
     */
    public void addElement(T obj) {
        Item<T> item = new Item<>(obj);
        if (mFirst == null) {
            item.nextItem = item;
            item.prevItem = item;
            mFirst = item;
            mSize = 1;
        } else {
            linkAfter(item, mFirst.prevItem);
        }
    }

    /**
     * Returns the element at the index, taken modulo size().
     */
    public T elementAt(int index) {
        return itemAt(index).getObject();
    }

    /**
     * Returns the item at the index, taken modulo size().
     *
     * @throws IndexOutOfBoundsException if the ring is empty
     */
    public Item<T> itemAt(int index) {
        if (mSize == 0) {
            throw new IndexOutOfBoundsException("RefList is empty");
        }
        int i = Math.floorMod(index, mSize);
        Item<T> item = mFirst;
        if (i <= mSize / 2) {
            for (int k = 0; k < i; k++) {
                item = item.nextItem;
            }
        } else {
            for (int k = mSize; k > i; k--) {
                item = item.prevItem;
            }
        }
        return item;
    }

    /**
     * Returns the last element.
     *
     * @throws NoSuchElementException if the ring is empty
     */
    public T lastElement() {
        if (mFirst == null) {
            throw new NoSuchElementException("RefList is empty");
        }
        return mFirst.prevItem.getObject();
    }

    /**
     * Removes the first item holding this very object (compared by identity);
     * does nothing if there is none.
     */
    public void removeElement(Object obj) {
        Item<T> item = mFirst;
        for (int k = 0; k < mSize; k++) {
            if (item.getObject() == obj) {
                removeItemAt(item);
                return;
            }
            item = item.nextItem;
        }
    }

    /**
     * Unlinks the item from this ring. If it was the first, the next item
     * becomes the first.
     */
    public void removeItemAt(Item<T> item) {
        if (mSize == 1) {
            mFirst = null;
            mSize = 0;
            return;
        }
        item.prevItem.nextItem = item.nextItem;
        item.nextItem.prevItem = item.prevItem;
        if (item == mFirst) {
            mFirst = item.nextItem;
        }
        mSize--;
    }

    /**
     * Inserts the element after the item at the index (taken modulo size()).
     * On an empty ring the element simply becomes the only one.
     */
    public void insertElementAt(T obj, int index) {
        if (mSize == 0) {
            addElement(obj);
        } else {
            linkAfter(new Item<>(obj), itemAt(index));
        }
    }

    /**
     * Inserts the element after the given item of this ring.
     */
    public void insertElementAt(T obj, Item<T> after) {
        linkAfter(new Item<>(obj), after);
    }

    /**
     * Returns a new ring holding the same element objects (not clones), in
     * the same order.
     */
    public RefList<T> getCopy() {
        RefList<T> copy = new RefList<>();
        Item<T> item = mFirst;
        for (int k = 0; k < mSize; k++) {
            copy.addElement(item.getObject());
            item = item.nextItem;
        }
        return copy;
    }

    private void linkAfter(Item<T> item, Item<T> after) {
        item.prevItem = after;
        item.nextItem = after.nextItem;
        after.nextItem.prevItem = item;
        after.nextItem = item;
        mSize++;
    }
}
