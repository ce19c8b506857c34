/*
 * Draws a GLine between its two endpoints. Color and line type come from the parameters or from
 * the geometry, and the endpoints are mapped through an optional local axis. Highlighting redraws
 * the line when outline is set and always marks both endpoints.
 */
package tellelin.presentation.primitive.draw;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KLineType;

import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GPoint2Df;

/**
 * 直線図形の描画。<br>
 * 
 */
public class GLineDrawer extends AbstractCustomDrawer<GLine> {

	@Override
	public void drawHighLight(IRichGraphics d, DrawParameters params, boolean outline) {
		if (outline) {
			// Unlike the base class, params pass through unchanged, since a line has no fill.
			draw(d, params);
		}

		// 端点の表現
		Point2d pA = mGeom.getA();
		Point2d pB = mGeom.getB();
		// Endpoint markers use the stored coordinates, not the ones mapped by a local axis.
		GPoint2Df.drawHighLight(d, params, pA.x, pA.y);
		GPoint2Df.drawHighLight(d, params, pB.x, pB.y);
	}

	@Override
	public void doDraw(IRichGraphics d, DrawParameters params) {
		KColor fore = params.get(DrawParameters.KEY_DRAW_COLOR, mGeom.getGeomColor());
		LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);
		KLineType lineType = params.get(DrawParameters.KEY_LINE_TYPE, mGeom.getLineType());

		// 端点の変換
		Point2d pA = mGeom.getA();
		Point2d pB = mGeom.getB();

		double x1, y1, x2, y2;
		if (la != null) {
			// 端点座標の変換
			x1 = la.getGlobalX(pA.x, pA.y);
			y1 = la.getGlobalY(pA.x, pA.y);

			x2 = la.getGlobalX(pB.x, pB.y);
			y2 = la.getGlobalY(pB.x, pB.y);
		} else {
			x1 = pA.x;
			y1 = pA.y;

			x2 = pB.x;
			y2 = pB.y;
		}

		// 線の描画
		d.setColor(fore);
		d.drawLine(x1, y1, x2, y2, lineType);
	}

}
