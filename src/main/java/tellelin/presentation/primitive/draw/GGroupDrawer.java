/*
 * Draws a GGroup by clipping to the group's clip shape and then drawing each child in index order.
 * Each child is drawn through the adapter that AdapterUtils returns for it; children with no
 * adapter are skipped. The parameterless draw looks up IDrawable and calls draw(d), while the
 * parameter form looks up ICustomDrawable and passes params on. Highlighting asks each child's
 * ICustomDrawable to highlight itself.
 */
package tellelin.presentation.primitive.draw;

import java.util.List;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.geom.KPathSegmentUtil;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.util.AdapterUtils;

import tellelin.doc.IDrawable;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.Geometry;

public class GGroupDrawer implements ICustomDrawable {

	/** グルーピング対象 */
	GGroup mGeom;

	public void setGeom(GGroup geom) {
		mGeom = geom;
	}

	public void drawHighLight(IRichGraphics d, DrawParameters params, boolean outline) {
		// 各子要素をハイライト表示する
		int n = mGeom.getChildCount();
		for (int i = 0; i < n; i++) {
			Geometry g = mGeom.getChild(i);
			// A null adapter means the child has no drawer of this kind; that child is left out
			// without error.
			ICustomDrawable drawable = (ICustomDrawable) AdapterUtils.getAdapter(g, ICustomDrawable.class);
			if (drawable != null) {
				drawable.drawHighLight(d, params, outline);
			}
		}
	}

	public void draw(IRichGraphics d) {
		d.save();
		// restore runs in finally, so the group's clip is undone even if a child throws, and later
		// siblings are not clipped by it.
		try {

			// クリップ処理
			List<KPath2d> clip = mGeom.getClipShape();
			if (clip != null) {
				d.clip(KPathSegmentUtil.iterator(clip, 4096));
			}

			doDraw(d);
		} finally {
			d.restore();
		}
	}

	protected void doDraw(IRichGraphics d) {

		// 子要素を描画する。
		int n = mGeom.getChildCount();
		for (int i = 0; i < n; i++) {
			Geometry g = mGeom.getChild(i);
			IDrawable drawable = (IDrawable) AdapterUtils.getAdapter(g, IDrawable.class);
			if (drawable != null) {
				drawable.draw(d);
			}
		}
	}

	public void draw(IRichGraphics d, DrawParameters params) {
		d.save();
		try {

			// クリップ処理
			List<KPath2d> clip = mGeom.getClipShape();
			if (clip != null) {
				d.clip(KPathSegmentUtil.iterator(clip, 4096));
			}

			doDraw(d, params);
		} finally {
			d.restore();
		}
	}

	protected void doDraw(IRichGraphics d, DrawParameters params) {

		// 子要素を描画する。
		int n = mGeom.getChildCount();
		for (int i = 0; i < n; i++) {
			Geometry g = mGeom.getChild(i);
			ICustomDrawable drawable = (ICustomDrawable) AdapterUtils.getAdapter(g, ICustomDrawable.class);
			if (drawable != null) {
				drawable.draw(d, params);
			}
		}
	}
}
