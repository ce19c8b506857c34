// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Factory for path segments and an iterator over a list of them.
package jp.kitec.lib.geom;

import java.util.List;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KPathIterator;

/**
 * Creates path segments and iterates over segment lists.
 */
public final class KPathSegmentUtil {

    private static final int SEG_MOVETO = 0;
    private static final int SEG_LINETO = 1;
    private static final int SEG_QUADTO = 2;
    private static final int SEG_CUBICTO = 3;
    private static final int SEG_CLOSE = 4;

    /** Number of samples used along a curve when growing a bounding area. */
    private static final int BOUNDS_SAMPLES = 16;

    private KPathSegmentUtil() {
    }

    /** Returns a move segment to (x, y). */
    public static KPath2d moveTo(double x, double y) {
        return new Segment(SEG_MOVETO, new double[] {x, y});
    }

    /** Returns a straight line segment to (x, y). */
    public static KPath2d lineTo(double x, double y) {
        return new Segment(SEG_LINETO, new double[] {x, y});
    }

    /** Returns a quadratic curve segment with control (cx, cy) ending at (x, y). */
    public static KPath2d quadTo(double cx, double cy, double x, double y) {
        return new Segment(SEG_QUADTO, new double[] {cx, cy, x, y});
    }

    /** Returns a cubic curve segment with controls (cx1, cy1), (cx2, cy2) ending at (x, y). */
    public static KPath2d cubicTo(double cx1, double cy1, double cx2, double cy2, double x, double y) {
        return new Segment(SEG_CUBICTO, new double[] {cx1, cy1, cx2, cy2, x, y});
    }

    /** Returns a close segment. */
    public static KPath2d close() {
        return new Segment(SEG_CLOSE, new double[0]);
    }

    /**
     * Builds a segment from a type and points laid out as {@link KPath2d#getPoints} writes them.
     * The points are copied.
     */
    public static KPath2d getPathSegment(int type, double[] points) {
        int n = pointCount(type) * 2;
        double[] p = new double[n];
        System.arraycopy(points, 0, p, 0, n);
        return new Segment(type, p);
    }

    /** Returns an iterator over the given segments with the given winding rule. */
    public static KPathIterator iterator(List<? extends KPath2d> segs, int windingRule) {
        return new SegmentIterator(segs, windingRule);
    }

    /** Number of points (control points plus end point) stored for a segment type. */
    private static int pointCount(int type) {
        switch (type) {
        case SEG_MOVETO:
        case SEG_LINETO:
            return 1;
        case SEG_QUADTO:
            return 2;
        case SEG_CUBICTO:
            return 3;
        case SEG_CLOSE:
            return 0;
        default:
            throw new IllegalArgumentException("unknown segment type: " + type);
        }
    }

    /** Distance from (px, py) to the straight segment (x0, y0)-(x1, y1). */
    private static double segmentDistance(double px, double py, double x0, double y0, double x1, double y1) {
        double dx = x1 - x0;
        double dy = y1 - y0;
        double len2 = dx * dx + dy * dy;
        double t = 0;
        if (len2 > 0) {
            t = ((px - x0) * dx + (py - y0) * dy) / len2;
            t = Math.max(0, Math.min(1, t));
        }
        double qx = x0 + t * dx - px;
        double qy = y0 + t * dy - py;
        return Math.sqrt(qx * qx + qy * qy);
    }

    /** One segment of any type; the points are stored as getPoints writes them. */
    private static final class Segment implements KPath2d {

        private final int mType;
        private final double[] mPoints;

        Segment(int type, double[] points) {
            pointCount(type);
            mType = type;
            mPoints = points;
        }

        @Override
        public int getType() {
            return mType;
        }

        @Override
        public void getPoints(double[] six) {
            System.arraycopy(mPoints, 0, six, 0, mPoints.length);
        }

        @Override
        public double getX1() {
            return mPoints.length == 0 ? 0 : mPoints[mPoints.length - 2];
        }

        @Override
        public double getY1() {
            return mPoints.length == 0 ? 0 : mPoints[mPoints.length - 1];
        }

        /** Writes the point at parameter t (0..1) of a curve starting at (cx, cy) into out. */
        private void curvePoint(double cx, double cy, double t, double[] out) {
            double u = 1 - t;
            if (mType == SEG_QUADTO) {
                out[0] = u * u * cx + 2 * u * t * mPoints[0] + t * t * mPoints[2];
                out[1] = u * u * cy + 2 * u * t * mPoints[1] + t * t * mPoints[3];
            } else {
                double a = u * u * u;
                double b = 3 * u * u * t;
                double c = 3 * u * t * t;
                double d = t * t * t;
                out[0] = a * cx + b * mPoints[0] + c * mPoints[2] + d * mPoints[4];
                out[1] = a * cy + b * mPoints[1] + c * mPoints[3] + d * mPoints[5];
            }
        }

        @Override
        public void updateMinMax(KArea a, double currx, double curry) {
            switch (mType) {
            case SEG_MOVETO:
            case SEG_LINETO:
                a.updateMinMax(mPoints[0], mPoints[1]);
                break;
            case SEG_QUADTO:
            case SEG_CUBICTO:
                double[] p = new double[2];
                for (int i = 1; i <= BOUNDS_SAMPLES; i++) {
                    curvePoint(currx, curry, (double) i / BOUNDS_SAMPLES, p);
                    a.updateMinMax(p[0], p[1]);
                }
                break;
            default:
                break;
            }
        }

        @Override
        public double distanceTo(double x, double y, double currx, double curry, int divCount) {
            switch (mType) {
            case SEG_LINETO:
                return segmentDistance(x, y, currx, curry, mPoints[0], mPoints[1]);
            case SEG_QUADTO:
            case SEG_CUBICTO:
                int n = Math.max(1, divCount);
                double min = Double.POSITIVE_INFINITY;
                double[] p = new double[2];
                double px = currx;
                double py = curry;
                for (int i = 1; i <= n; i++) {
                    curvePoint(currx, curry, (double) i / n, p);
                    min = Math.min(min, segmentDistance(x, y, px, py, p[0], p[1]));
                    px = p[0];
                    py = p[1];
                }
                return min;
            default:
                return Double.POSITIVE_INFINITY;
            }
        }
    }

    /** Walks a list of segments in order. */
    private static final class SegmentIterator implements KPathIterator {

        private final List<? extends KPath2d> mSegs;
        private final int mWindingRule;
        private int mIndex;

        SegmentIterator(List<? extends KPath2d> segs, int windingRule) {
            mSegs = segs;
            mWindingRule = windingRule;
        }

        @Override
        public int getWindingRule() {
            return mWindingRule;
        }

        @Override
        public boolean isDone() {
            return mIndex >= mSegs.size();
        }

        @Override
        public void next() {
            mIndex++;
        }

        @Override
        public int currentSegment(double[] coords) {
            KPath2d seg = mSegs.get(mIndex);
            seg.getPoints(coords);
            return seg.getType();
        }
    }
}
