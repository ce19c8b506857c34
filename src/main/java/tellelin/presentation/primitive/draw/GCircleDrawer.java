/*
 * Draws a GCircle as a circle, ellipse or arc. Parameters may override color, fill and line type,
 * and may supply a local axis that maps centre, angles and radii to global space. Equal radii with
 * no rotation go to the graphics' circle calls, with angles converted to degrees. Any other shape
 * is built by pathArc as a path of four cubic Bézier segments and then filled or stroked.
 * drawHighLight also marks each point from getMaxPts.
 */
package tellelin.presentation.primitive.draw;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KLineType;

import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GCircle;
import tellelin.presentation.primitive.GPoint2Df;

public class GCircleDrawer extends AbstractCustomDrawer<GCircle> {

    @Override
    protected void doDraw(IRichGraphics d, DrawParameters params) {
        KColor fore = params.get(DrawParameters.KEY_DRAW_COLOR, mGeom.getGeomColor());
        KFill back = params.get(DrawParameters.KEY_FILL_COLOR, mGeom.getFillColor());
        // Fill requires both the parameter (default true) and the geometry's fill mode; outline
        // highlighting sets the parameter false.
        boolean fill = params.get(DrawParameters.KEY_FILL, true) && mGeom.isFillMode();
        LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);
        KLineType lineType = params.get(DrawParameters.KEY_LINE_TYPE, mGeom.getLineType());

        double cx = mGeom.getX();
        double cy = mGeom.getY();
        double angle = mGeom.getAngle();
        double start = mGeom.getStart();
        double sweep = mGeom.getSweep();
        double w = mGeom.getRx();
        double h = mGeom.getRy();
        KArcType arcType = mGeom.getArcType();

        double x1;
        double y1;

        if (la == null) {
            x1 = cx;
            y1 = cy;
        } else {
            // 中心座標の変換
            x1 = la.getGlobalX(cx, cy);
            y1 = la.getGlobalY(cx, cy);

            // 角度、長さも考慮の必要あり
            start = la.getGlobalAngl(start);
            angle = la.getGlobalAngl(angle);

            w = la.getGlobalLength(w);
            h = la.getGlobalLength(h);
        }

        double s, e;
        // Orders the span so that s <= e. For example, start 1.0 with sweep -0.5 gives s 0.5 and e
        // 1.0, so the arc is always traced with increasing angle.
        if (sweep > 0) {
            s = start;
            e = start + sweep;
        } else {
            s = start + sweep;
            e = start;
        }

        // 倍率やangleの無視できる、円・円弧の場合
        if ((Math.abs(w - h) < 0.001f) && (Math.abs(angle) < 0.001f)) {
            // Radii within 0.001 of each other, with rotation below 0.001, count as a plain
            // circle. r is their mean: w 2.0 and h 2.0004 give r 2.0002.
            double r = (w + h) / 2.0;

            // 塗りつぶし処理
            if (fill && back != null) {
                d.setColor(back);
                // Angles are radians here but degrees in the circle calls, hence the factor 180/π.
                d.drawFillCircle(x1, y1, r, s * (180.0 / Math.PI), e * (180.0 / Math.PI), arcType, null);
            }

            // 線の描画
            if (mGeom.isDrawLine()) {
                d.setColor(fore);
                d.drawCircle(x1, y1, r, s * (180.0 / Math.PI), e * (180.0 / Math.PI), arcType, lineType);
            }

        }

