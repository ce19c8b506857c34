/*
 * Point drawer. Ordinary drawing produces nothing, and highlighting marks the point at its stored
 * coordinates whatever the outline flag is.
 */
package tellelin.presentation.primitive.draw;

import jp.kitec.lib.kwt.IRichGraphics;

import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GPoint2Df;

/**
 * 点描画のための描画クラス
 * 
 */
public class GPoint2DfDrawer extends AbstractCustomDrawer<GPoint2Df> {

	@Override
	protected void doDraw(IRichGraphics d, DrawParameters params) {
	}

	@Override
	public void drawHighLight(IRichGraphics d, DrawParameters params, boolean outline) {

		// 点の表現
		GPoint2Df.drawHighLight(d, params, mGeom.x, mGeom.y);
	}
}
