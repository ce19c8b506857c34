/*
 * Represents a straight segment between two points A and B. Bounds come from both endpoints. The
 * distance is either a limited point-to-segment distance or the distance to the nearer endpoint.
 * Containment requires both endpoints inside. save and readData store the endpoints as x1, y1, x2,
 * y2 after the curve data handled by GCurve. Getters return copies of the endpoints, while setters
 * and copyTo write into the existing point objects.
 */
package tellelin.presentation.primitive;

import java.io.Serializable;

import javax.vecmath.Point2d;

import jp.kitec.lib.geom.K2DPathFigureLine;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KLineType;
import jp.kitec.lib.util.RefList;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;
import tellelin.util.ToolMath;
import tellelin.util.ToolMathEx;
import tellelin.util.ToolPolygon;

/**
 * ジェオメトリ直線クラスです。
 */
@GeomName(name = "LINE")
public class GLine extends GCurve implements K2DPathFigureLine, Serializable {

    /**
     * Never null when built through the constructors shown; setA, setB and copyTo overwrite it in
     * place, so it must exist first.
     */
    private Point2d pA;
    private Point2d pB;

    /**
     * コンストラクタです。<br>
     * 
     * GeomName属性によってこの直線の名前がLINEとなります。
     */
    public GLine() {
        // Fresh points are required here because copyTo and readData write into pA and pB rather
        // than replacing them.
        this(new Point2d(), new Point2d());
    }

    /**
     * コンストラクタです。
     * 
     * @param p1
     *            点1
     * @param p2
     *            点2
     */
    public GLine(Point2d p1, Point2d p2) {
        this(p1, p2, null);
    }

    /**
     * コンストラクタです。
     * 
     * @param p1
     *            点1
     * @param p2
     *            点2
     * @param ltype
     *            線タイプ
     */
    public GLine(Point2d p1, Point2d p2, KLineType ltype) {
        mGeomColor = KColor.BLACK;
        // The caller's points are stored as given, not copied, so later changes to p1 or p2 move
        // this line.
        pA = p1;
        pB = p2;
        mLineType = ltype;
    }

    public GLine(double x1, double y1, double x2, double y2) {
        this(new Point2d(x1, y1), new Point2d(x2, y2));
    }

    /**
     * A点の座標を取得します。
     * 
     * @return A点
     */
    public Point2d getA() {
        // Returns a clone so callers cannot move the endpoint through the returned object.
        return (Point2d) pA.clone();
    }

    /**
     * A点の座標を設定します。
     * 
     * @param pA
     *            A点
     */
    public void setA(Point2d pA) {
        // Copies the coordinates into the existing point; the argument object is not kept.
        this.pA.set(pA);
    }

    /**
     * B点の座標を取得します。
     * 
     * @return B点
     */
    public Point2d getB() {
        return (Point2d) pB.clone();
    }

