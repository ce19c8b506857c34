/*
 * Base of geometries that carry a line colour, a fill colour, a fill flag, a line type and a
 * draw-line flag. copyTo chains upward: GCircle's copyTo calls this one, which calls Geometry's
 * before copying these five fields, so each level copies only its own state.
 */
package tellelin.presentation.primitive;

import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KLineType;
import jp.kitec.lib.util.tree.ObjectFolder;

import tellelin.presentation.GeomParser;

/**
 * 線色、塗りつぶし、線種を持つジオメトリの基底クラスです。
 */
public abstract class GCurve extends Geometry implements IFillableGeometry {

    protected KColor mGeomColor;
    protected KFill mFillColor;
    protected boolean mFill;
    protected KLineType mLineType;
    /**
     * Lines are drawn unless setDrawLine(false) is called; the line type has no setter here.
     */
    protected boolean mDrawLine = true;

    public KColor getGeomColor() {
        return mGeomColor;
    }

    public void setGeomColor(KColor c) {
        mGeomColor = c;
    }

    public KLineType getLineType() {
        return mLineType;
    }

    public void setFillMode(boolean b) {
        mFill = b;
    }

    public boolean isFillMode() {
        return mFill;
    }

    public void setDrawLine(boolean b) {
        mDrawLine = b;
    }

    public boolean isDrawLine() {
        return mDrawLine;
    }

    public void setFillColor(KFill f) {
        mFillColor = f;
    }

    public KFill getFillColor() {
        return mFillColor;
    }

    /**
     * 閉じた図形かどうか
     */
    public abstract boolean isClosed();

    @Override
    protected Geometry copyTo(Geometry g) {
        // Returns null for a target that is not a GCurve; colours, fill and line type are copied
        // as references, not cloned.
        if (g == null || !(g instanceof GCurve))
            return null;

        GCurve c = (GCurve) g;
        super.copyTo(c);
        c.mGeomColor = mGeomColor;
        c.mFillColor = mFillColor;
        c.mFill = mFill;
        c.mLineType = mLineType;
        c.mDrawLine = mDrawLine;
        return c;
    }

    public static void readData(ObjectFolder of, Geometry g, GeomParser ps) throws Exception {
        Geometry.readData(of, g, ps);
    }
}
