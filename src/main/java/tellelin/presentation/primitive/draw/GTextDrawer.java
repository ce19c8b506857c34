/*
 * Draws a text geometry on the graphics context using a shared scale font. Metrics are taken from
 * that font and multiplied by textSize / SCALEFONTSIZE to match the requested size.
 * Non-directional text is laid out vertically one character at a time. Otherwise the whole string
 * is drawn once, rotated and positioned about its centre, with an optional local axis adding
 * rotation, flip and scale.
 */
package tellelin.presentation.primitive.draw;

import javax.vecmath.Point2d;

import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KFont;
import jp.kitec.lib.kwt.KFontMetrics;

import tellelin.NethomeCoreResource;
import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GText;
import tellelin.util.ToolMath;

public class GTextDrawer extends AbstractCustomDrawer<GText> {

	/**
	 * Highlighting is a no-op for text, so a highlighted text is drawn the same as normal.
	 */
	public void drawHighLight(IRichGraphics d,DrawParameters params,boolean outline) {		
	}

	protected void doDraw(final IRichGraphics d,DrawParameters params) {
		KColor fore = params.get(DrawParameters.KEY_DRAW_COLOR, mGeom.getGeomColor());
		KFill back = params.get(DrawParameters.KEY_FILL_COLOR, mGeom.getFillColor());
		LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);

		boolean dir = mGeom.isDir();
		Point2d cp = mGeom.getCenter();
		double textAngl = mGeom.getAngle();
		float textSize = mGeom.getSize();
		String text = mGeom.getText();
		mGeom.update();
		
		KFont scaleFont = NethomeCoreResource.getScaleFont(mGeom.getScaleFontName());
		double scale = textSize/NethomeCoreResource.SCALEFONTSIZE;
		KFontMetrics fontMetrics = scaleFont.getFontMetrics(d);
		
		if (!dir) {
			// vertical text: draw one character at a time from the top down
			KArea area = new KArea();
			mGeom.updateMinMax(area);
			// Each character's cell steps down by ascent plus descent. For example, with a scaled
			// size of 12 and area.maxY of 100, the first character's bottom is at 88 and the
			// second's at 76, each centred horizontally on cp.x.
			for(int i=0;i<text.length();i++){
				String ch = text.substring(i,i+1);
				double wid = fontMetrics.stringWidth(ch)*scale;
				double hei = fontMetrics.getHeight()*scale;
				double size = (fontMetrics.getDescent() + fontMetrics.getAscent())*scale;
				double x1 = cp.x - wid / 2.0;
				double y1 = area.maxY - size * (i + 1);
				double x2 = x1 + wid;
				double y2 = y1 + hei;
				final double cx = (x1 + x2) / 2.0;
				final double cy = (y1 + y2) / 2.0;
				
				final double ofs =fontMetrics.getDescent()*scale;
				d.setColor(fore);
				// Characters listed in TATE_STRING are turned by -90 degrees, so the roles of
				// width and height swap in the offset from the cell centre.
				if (NethomeCoreResource.TATE_STRING.indexOf(ch)>=0) {
					d.drawText(ch, cx-hei/2.0 + ofs, cy+wid/2.0, scaleFont.getName(),scaleFont.getStyle(), textSize, textAngl - 90.0);
				} else {
					d.drawText(ch, cx-wid/2.0, cy - hei/2.0 + ofs,scaleFont.getName(),scaleFont.getStyle(), textSize, textAngl);
				}
			}
			// Vertical text ends here, so the local-axis handling below applies only to
			// directional text.
			return;
		}
		
		double cx,cy;// text center
		double angl = textAngl;
		double textw;
		double x,y;
		double size;
		final double []_tmpf = new double[2];
		
		cx = cp.x;
		cy = cp.y;
		// Width is measured on the scale font and then scaled. For example, if textSize is half of
		// SCALEFONTSIZE, every metric is halved.
		textw = fontMetrics.stringWidth(text) * scale;
		size = textSize;
				
		if(la != null){
			// The axis rotation is in radians and is converted to degrees to add to the text
			// angle. A flipped Y axis adds a further 180 degrees so the text does not appear
			// mirrored.
			angl += la.mRot*180/Math.PI;
			double tx = la.getGlobalX(cx,cy);
			double ty = la.getGlobalY(cx,cy);
			cx = tx;
			cy = ty;
			size = textSize * la.getScaleX();
			if(la.getFlipY()==true){
				angl += 180;
			}
			
			// offset from the center to the text origin, rotated by the text angle
			ToolMath.rotation2D(
				   0,0,
				   angl*(Math.PI/180),
				   -(textw)/2,-(fontMetrics.getAscent() - fontMetrics.getDescent())*scale /2, 
				   _tmpf);
			// The rotated offset is multiplied by the axis X scale, the same factor applied to the
			// font size, so the offset keeps its proportion to the drawn text.
			x = cx + _tmpf[0]*la.getScaleX();
			y = cy + _tmpf[1]*la.getScaleX();
		}else{
			ToolMath.rotation2D(
				   0,0,
				   angl*(Math.PI/180),
				   -(textw)/2,-(fontMetrics.getAscent() - fontMetrics.getDescent())*scale /2, 
				   _tmpf);
			// At angle 0 the offset stays as computed. For example, a width of 40, ascent of 10,
			// descent of 2 and scale of 1 give x = cx - 20 and y = cy - 4.
			x = cx + _tmpf[0];
			y = cy + _tmpf[1];
		}
		
		d.setColor(fore);
		d.drawText(text,x,y, scaleFont.getName(),scaleFont.getStyle(), (float)size,angl);
	}
}
