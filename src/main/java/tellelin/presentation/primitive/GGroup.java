/*
 * Groups child geometries into one geometry and answers bounds, distance and containment queries
 * for them. Each query uses either a cached bounding area or each child in turn, chosen by the
 * traverse flag. The cached area is rebuilt lazily from the children's updateMinMax whenever it is
 * null. In automatic mode adding or removing a child clears it, while in manual mode setArea fixes
 * it. copy and readData rebuild the child list, and save writes each child into its own
 * sub-folder.
 */
package tellelin.presentation.primitive;

import java.util.ArrayList;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.util.RefList;
import jp.kitec.lib.util.tree.ObjectFolder;

import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;
import tellelin.util.ToolPolygon;

/**
 * ジェオメトリ群グループクラスです。
 */
@GeomName(name = "GROUP")
public class GGroup extends Geometry {

    /**
     * Children in insertion order; save writes them in this order and readData appends them back
     * in folder order.
     */
    private ArrayList<Geometry> mChildren = new ArrayList<Geometry>();
    /**
     * Cached bounding area; null means it must be rebuilt from the children by updateArea before
     * use.
     */
    private KArea mArea;
    /**
     * When true the area follows the children and setArea is refused; when false the last area set
     * or computed is kept even as children change.
     */
    private boolean mAutoArea = true;
    /**
     * When true, distance and containment queries ask each child instead of using the bounding
     * area.
     */
    private boolean mTraverseChildren;

    /**
     * 子要素の数を取得します。
     */
    public int getChildCount() {
        return mChildren.size();
    }

    /**
     * 子要素を取得します。
     */
    public Geometry getChild(int index) {
        return mChildren.get(index);
    }

    /**
     * 子要素を追加します。
     */
    public boolean addChild(Geometry e) {
        // Only automatic mode drops the cache here; in manual mode the stored area survives the
        // change.
        if (mAutoArea)
            mArea = null;
        return mChildren.add(e);
    }

    /**
     * 子要素を削除します。
     */
    public boolean removeChild(Geometry o) {
        if (mAutoArea)
            mArea = null;
        return mChildren.remove(o);
    }

    /**
     * 範囲を設定します。
     */
    public void setArea(KArea area) {
        // Callers must call setAutoArea(false) first, otherwise this throws IllegalStateException.
        if (mAutoArea)
            throw new IllegalStateException();

        // The existing KArea is reused when present, so the argument's values are copied in rather
        // than the argument being kept.
        if (mArea == null)
            mArea = new KArea();
        mArea.setArea(area);
    }

    /**
     * 範囲の自動計算フラグを設定します。
     */
    public void setAutoArea(boolean autoArea) {
        mAutoArea = autoArea;
        // Switching to automatic discards any manual area, so the next query recomputes it;
        // switching to manual keeps the current cache as it is.
        if (mAutoArea)
            mArea = null;
    }

    public void setTraverseChildren(boolean traverseChildren) {
        mTraverseChildren = traverseChildren;
    }

    public boolean isTraverseChildren() {
        return mTraverseChildren;
    }

    @Override
    public void updateMinMax(KArea area) {
        // Also taken in manual mode when no area was ever set, so the children's bounds become the
        // cached manual area.
        if (mArea == null)
            updateArea();

        area.updateMinMax(mArea);
    }

    /**
     * Builds a fresh KArea and lets every child widen it, then keeps it as the cache. Edits made
     * directly to a child do not clear the cache; only addChild, removeChild and setAutoArea(true)
     * do.
     */
    private void updateArea() {
        mArea = new KArea();
        // Minmaxから最大最小範囲を求める
        for (Geometry g : mChildren) {
            g.updateMinMax(mArea);
        }
    }

    @Override
    public GGroup copy() {
        return copyTo(new GGroup());
    }