    /**
     * B点の座標を設定します。
     * 
     * @param pB
     *            B点
     */
    public void setB(Point2d pB) {
        this.pB.set(pB);
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public void updateMinMax(KArea area) {
        area.updateMinMax(pA.x, pA.y);
        area.updateMinMax(pB.x, pB.y);
    }

    @Override
    public GLine copy() {
        return copyTo(new GLine());
    }

    @Override
    protected GLine copyTo(Geometry g) {
        if (g == null || !(g instanceof GLine))
            return null;

        GLine gl = (GLine) g;
        super.copyTo(gl);
        gl.pA.set(pA);
        gl.pB.set(pB);
        return gl;
    }

    @Override
    public double getDistanceToPoint(double x, double y) {
        // When this returns a negative value, the distance to the nearer endpoint is used instead.
        // For example, point (5,3) against endpoints (0,0) and (3,4) gives a = 5.83 and b = 2.24,
        // so 2.24 is returned.
        double len = ToolMath.getLengthLimitLineToPoint2D(x, y, pA.x, pA.y, pB.x, pB.y);
        if (len < 0) {
            double a = ToolMathEx.getLength2D(x, y, pA.x, pA.y);
            double b = ToolMathEx.getLength2D(x, y, pB.x, pB.y);
            return Math.min(a, b);
        } else {
            return len;
        }
    }

    @Override
    public boolean isInner(double minx, double miny, double maxx, double maxy) {
        boolean p1 = false, p2 = false;

        // Strict bounds: an endpoint lying exactly on the rectangle's edge, such as pA.x equal to
        // minx, makes the line count as not inside.
        if (pA.x > minx && pA.x < maxx && pA.y > miny && pA.y < maxy)
            p1 = true;

        if (pB.x > minx && pB.x < maxx && pB.y > miny && pB.y < maxy)
            p2 = true;

        if (p1 && p2)
            return true;
        else
            return false;
    }

    @Override
    public boolean isInner(RefList<Point2d> v) {
        if (ToolPolygon.isInnerPolygon(v, pA.x, pA.y) && ToolPolygon.isInnerPolygon(v, pB.x, pB.y))
            return true;
        else
            return false;
    }

    @Override
    public void save(ObjectFolder savenode) {
        if (savenode == null)
            return;

        super.save(savenode);

        // Coordinates are written as decimal strings under x1, y1, x2 and y2, the keys readData
        // looks up.
        savenode.addChild(new ObjectNode("x1", Double.toString(pA.x)));
        savenode.addChild(new ObjectNode("y1", Double.toString(pA.y)));
        savenode.addChild(new ObjectNode("x2", Double.toString(pB.x)));
        savenode.addChild(new ObjectNode("y2", Double.toString(pB.y)));

    }

    public static void readData(ObjectFolder of, Geometry g, GeomParser ps) throws Exception {
        if (!(g instanceof GLine))
            return;

        GLine gp = (GLine) g;

        // GCurve's part is read first, then the endpoints are written directly into the existing
        // points.
        GCurve.readData(of, g, ps);

        ObjectNode on = null;
        // Any missing key leaves that coordinate at its current value, which is 0 for a line made
        // by the no-argument constructor.
        if ((on = of.getNode("x1")) != null)
            gp.pA.x = ObjectNode.getNodeDouble(on);
        if ((on = of.getNode("y1")) != null)
            gp.pA.y = ObjectNode.getNodeDouble(on);

        if ((on = of.getNode("x2")) != null)
            gp.pB.x = ObjectNode.getNodeDouble(on);
        if ((on = of.getNode("y2")) != null)
            gp.pB.y = ObjectNode.getNodeDouble(on);

    }

    public int getType() {
        // Fixed value 1, distinct from the 0 that GPoint2Df returns.
        return 1;
    }

    /**
     * ＸＹ座標の開始点Ｘを取得する
     */
    public double getX1() {
        return pA.x;
    }

    /**
     * ＸＹ座標の終了点Ｘを取得する
     */
    public double getX2() {
        return pB.x;
    }

    /**
     * ＸＹ座標の開始点Ｙを取得する
     */
    public double getY1() {
        return pA.y;
    }

    /**
     * ＸＹ座標の終了点Ｙを取得する
     */
    public double getY2() {
        return pB.y;
    }

    /**
     * ＸＹ座標の開始点Ｘを設定する
     */
    public void setX1(double x) {
        // Writes straight into pA, so any point passed to the constructor also changes.
        pA.x = x;
    }

    /**
     * ＸＹ座標の終了点Ｘを設定する
     */
    public void setX2(double x) {
        pB.x = x;
    }

    /**
     * ＸＹ座標の開始点Ｙを設定する
     */
    public void setY1(double y) {
        pA.y = y;
    }

    /**
     * ＸＹ座標の終了点Ｙを設定する
     */
    public void setY2(double y) {
        pB.y = y;
    }

}
