package tellelin.presentation.primitive;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;

import tellelin.util.ToolMath;

/**
 * ジェオメトリ円・楕円・円弧クラスです。<br>
 * 
 * The centre, the radii along the ellipse's own axes, the axis rotation, and the arc from start
 * over sweep; the angles are in radians and measured in the ellipse's own axes, as the drawer
 * draws them.
 */
public class GCircle extends GCurve {

    /** Straight pieces of a full turn when measuring the distance to the arc. */
    private static final int DIVIDE = 360;

    private double mX;
    private double mY;
    private double mRx;
    private double mRy;
    private double mAngle;
    private double mStart;
    private double mSweep;
    private KArcType mArcType;

    /**
     * コンストラクタです。
     */
    public GCircle() {
        // A full open turn of radius 0 at the origin; copy() overwrites every field afterwards.
        this(0, 0, 0, 0, 0, 0, 2 * Math.PI, KArcType.OPEN);
    }

    /**
     * コンストラクタです。
     * 
     * @param x
     *            中心X
     * @param y
     *            中心Y
     * @param rx
     *            X軸方向の半径
     * @param ry
     *            Y軸方向の半径
     * @param angle
     *            軸の回転角度
     * @param start
     *            開始角度
     * @param sweep
     *            円弧の角度(負なら時計回り)
     * @param type
     *            円弧の種類
     */
    public GCircle(double x, double y, double rx, double ry, double angle, double start, double sweep, KArcType type) {
        // Lines default to black; the fill colour and line type stay null until set.
        mGeomColor = KColor.BLACK;
        mX = x;
        mY = y;
        mRx = rx;
        mRy = ry;
        mAngle = angle;
        mStart = start;
        mSweep = sweep;
        mArcType = type;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public double getRx() {
        return mRx;
    }

    public double getRy() {
        return mRy;
    }

    public double getAngle() {
        return mAngle;
    }

    public double getStart() {
        return mStart;
    }

    public double getSweep() {
        return mSweep;
    }

    public KArcType getArcType() {
        return mArcType;
    }

    /**
     * A full turn is closed.
     */
    @Override
    public boolean isClosed() {
        // The 0.001 slack keeps a sweep computed as 2PI with rounding closed. A negative sweep
        // counts by its size.
        return Math.abs(mSweep) >= 2 * Math.PI - 0.001;
    }

    /**
     * Where the ellipse meets its own axes, kept where they lie on the arc.
     */
    public List<Point2d> getMaxPts() {
        List<Point2d> pts = new ArrayList<Point2d>();
        // The lower end of the arc, whichever way it runs: start 1 and sweep -0.5 give 0.5,
        // covering [0.5, 1].
        double from = Math.min(mStart, mStart + mSweep);
        for (int i = 0; i < 4; i++) {
            double t = i * Math.PI / 2;
            // An axis point is kept when its angle past from, brought into [0, 2PI), is within the
            // sweep. Start 3PI/2 and sweep PI keep t = 0, PI/2 and 3PI/2, but not PI, which lies
            // 3PI/2 past.
            if (isClosed() || ToolMath.getAngl2PI(t - from) <= Math.abs(mSweep) + 0.001) {
                pts.add(getPoint(t));
            }
        }
        return pts;
    }

    /**
     * The point of the ellipse at parameter t.
     */
    private Point2d getPoint(double t) {
        // The point in the ellipse's own axes, then turned by mAngle about the centre. rx 2, ry 1,
        // angle PI/2 and t 0 give (x, y + 2).
        double lx = mRx * Math.cos(t);
        double ly = mRy * Math.sin(t);
        double cos = Math.cos(mAngle);
        double sin = Math.sin(mAngle);
        return new Point2d(mX + lx * cos - ly * sin, mY + lx * sin + ly * cos);
    }

    @Override
    public void updateMinMax(KArea area) {
        // The box takes both ends and the axis points on the arc. The centre is not added, so a
        // short arc's box covers only the arc.
        Point2d s = getPoint(mStart);
        Point2d e = getPoint(mStart + mSweep);
        area.updateMinMax(s.x, s.y);
        area.updateMinMax(e.x, e.y);
        for (Point2d p : getMaxPts()) {
            area.updateMinMax(p.x, p.y);
        }
    }

    @Override
    public double getDistanceToPoint(double x, double y) {
        // The arc is measured as a polyline of short straight pieces.
        int n = Math.max(1, (int) Math.ceil(Math.abs(mSweep) / (2 * Math.PI) * DIVIDE));
        Point2d p0 = getPoint(mStart);
        double min = ToolMath.getLength2D(x, y, p0.x, p0.y);
        // A full turn is cut into 360 pieces, with at least one piece: a quarter sweep gives 90
        // and a zero sweep 1. The last piece ends exactly at start + sweep.
        for (int i = 1; i <= n; i++) {
            Point2d p1 = getPoint(mStart + mSweep * i / n);
            double len = ToolMath.getLengthLimitLineToPoint2D(x, y, p0.x, p0.y, p1.x, p1.y);
            // When the foot falls off the piece, the far end stands in. The near end was already
            // measured as the previous far end, or as p0.
            if (len < 0)
                len = ToolMath.getLength2D(x, y, p1.x, p1.y);
            min = Math.min(min, len);
            p0 = p1;
        }
        return min;
    }

    @Override
    public GCircle copy() {
        // Copies into a fresh default circle, so no state of the target survives.
        return copyTo(new GCircle());
    }

    @Override
    protected GCircle copyTo(Geometry g) {
        // Any target that is not a GCircle gives null.
        if (g == null || !(g instanceof GCircle))
            return null;

        GCircle c = (GCircle) g;
        // The colour, fill and line settings are copied first.
        super.copyTo(c);
        c.mX = mX;
        c.mY = mY;
        c.mRx = mRx;
        c.mRy = mRy;
        c.mAngle = mAngle;
        c.mStart = mStart;
        c.mSweep = mSweep;
        c.mArcType = mArcType;
        return c;
    }
}
