/*
 * Draws an image inside a rotated rectangle. Centre, rotation angle and size are all held in one
 * KRotatedArea, and bounds, distance and containment are all computed from that area's points.
 * save writes the placement fields but not the image itself, and readData restores them with
 * missing values falling back to zero. copy gives the new instance its own area but the same
 * KImage object.
 */
package tellelin.presentation.primitive;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KImage;
import jp.kitec.lib.kwt.KRotatedArea;
import jp.kitec.lib.util.RefList;
import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.lib.util.tree.ObjectNode;

import tellelin.presentation.GeomName;
import tellelin.presentation.GeomParser;
import tellelin.util.ToolPolygon;

/**
 * ジェオメトリ画像クラスです。
 */
@GeomName(name = "IMAGE")
public class GImage extends Geometry {

    /**
     * Single source of truth for centre, angle and size; the getters and setters delegate to it.
     */
    protected KRotatedArea mArea = new KRotatedArea();
    /**
     * Not written by save or read by readData, so it must be set again after loading.
     */
    protected KImage mImage;

    /**
     * コンストラクタです。
     */
    public GImage() {
    }

    /**
     * コンストラクタです。
     * 
     * @param cp
     *            中心座標
     * @param angle
     *            回転角度
     * @param size
     *            サイズ
     * @param image
     *            イメージ
     */
    public GImage(Point2d cp, double angle, Vector2d size, KImage image) {
        mArea.setCenter(cp);
        mArea.setRotation(angle);
        mArea.setSize(size);
        mImage = image;
    }

    /**
     * 中心座標を取得します。
     * 
     * @return 中心座標
     */
    public Point2d getCenter() {
        return mArea.getCenter();
    }

    /**
     * 中心座標を設定します。
     * 
     * @param cp
     *            中心座標
     */
    public void setCenter(Point2d cp) {
        mArea.setCenter(cp);
    }

    /**
     * 回転角度を取得します。
     * 
     * @return 回転角度
     */
    public double getAngle() {
        return mArea.getRotation();
    }

    /**
     * 回転角度を設定します。
     * 
     * @param angl
     *            回転角度
     */
    public void setAngle(double angl) {
        mArea.setRotation(angl);
    }

    /**
     * サイズを取得します。
     * 
     * @return サイズ
     */
    public Vector2d getSize() {
        return mArea.getSize();
    }

    /**
     * サイズを設定します。
     * 
     * @param size
     *            サイズ
     */
    public void setSize(Vector2d size) {
        mArea.setSize(size);
    }

    /**
     * イメージを取得します。
     * 
     * @return イメージ
     */
    public KImage getImage() {
        return mImage;
    }

    /**
     * イメージを設定します。
     * 
     * @param image
     *            イメージ
     */
    public void setImage(KImage image) {
        mImage = image;
    }

    @Override
    public GImage copy() {
        return copyTo(new GImage());
    }

    @Override
    protected GImage copyTo(Geometry g) {
        if (g == null || !(g instanceof GImage))
            return null;
        GImage gt = (GImage) g;
        super.copyTo(gt);

        // A new KRotatedArea is filled from this one, so moving or rotating the copy does not move
        // the original; the image reference itself is shared.
        gt.mArea = new KRotatedArea();
        gt.mArea.set(mArea);
        gt.mImage = mImage;
        return gt;
    }

    public Point2d[] getPoints() {
        return mArea.getPoints();
    }

    @Override
    public void updateMinMax(KArea area) {
        // The bounds cover the rotated area's points, so a rotated image widens the box beyond its
        // unrotated size.
        Point2d[] points = getPoints();
        for (Point2d p : points) {
            area.updateMinMax(p.x, p.y);
        }

    }

    @Override
    public double getDistanceToPoint(double x, double y) {
        return mArea.distanceTo(x, y);
    }

    @Override
    public boolean isInner(double minx, double miny, double maxx, double maxy) {
        // Inclusive test: a point exactly on the rectangle's edge counts as inside, and any point
        // outside fails at once.
        Point2d[] points = mArea.getPoints();
        for (Point2d p : points) {
            if (p.x < minx || p.x > maxx || p.y < miny || p.y > maxy)
                return false;
        }
        return true;
    }

    @Override
    public boolean isInner(RefList<Point2d> v) {
        Point2d[] points = mArea.getPoints();
        for (Point2d p : points) {
            if (!ToolPolygon.isInnerPolygon(v, p.x, p.y))
                return false;
        }
        return true;
    }

    @Override
    public void save(ObjectFolder savenode) {
        if (savenode == null)
            return;

        super.save(savenode);

        // Only placement is stored under x, y, angle, sx and sy, which readData reads back by the
        // same keys.
        savenode.addNode("x", getCenter().x);
        savenode.addNode("y", getCenter().y);
        savenode.addNode("angle", getAngle());
        savenode.addNode("sx", getSize().x);
        savenode.addNode("sy", getSize().y);

    }

    public static void readData(ObjectFolder of, Geometry g, GeomParser ps) throws Exception {
        if (!(g instanceof GImage))
            return;

        Geometry.readData(of, g, ps);

        GImage gp = (GImage) g;
        // Missing x, y, sx or sy default to 0, so a folder without sizes yields a zero-size image.
        double x = 0, y = 0, sx = 0, sy = 0;
        ObjectNode on = null;

        if ((on = of.getNode("x")) != null)
            x = on.getDouble();
        if ((on = of.getNode("y")) != null)
            y = on.getDouble();
        // A missing angle leaves the current rotation unchanged instead of resetting it to zero.
        if ((on = of.getNode("angle")) != null)
            gp.setAngle(on.getDouble());
        if ((on = of.getNode("sx")) != null)
            sx = on.getDouble();
        if ((on = of.getNode("sy")) != null)
            sy = on.getDouble();

        // Centre and size are always applied, even when none of their nodes were present.
        gp.setCenter(new Point2d(x, y));
        gp.setSize(new Vector2d(sx, sy));
    }

}
