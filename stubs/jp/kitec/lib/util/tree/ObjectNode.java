// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// ObjectNode is a named value in an ObjectFolder tree; its text can be read as numbers etc.
package jp.kitec.lib.util.tree;

/**
 * A named leaf value of the tree.
 */
public class ObjectNode {

    private final String mName;
    private final Object mObject;

    /**
     * Creates a node with the given name and value.
     */
    public ObjectNode(String name, Object value) {
        mName = name;
        mObject = value;
    }

    /**
     * Returns the node name.
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns the value as stored.
     */
    public Object getObject() {
        return mObject;
    }

    /**
     * Returns the value's text, {@code String.valueOf(value)}.
     */
    public String getString() {
        return String.valueOf(mObject);
    }

    /**
     * Parses the value's text as an int.
     */
    public int getInt() {
        return Integer.parseInt(getString().trim());
    }

    /**
     * Parses the value's text as a double.
     */
    public double getDouble() {
        return Double.parseDouble(getString().trim());
    }

    /**
     * Parses the value's text as a float.
     */
    public float getFloat() {
        return Float.parseFloat(getString().trim());
    }

    /**
     * Parses the value's text as a boolean ("true", ignoring case).
     */
    public boolean getBool() {
        return Boolean.parseBoolean(getString().trim());
    }

    /**
     * Returns {@code node.getDouble()}.
     */
    public static double getNodeDouble(ObjectNode node) {
        return node.getDouble();
    }
}