        // 楕円、または回転した円・円弧の場合
        else {
            // 塗りつぶし処理
            if (fill && back != null) {
                d.setColor(back);
                d.pathInit(4096);
                pathArc(d, x1, y1, w, h, s, e, angle);
                // For a pie whose geometry is not closed, adds a line back to the centre so the
                // filled region is the wedge.
                if (arcType == KArcType.PIE && !mGeom.isClosed()) {
                    d.pathLineTo(x1, y1, null);
                }
                d.fillPath(null);
            }
            // 線の描画
            if (mGeom.isDrawLine()) {
                d.setColor(fore);
                d.pathInit(4096);
                pathArc(d, x1, y1, w, h, s, e, angle);
                if (arcType == KArcType.PIE && !mGeom.isClosed()) {
                    d.pathLineTo(x1, y1, null);
                }
                // Chord and pie outlines are closed so the stroke returns to the arc start; other
                // arc types stay open.
                if (arcType == KArcType.CHORD || arcType == KArcType.PIE) {
                    d.pathClose();
                }
                d.drawPath(lineType);
            }
        }
    }

    public void drawHighLight(IRichGraphics d, DrawParameters params, boolean outline) {
        if (outline) {
            DrawParameters p = new DrawParameters(params);
            p.put(DrawParameters.KEY_FILL, false);
            draw(d, p);
        }
        // Each max point gets the same marker as a GPoint2Df, at its stored coordinates without
        // the local axis.
        for (int i = 0; i < mGeom.getMaxPts().size(); i++) {
            Point2d pt = mGeom.getMaxPts().get(i);
            GPoint2Df.drawHighLight(d, params, pt.x, pt.y);
        }
    }

    /**
     * 図形の描画を行う。
     * 
     * @param d
     *            描画先
     */
    public void draw(IRichGraphics d) {
        // Unlike the base class, passes a fresh DrawParameters object instead of NULL_PARAMETER.
        draw(d, new DrawParameters());
    }

    /**
     * 楕円・円弧のパス成分の追加<br>
     * 始点も追加のこと
     */
    protected void pathArc(IRichGraphics d, double cx, double cy, double rx, double ry, double start, double end, double rot) {
        // 分割数
        double div = 4;

        // The span is split into 4 equal pieces, each approximated by one cubic Bézier. A full
        // turn gives θ = π/2 per piece.
        double ath = end - start;
        double theta = ath / div; // (end - start)を何分割するか？
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);

        // Control points for a unit arc from angle 0 to θ. P0 is (1,0) and P3 is (cos θ, sin θ).
        // Setting x[1] to 1 puts P1 on the tangent at P0.
        double[] x = new double[4];
        double[] y = new double[4];
        x[1] = 1.0;
        x[0] = 1.0;
        y[0] = 0.0;
        x[3] = cos;
        y[3] = sin;
        // x2 and y1 force the curve's midpoint, (P0 + 3P1 + 3P2 + P3)/8, onto (cos θ/2, sin θ/2).
        // y2 places P2 on the tangent line at P3.
        x[2] = (8 * Math.cos(theta / 2) - (x[0] + 3 * x[1] + x[3])) / 3;
        y[2] = y[3] - (-x[2] + x[3]) / -Math.tan(theta);
        y[1] = (8 * Math.sin(theta / 2) - (y[0] + 3 * y[2] + y[3])) / 3;

        // Rotates the first segment's four points so the arc begins at the start angle.
        double scos = Math.cos(start);
        double ssin = Math.sin(start);
        for (int j = 0; j < 4; j++) {
            double xtmp = x[j] * scos - y[j] * ssin;
            double ytmp = x[j] * ssin + y[j] * scos;
            x[j] = xtmp;
            y[j] = ytmp;
        }

        // x' = Rx cos φ + Ry cos φ * sin θ + Cx = vx *x * cos(da) + Vy *y * sin(db) + CX
        // y' =Rx sin φ + Ry cos φ sinθ + Cy = Vx *x * sin(da) + Vy *y * cos(db) + CY;

        // Rxベクトル
        Vector2d dX = new Vector2d(Math.cos(rot), Math.sin(rot));
        // Ryベクトル
        Vector2d dY = new Vector2d(Math.cos(rot + Math.PI / 2), Math.sin(rot + Math.PI / 2));
        // 始点
        double x0 = rx * x[0];
        double y0 = ry * y[0];
        // dX and dY are the ellipse axes rotated by rot. A unit-circle point (x,y) maps to rx·x·dX
        // + ry·y·dY + centre.
        d.pathMoveTo(x0 * dX.x + y0 * dY.x + cx, x0 * dX.y + y0 * dY.y + cy, null);

        // Each curve starts where the previous one ended, so only P1 to P3 are emitted per piece.
        for (int i = 0; i < div; i++) {
            // スプライン計算
            double x1 = rx * x[1];
            double y1 = ry * y[1];
            double x2 = rx * x[2];
            double y2 = ry * y[2];
            double x3 = rx * x[3];
            double y3 = ry * y[3];
            d.pathCurveTo(x1 * dX.x + y1 * dY.x + cx, x1 * dX.y + y1 * dY.y + cy, x2 * dX.x + y2 * dY.x + cx, x2 * dX.y + y2 * dY.y + cy, x3 * dX.x + y3 * dY.x
                    + cx, x3 * dX.y + y3 * dY.y + cy, null);

            // Rotates P1 to P3 by θ to form the next piece; P0 is not needed after the first move.
            for (int j = 1; j < 4; j++) {
                double xtmp = x[j] * cos - y[j] * sin;
                double ytmp = x[j] * sin + y[j] * cos;
                x[j] = xtmp;
                y[j] = ytmp;
            }
        }

    }
}
