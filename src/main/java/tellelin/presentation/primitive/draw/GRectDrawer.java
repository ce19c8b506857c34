/*
 * Draws a rectangle geometry from its point list as a fill and then an outline, with draw
 * parameters overriding colour, fill and line type. With a local axis, the points are transformed
 * into a buffer kept across calls. Without one, the geometry's own list is drawn directly.
 */
package tellelin.presentation.primitive.draw;

import java.util.ArrayList;
import java.util.List;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KLineType;
import jp.kitec.vecmath.KPoint2d;

import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GRect;

public class GRectDrawer extends AbstractCustomDrawer<GRect> {
	protected transient List<KPoint2d> _pbuf;

	protected void doDraw(IRichGraphics d,DrawParameters params) {
		KColor fore = params.get(DrawParameters.KEY_DRAW_COLOR, mGeom.getGeomColor());
		KFill back = params.get(DrawParameters.KEY_FILL_COLOR, mGeom.getFillColor());		
		boolean fill = params.get(DrawParameters.KEY_FILL, true)
		&& mGeom.isFillMode();
		LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);
		KLineType lineType = params.get(DrawParameters.KEY_LINE_TYPE, mGeom.getLineType());


		List<KPoint2d> points = mGeom.getPoints();
		List<KPoint2d> pts = null;
		
		if (la != null) {
			if (_pbuf == null)
				_pbuf = new ArrayList<KPoint2d>();
			// The buffer is reallocated only when the point count changes. For the same rectangle
			// drawn again, the existing KPoint2d objects are overwritten in place and no new ones
			// are created.
			if (_pbuf.size() != points.size()) {
				_pbuf.clear();
				for (int i = 0; i < points.size(); i++) {
					_pbuf.add(new KPoint2d());
				}
			}
			for (int i = 0; i < points.size(); i++) {
				KPoint2d p1 = points.get(i);
				KPoint2d p2 = _pbuf.get(i);
				p2.x = la.getGlobalX(p1.x, p1.y);
				p2.y = la.getGlobalY(p1.x, p1.y);
			}
			pts = _pbuf;
		} else {
			pts = points;
		}
		// Unlike the polygon drawer, there is no null-colour check and no minimum point count
		// here.
		if (fill) {
			d.setColor(back);
			d.drawFillPolygon(pts,lineType);
		}
		if (mGeom.isDrawLine()) {
			d.setColor(fore);
			d.drawPolygon(pts,lineType);
		}
	}
}
