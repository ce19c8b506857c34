// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// ObjectFolder is a named folder of the tree holding child nodes and child folders in order.
package jp.kitec.lib.util.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A named folder holding nodes and sub-folders; children keep their order
 * and several may share a name.
 */
public class ObjectFolder {

    private String mName;
    private final List<ObjectNode> mNodes = new ArrayList<>();
    private final List<ObjectFolder> mFolders = new ArrayList<>();

    /**
     * Creates an empty folder with the given name.
     */
    public ObjectFolder(String name) {
        mName = name;
    }

    /**
     * Returns the folder name.
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets the folder name.
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Returns the first child node with that name, or null.
     */
    public ObjectNode getNode(String name) {
        for (ObjectNode node : mNodes) {
            if (name == null ? node.getName() == null : name.equals(node.getName())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Appends a child node.
     */
    public void addChild(ObjectNode node) {
        mNodes.add(node);
    }

    /**
     * Appends a child folder. The flag is accepted as callers pass it and
     * changes nothing here.
     */
    public void addChild(ObjectFolder folder, boolean b) {
        mFolders.add(folder);
    }

    /**
     * Appends a child node holding the value's text, {@code String.valueOf(value)}.
     */
    public void addNode(String name, Object value) {
        mNodes.add(new ObjectNode(name, String.valueOf(value)));
    }

    /**
     * Returns the child folders in order.
     */
    public List<ObjectFolder> getFolders() {
        return new ArrayList<>(mFolders);
    }
}
