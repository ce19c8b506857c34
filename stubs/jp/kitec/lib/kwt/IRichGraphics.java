// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// The drawing surface interface: lines, arcs, text, images and paths.
package jp.kitec.lib.kwt;

import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.geom.KLocalAxis;

/**
 * A drawing surface in model coordinates.
 */
public interface IRichGraphics {

    /** Thin solid line. */
    KLineType LINE_1 = new KLineType();

    /** Thicker solid line. */
    KLineType LINE_2 = new KLineType();

    /** Thin dashed line. */
    KLineType LINE_DASH_1 = new KLineType();

    /** Saves the current drawing state. */
    void save();

    /** Restores the last saved drawing state. */
    void restore();

    /** Limits drawing to the given path. */
    void clip(KPathIterator shape);

    /** Sets the current colour or fill. */
    void setColor(KFill c);

    /** Draws a line from (x1, y1) to (x2, y2). */
    void drawLine(double x1, double y1, double x2, double y2, KLineType lt);

    /** Draws a circle or arc around (xc, yc) with radius r from startDeg to endDeg. */
    void drawCircle(double xc, double yc, double r, double startDeg, double endDeg, KArcType k, KLineType lt);

    /** Fills a circle or arc around (xc, yc) with radius r from startDeg to endDeg. */
    void drawFillCircle(double xc, double yc, double r, double startDeg, double endDeg, KArcType k, KLineType lt);

    /** Draws a marker of the given size and style at (x, y). */
    void drawMark(double x, double y, int size, int style);

    /** Draws an image centred at (cx, cy) with size w x h, rotated by deg degrees. */
    void drawImage(KImage img, double cx, double cy, double w, double h, double deg);

    /** Draws text at (x, y) with font fid, style aln, size ratio, rotated by deg degrees. */
    void drawText(String s, double x, double y, String fid, int aln, double ratio, double deg);

    /** Starts a new path with the given winding rule. */
    void pathInit(int windingRule);

    /** Discards the current path. */
    void pathClear();

    /** Starts a sub-path at (x, y), mapped through la when not null. */
    void pathMoveTo(double x, double y, KLocalAxis la);

    /** Adds a line to (x, y), mapped through la when not null. */
    void pathLineTo(double x, double y, KLocalAxis la);

    /** Adds a quadratic curve, mapped through la when not null. */
    void pathQuadTo(double cx, double cy, double x, double y, KLocalAxis la);

    /** Adds a cubic curve, mapped through la when not null. */
    void pathCurveTo(double x1, double y1, double x2, double y2, double x, double y, KLocalAxis la);

    /** Closes the current sub-path. */
    void pathClose();

    /** Fills the current path. */
    void fillPath(KLineType lt);

    /** Strokes the current path. */
    void drawPath(KLineType lt);

    /** Appends the iterator's segments to the current path, mapped through la when not null. */
    void pathAdd(KPathIterator it, KLocalAxis la);

    /** Draws the outline of the closed polygon through pts. */
    void drawPolygon(List<? extends Point2d> pts, KLineType lt);

    /** Fills the polygon through pts. */
    void drawFillPolygon(List<? extends Point2d> pts, KLineType lt);
}
