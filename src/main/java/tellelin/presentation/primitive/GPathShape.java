/*
 * Holds a path as an ordered list of KPath2d segments and derives closure, bounds and distance
 * from it. Bounds and distance walk the list while tracking a current point. That point starts at
 * (0,0) and moves to each segment's getX1/getY1 after that segment is handled. The order of
 * segments therefore decides each segment's start point. copy rebuilds every segment from its type
 * and points.
 */
package tellelin.presentation.primitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.geom.KPathSegmentUtil;
import jp.kitec.lib.kwt.KArea;

public class GPathShape extends GCurve {

    /**
     * Default 4096; copyTo copies it, and the builder uses the same default.
     */
    private int mWindingRule = 4096;

    protected ArrayList<KPath2d> mSegments;
    /**
     * Fixed at 10 and passed to each segment's distanceTo; copyTo does not copy it.
     */
    private int mDivCount = 10;

    public GPathShape() {
        mSegments = new ArrayList<KPath2d>();
    }

    public int getWindingRule() {
        return mWindingRule;
    }

    public void setWindingRule(int wind) {
        mWindingRule = wind;
    }

    public List<KPath2d> getSegments() {
        // Read-only view, so changes must go through addSegment, addSegments or clearSegment.
        return Collections.unmodifiableList(mSegments);
    }

    @Override
    public boolean isClosed() {
        // 種別4はパスを閉じるセグメント
        for (KPath2d p : mSegments) {
            // Any such segment anywhere in the list makes the path closed, not only a final one.
            if (p.getType() == 4)
                return true;
        }
        return false;
    }

    public void clearSegment() {
        mSegments.clear();
    }

    public void addSegment(KPath2d seg) {
        mSegments.add(seg);
    }

    public void addSegments(List<? extends KPath2d> segs) {
        mSegments.addAll(segs);
    }

    @Override
    public GPathShape copy() {
        return copyTo(new GPathShape());
    }

    @Override
    protected GPathShape copyTo(Geometry g) {
        if (g == null || !(g instanceof GPathShape))
            return null;

        GPathShape np = (GPathShape) g;
        super.copyTo(np);
        np.mWindingRule = mWindingRule;

        // segmentの作り変え
        np.clearSegment();
        // One six-element buffer is reused for every segment; getPoints fills it and
        // getPathSegment builds the copied segment from the type and those values.
        double[] points = new double[6];
        for (int i = 0; i < mSegments.size(); i++) {
            KPath2d org = mSegments.get(i);
            int type = org.getType();
            org.getPoints(points);
            np.addSegment(KPathSegmentUtil.getPathSegment(type, points));
        }

        return np;
    }

    @Override
    public void updateMinMax(KArea area) {
        double currx = 0, curry = 0;
        for (int i = 0; i < mSegments.size(); i++) {
            KPath2d seg = mSegments.get(i);
            // The previous segment's end is passed as this segment's start; the first segment
            // starts from (0,0).
            seg.updateMinMax(area, currx, curry);
            currx = seg.getX1();
            curry = seg.getY1();
        }
    }

    @Override
    public double getDistanceToPoint(double x, double y) {
        double min = Double.POSITIVE_INFINITY;
        double currx = 0, curry = 0;
        for (int i = 0; i < mSegments.size(); i++) {
            KPath2d seg = mSegments.get(i);
            // With no segments the loop is skipped and positive infinity is returned.
            double l = seg.distanceTo(x, y, currx, curry, mDivCount);
            if (l < min)
                min = l;
            currx = seg.getX1();
            curry = seg.getY1();
        }
        return min;
    }

}
