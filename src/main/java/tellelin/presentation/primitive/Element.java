package tellelin.presentation.primitive;

import jp.kitec.lib.util.tree.ObjectFolder;

/**
 * An element of a presentation layer: it has an id and saves itself into a folder.
 */
public interface Element {

    /**
     * Set by the layer, for example when it renumbers from 1.
     */
    public void setID(int id);

    public void save(ObjectFolder savenode);
}
