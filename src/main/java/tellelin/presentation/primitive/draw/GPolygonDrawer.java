/*
 * Draws a polygon geometry as an optional fill followed by an optional outline. Any draw
 * parameters given override the geometry's colours and line type. When a local axis is supplied,
 * each point is first mapped to global coordinates into a reusable buffer, and the buffer is
 * emptied again after drawing.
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
import tellelin.presentation.primitive.GPolygon;

public class GPolygonDrawer extends AbstractCustomDrawer<GPolygon> {
	private transient List<KPoint2d> _pbuf = new ArrayList<KPoint2d>();

	protected void doDraw(IRichGraphics d, DrawParameters params) {
		KColor fore = params.get(DrawParameters.KEY_DRAW_COLOR, mGeom.getGeomColor());
		KFill back = params.get(DrawParameters.KEY_FILL_COLOR, mGeom.getFillColor());
		boolean fill = params.get(DrawParameters.KEY_FILL, true)
		&& mGeom.isFillMode();
		LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);
		KLineType lineType = params.get(DrawParameters.KEY_LINE_TYPE, mGeom.getLineType());

		List<KPoint2d> points = mGeom.getPoints();
		List<KPoint2d> poly = null;

		// The buffer is rebuilt when null, which a transient field can be after deserialization;
		// otherwise it is emptied so points from the previous draw never leak in.
		if (_pbuf != null) {
			_pbuf.clear();
		} else {
			_pbuf = new ArrayList<KPoint2d>();
		}
		if(la != null){
			for (int i = 0; i < points.size(); i++) {
				KPoint2d p1 = points.get(i);
				double x1 = la.getGlobalX(p1.x, p1.y);
				double y1 = la.getGlobalY(p1.x, p1.y);
				_pbuf.add(new KPoint2d(x1, y1));
			}
			poly = _pbuf;
		} else {
			poly = points;
		}
		// An empty or single-point list draws nothing. Two or more points are passed to the
		// graphics calls.
		if (poly.size() > 1) {
			// Filling needs three things: the KEY_FILL parameter (true by default), the geometry's
			// fill mode, and a non-null fill colour.
			if (fill && back != null) {
				d.setColor(back);
				d.drawFillPolygon(poly, lineType);
			}
			if (fore != null && mGeom.isDrawLine()) {
				d.setColor(fore);
				d.drawPolygon(poly, lineType);
			}
		}
		// Emptying the buffer here stops it from holding the transformed points between draws.
		_pbuf.clear();
	}
}
