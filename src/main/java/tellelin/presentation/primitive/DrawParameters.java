package tellelin.presentation.primitive;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-call overrides for drawers. A drawer uses the value of a key that was put, and the
 * geometry's own value for any other.
 */
public class DrawParameters {

    /** 線色 (KColor) */
    public static final Object KEY_DRAW_COLOR = "DRAW_COLOR";
    /** 塗りつぶし色 (KFill) */
    public static final Object KEY_FILL_COLOR = "FILL_COLOR";
    /** 塗りつぶすかどうか (Boolean) */
    public static final Object KEY_FILL = "FILL";
    /** ローカル座標系 (LocalAxis2Df) */
    public static final Object KEY_LOCAL_AXIS = "LOCAL_AXIS";
    /** 線種 (KLineType) */
    public static final Object KEY_LINE_TYPE = "LINE_TYPE";

    /** A shared empty parameter set. */
    public static final DrawParameters NULL_PARAMETER = new DrawParameters();

    /**
     * Keys are matched by equals, so a string equal to a KEY constant finds the same entry.
     */
    private Map<Object, Object> mValues;

    public DrawParameters() {
        mValues = new HashMap<Object, Object>();
    }

    /**
     * Makes a copy, so puts on it leave the original alone.
     */
    public DrawParameters(DrawParameters p) {
        // Only the map is copied; the values themselves are shared with p.
        mValues = new HashMap<Object, Object>(p.mValues);
    }

    /**
     * NULL_PARAMETER is one shared instance, so a put on it is seen by every user.
     */
    public void put(Object key, Object value) {
        mValues.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        // Gives null both for a key never put and for one put with null; the two-argument form
        // tells them apart. The cast is unchecked, so a wrong T fails where the caller uses the
        // value.
        return (T) mValues.get(key);
    }

    /**
     * Returns def when the key was never put; a key put with null gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Object key, T def) {
        if (!mValues.containsKey(key)) return def;
        return (T) mValues.get(key);
    }
}
