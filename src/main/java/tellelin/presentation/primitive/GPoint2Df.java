/*
 * Stores one point in the plane as public x and y fields and implements the geometry operations
 * for it. Its bounds are the point itself and its distance is Euclidean. It also offers static
 * helpers that move a Point2d in place by offset, rotation, mirroring or a 90-degree turn, and one
 * that draws a highlight marker. save and readData store the coordinates under x and y.
 */
package tellelin.presentation.primitive;

import javax.vecmath.Point2d;

import jp.kitec.lib.geom.K2DPathFigurePoint;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.NethomeCoreResource;
import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;
import tellelin.util.ToolMath;

/**
 * 平面上の点を扱うクラスです。
 * 
 */
@GeomName(name = "POINT")
public class GPoint2Df extends Geometry implements K2DPathFigurePoint {
    /**
     * X座標
     */
    public double x;
    /**
     * Y座標
     */
    public double y;

    // 領域ごとのアプリケーションのためのフラグをもたせます。
    public transient Object flagObj;
    /**
     * Transient and, like flagObj, neither copied by copyTo nor written by save.
     */
    public transient short wideUseFlag;

    /**
     * デフォルトコンストラクタです。
     */
    public GPoint2Df() {
    }

    public int getType() {
        // Fixed value 0, distinct from the 1 that GLine returns.
        return 0;
    }

    /**
     * コンストラクタです。
     * 
     * @param x
     *            X 座標
     * @param y
     *            Y 座標
     */
    public GPoint2Df(double x, double y) {
        this();
        this.x = x;
        this.y = y;
    }

    /**
     * 座標を設定します。
     * 
     * @param x
     *            X 座標
     * @param y
     *            Y 座標
     */
    public void setXY(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * 座標を設定します。
     * 
     * @param p
     *            座標 p
     */
    public void setXY(GPoint2Df p) {
        setXY(p.getX(), p.getY());
    }

    @Override
    public void updateMinMax(KArea area) {
        area.updateMinMax(x, y);
    }

    @Override
    public Geometry copy() {
        return copyTo(new GPoint2Df());
    }

    @Override
    protected Geometry copyTo(Geometry g) {
        if (g == null || !(g instanceof GPoint2Df))
            return null;

        GPoint2Df p = (GPoint2Df) g;
        super.copyTo(p);
        // Only coordinates and the base Geometry state are copied; flagObj and wideUseFlag stay at
        // their defaults in the copy.
        p.setXY(this);
        return p;
    }

    @Override
    public double getDistanceToPoint(double x, double y) {
        // Plain Euclidean distance between the query point and this point.
        return ToolMath.getLength2D(x, y, this.x, this.y);
    }

    /**
     * Point2Dを表す Point2Dをオフセットさせます。
     * 
     * @param dx
     *            X距離
     * @param dy
     *            Y距離
     */
    public static void offset(Point2d p, double dx, double dy) {
        p.x += dx;
        p.y += dy;
    }

    /**
     * Point2Dを表す Point2Dを回転させます。
     * 
     * @param xc
     *            中心座標X
     * @param yc
     *            中心座標Y
     * @param angl
     *            回転角度
     */
    public static void rotate(Point2d p, double xc, double yc, double angl) {
        double tmpf[] = new double[2];
        ToolMath.rotation2D(xc, yc, angl, p.x, p.y, tmpf);
        // Rounds the rotated result to three decimals: 1.23456 becomes rint(1234.56) = 1235, then
        // 1.235.
        tmpf[0] = Math.rint(tmpf[0] * 1000) / 1000.0;
        tmpf[1] = Math.rint(tmpf[1] * 1000) / 1000.0;
        p.x = tmpf[0];
        p.y = tmpf[1];
    }

    /**
     * Point2Dを表す GPoint2Dを x軸で対称移動させます。基準x座標を指定できます。
     * 
     * @param x
     *            基準X座標
     * @param ofsx
     *            post-flipのX座標オフセット(0なら動かない)
     */
    public static void flipx(Point2d p, double x, double ofsx) {
        // Mirrors about the vertical line at x, then shifts. For example, x = 10 and p.x = 13 give
        // 7, and ofsx = 2 gives 9.
        p.x = x - (p.x - x) + ofsx;
    }

    /**
     * Point2Dを表す GPoint2Dを y軸で対称移動させます。基準y座標を指定できます。
     * 
     * @param y
     *            基準Y座標
     * @param ofsy
     *            post-flipのY座標オフセット(0なら動かない)
     */
    public static void flipy(Point2d p, double y, double ofsy) {
        // Mirrors about the horizontal line at y, then shifts by ofsy, the same way flipx does for
        // x.
        p.y = y - (p.y - y) + ofsy;
    }

    /**
     * Point2Dを表す GPoint2Dを反時計回りで90度回転させます。基準座標を指定できます。
     * 
     * @param x
     *            基準X座標
     * @param y
     *            基準Y座標
     * @param ofsx
     *            post-flipのX座標オフセット(0なら動かない)
     * @param ofsy
     *            post-flipのY座標オフセット(0なら動かない)
     */
    public static void rot(Point2d p, double x, double y, double ofsx, double ofsy) {
        double tmpx = p.x;
        double tmpy = p.y;
        // This rotates 90 degrees about (x,y), then shifts by (ofsx, ofsy).
        p.x = x - (tmpy - y) + ofsx;
        // For example, centre (0,0) and p = (1,0) give (0,1), and p = (0,1) gives (-1,0).
        p.y = y + (tmpx - x) + ofsy;
    }

    public static void drawHighLight(IRichGraphics d, DrawParameters params, Point2d p) {
        drawHighLight(d, params, p.x, p.y);
    }

    public static void drawHighLight(IRichGraphics d, DrawParameters params, double x, double y) {
        // Draws two marks of the same size at the point, the first in the colour taken from params
        // and the second in black on top of it.
        KColor c = params.get(DrawParameters.KEY_DRAW_COLOR);
        d.setColor(c);
        d.drawMark(x, y, NethomeCoreResource.MARKER_SIZE, 3);
        d.setColor(KColor.BLACK);
        d.drawMark(x, y, NethomeCoreResource.MARKER_SIZE, 2);
    }

    @Override
    public void save(ObjectFolder savenode) {
        if (savenode == null)
            return;

        super.save(savenode);
        // Set after the superclass save, so the folder is always named POINT whatever the base
        // class wrote.
        savenode.setName("POINT");

        savenode.addChild(new ObjectNode("x", Double.toString(x)));
        savenode.addChild(new ObjectNode("y", Double.toString(y)));

    }

    public static void readData(ObjectFolder of, Geometry g, GeomParser ps) throws Exception {
        if (!(g instanceof GPoint2Df))
            return;

        Geometry.readData(of, g, ps);

        GPoint2Df gp = (GPoint2Df) g;
        ObjectNode on = null;
        // Missing keys leave the coordinate unchanged, which is 0 for a point made by the default
        // constructor.
        if ((on = of.getNode("x")) != null)
            gp.x = ObjectNode.getNodeDouble(on);
        if ((on = of.getNode("y")) != null)
            gp.y = ObjectNode.getNodeDouble(on);
    }

}
