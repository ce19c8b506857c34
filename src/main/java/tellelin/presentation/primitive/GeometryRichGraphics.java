/*
 * Records drawing calls as geometry objects instead of rendering them. Only drawLine has an
 * effect: it turns each call into a GLine, tags it with the current color and appends it to an
 * internal list. Every other drawing, path, clip and state call is a no-op, so circles, fills,
 * images, text and paths sent here are dropped. Callers set the color, issue lines, then read the
 * collected list from getGeoms; clear starts a new list.
 */
package tellelin.presentation.primitive;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.geom.KLocalAxis;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KImage;
import jp.kitec.lib.kwt.KLineType;
import jp.kitec.lib.kwt.KPathIterator;
import jp.kitec.lib.kwt.MinRichGraphics;

public class GeometryRichGraphics extends MinRichGraphics implements IRichGraphics {

    /** 生成されたジオメトリ */
    ArrayList<Geometry> mGeoms = new ArrayList<Geometry>();

    /** 色フィル */
    KFill mColor = KColor.BLACK;

    public void clear() {
        // Replaces the list with a fresh one rather than emptying it. A list obtained earlier from
        // getGeoms keeps its old geometries and no longer sees new ones.
        mGeoms = new ArrayList<Geometry>();
    }

    public List<Geometry> getGeoms() {
        // Returns the live list, not a copy, so lines added by later drawLine calls appear in it
        // until clear swaps the list out.
        return mGeoms;
    }

    public void setColor(KFill c) {
        // Only stores the value. drawLine casts it to KColor, so lines can only be recorded while
        // the current fill is a KColor.
        mColor = c;
    }

    /**
     * Clipping is not recorded, so collected lines keep their full extent even when drawn inside a
     * clip.
     */
    public void clip(KPathIterator shape) {
    }

    public void setClipArea(double x1, double y1, double x2, double y2) {
    }

    public void releaseClipArea() {
    }

    /**
     * save and restore keep no state stack, so a color set between them stays in effect after
     * restore.
     */
    public void save() {
    }

    public void restore() {
    }

    public void drawLine(double x1, double y1, double x2, double y2, KLineType lt) {
        // Coordinates and line type are stored exactly as passed; no transform is applied here.
        GLine g = new GLine(new Point2d(x1, y1), new Point2d(x2, y2), lt);
        g.setGeomColor((KColor) mColor);
        // List order follows call order, so the result reflects the sequence in which drawers
        // emitted lines.
        mGeoms.add(g);
    }

    // CIRCLE 円・円弧図形描画
    public void drawCircle(double xc1, double yc1, double ra, double ss, double ee, KArcType k, KLineType lt) {
        // Do nothing.
    }

    // 塗りつぶし円・円弧図形描画
    public void drawFillCircle(double xc1, double yc1, double ra, double ss, double ee, KArcType k, KLineType lt) {
        // Do nothing.
    }

    // 楕円・円弧図形描画
    public void drawEllipse(double xc1, double yc1, double v, double h, double ss, double ee, KArcType k, KLineType lt) {
        // Do nothing.
    }

    // 塗りつぶし楕円・円弧図形描画
    public void drawFillEllipse(double xc1, double yc1, double v, double h, double ss, double ee, KArcType k, KLineType lt) {
        // Do nothing.
    }

    // 矩形（RECT)図形描画
    public void drawRect(double x1, double y1, double x2, double y2, KLineType lt) {
        // Do nothing.
    }

    // 塗りつぶし矩形（RECT)図形描画
    public void drawFillRect(double x1, double y1, double x2, double y2, KLineType lt) {
        // Do nothing.
    }

    // 角丸矩形（RECT)図形描画
    public void drawRoundRect(double x1, double y1, double x2, double y2, double rx, KLineType lt) {
        // Do nothing.
    }

    // 塗りつぶし角丸矩形（RECT)図形描画
    public void drawFillRoundRect(double x1, double y1, double x2, double y2, double rx, KLineType lt) {
        // Do nothing.
    }

    // マーク点の描画
    public void drawMark(double x, double y, int size, int style) {
        // Do nothing.
    }

    // イメージ図の描画
    public void drawImage(KImage img, String image_type, double x1, double y1, double x2, double y2) {
        // Do nothing.
    }

    public void drawImage(KImage img, String image_type, String img_alias, double x1, double y1, double x2, double y2) {
        // Do nothing.
    }

    // イメージ図の描画
    public void drawImage(KImage img, double x1, double y1, double x2, double y2) {
        // Do nothing.

    }

    @Override
    public void drawImage(KImage img, double cx, double cy, double w, double h, double deg) {
        // Do nothing.
    }

    // テキストの描画
    public void drawText(String s, double x1, double y1, String fid, int aln, double ratio, double deg) {
        // Do nothing.
    }

    @Override
    public void pathInit(int windingRule) {
        // Do nothing.
    }

    @Override
    public void pathClear() {
        // Do nothing.
    }

    @Override
    public void pathMoveTo(double x0, double y0, KLocalAxis la) {
        // Do nothing.
    }

    @Override
    public void pathLineTo(double x0, double y0, KLocalAxis la) {
        // Do nothing.
    }

    public void pathQuadTo(double cx, double cy, double x0, double y0, KLocalAxis la) {
        // Do nothing.
    }

    @Override
    public void pathCurveTo(double x1, double y1, double x2, double y2, double x0, double y0, KLocalAxis la) {
        // Do nothing.
    }

    @Override
    public void pathClose() {
        // Do nothing.
    }

    @Override
    public void fillPath(KLineType lt) {
        // Do nothing.
    }

    @Override
    public void drawPath(KLineType lt) {
        // Do nothing.
    }

    /**
     * Returns null, so a caller asking this recorder for its drawable area gets no bounds.
     */
    public KArea getDrawArea() {
        // Do nothing.
        return null;
    }

    /**
     * Reports zero dots per length unit, because nothing is rasterised.
     */
    public double getDotPerLen() {
        // Do nothing.
        return 0;
    }

    public void setQuality(boolean b) {
        // Do nothing.

    }

    public boolean getQuality() {
        // Do nothing.
        return false;
    }
}