    @Override
    protected GGroup copyTo(Geometry g) {
        if (g == null || !(g instanceof GGroup))
            return null;

        GGroup np = (GGroup) g;
        super.copyTo(np);
        np.mAutoArea = mAutoArea;
        np.mTraverseChildren = mTraverseChildren;
        // This is a deep copy: each child is copied, and adding it to the target resets the
        // target's auto bounds. A manual area is copied after the children.
        for (Geometry c : mChildren) {
            np.addChild(c.copy());
        }
        if (!mAutoArea && mArea != null)
            np.setArea(mArea);
        return np;
    }

    @Override
    public double getDistanceToPoint(double x, double y) {
        if (mTraverseChildren) {
            // With no children the loop never runs and the result stays positive infinity.
            double len = Double.POSITIVE_INFINITY;
            for (Geometry c : mChildren) {
                double l = c.getDistanceToPoint(x, y);
                if (l < len)
                    len = l;
            }
            return len;
        } else {
            if (mArea == null)
                updateArea();

            // In this mode the distance is measured to the group's bounding area, not to any
            // child's actual outline.
            return mArea.distanceTo(x, y);
        }
    }

    /**
     * (X1,Y1)、(X2,Y2)の範囲内に、GGroupの外形が完全に入っていれば真を返します。
     * 
     * @param minx
     * @param miny
     * @param maxx
     * @param maxy
     * @return <DL>
     *         <DL>
     *         <DD>true - 完全に範囲内に入っている
     *         <DD>false - 範囲内に入っていない
     *         </DL>
     *         </DL>
     */
    @Override
    public boolean isInner(double minx, double miny, double maxx, double maxy) {
        if (mTraverseChildren) {
            // Every child must be inside; an empty group passes, returning true.
            for (Geometry c : mChildren) {
                if (!c.isInner(minx, miny, maxx, maxy))
                    return false;
            }
            return true;
        } else {
            if (mArea == null)
                updateArea();
            // Bounds are inclusive here: an area edge lying exactly on minx still counts as
            // inside.
            if (mArea.minX >= minx && mArea.maxX <= maxx && mArea.minY >= miny && mArea.maxY <= maxy)
                return true;
            else
                return false;
        }
    }

    /**
     * ベクトルVで示された多角形の範囲内に、GGroupの外形が完全に入っていれば真を返します。
     * 
     * @param v
     * @return <DL>
     *         <DL>
     *         <DD>true - 完全に範囲内に入っている
     *         <DD>false - 範囲内に入っていない
     *         </DL>
     *         </DL>
     */
    @Override
    public boolean isInner(RefList<Point2d> v) {
        if (mTraverseChildren) {
            for (Geometry c : mChildren) {
                if (!c.isInner(v))
                    return false;
            }
            return true;
        } else {
            if (mArea == null)
                updateArea();
            // Tests the four corners of the bounding area against the polygon; all four must be
            // inside.
            if (ToolPolygon.isInnerPolygon(v, mArea.minX, mArea.minY) && ToolPolygon.isInnerPolygon(v, mArea.minX, mArea.maxY) && ToolPolygon.isInnerPolygon(v, mArea.maxX, mArea.minY)
                    && ToolPolygon.isInnerPolygon(v, mArea.maxX, mArea.maxY))
                return true;
            else
                return false;
        }
    }

    @Override
    public void save(ObjectFolder savenode) {
        // A null target is ignored without writing anything.
        if (savenode == null)
            return;

        super.save(savenode);

        // Each child is saved into a child folder of its own, in order.
        for (Geometry c : mChildren) {
            // Each child gets a fresh unnamed folder; the child's own save fills in its data.
            ObjectFolder of = new ObjectFolder("");
            c.save(of);
            savenode.addChild(of, true);
        }
    }

    public static void readData(ObjectFolder of, Geometry g, GeomParser ps) throws Exception {
        // Input that is not a GGroup is silently ignored. Each child folder is read back through
        // the parser.
        if (!(g instanceof GGroup))
            return;
        GGroup gp = (GGroup) g;

        Geometry.readData(of, g, ps);
        // Parsed children are appended, so reading into a group that already has children keeps
        // the old ones first.
        for (ObjectFolder f : of.getFolders()) {
            gp.addChild((Geometry) ps.getGeometry(f));
        }
    }

}
