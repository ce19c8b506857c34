/*
 * Base drawer bound to one geometry of type T. draw wraps the subclass's doDraw between save and
 * restore, first clipping to the geometry's clip shape when it has one. setGeom must be called
 * before any drawing. Outline highlighting redraws the shape with fill turned off.
 */
package tellelin.presentation.primitive.draw;

import java.util.List;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.geom.KPathSegmentUtil;
import jp.kitec.lib.kwt.IRichGraphics;

import tellelin.doc.IDrawable;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.Geometry;

public abstract class AbstractCustomDrawer<T extends Geometry> implements ICustomDrawable, IDrawable {

    /** 対応付けられたジオメトリ要素 */
    protected T mGeom;

    /**
     * 対応付けたジオメトリ要素を設定する。
     * 
     * @param geom
     *            対応づけるジオメトリ要素
     */
    public void setGeom(T geom) {
        mGeom = geom;
    }

    public void draw(IRichGraphics d, DrawParameters params) {
        d.save();
        // The try/finally keeps restore paired with save even if doDraw throws, so the clip never
        // reaches later drawing.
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

    protected abstract void doDraw(IRichGraphics d, DrawParameters params);

    public void drawHighLight(IRichGraphics d, DrawParameters params, boolean outline) {
        if (outline) {
            // Works on a copy so the caller's parameters keep their own fill setting.
            DrawParameters p = new DrawParameters(params);
            p.put(DrawParameters.KEY_FILL, false);
            draw(d, p);
        }
    }

    /**
     * 図形の描画を行う。
     * 
     * @param d
     *            描画先
     */
    public void draw(IRichGraphics d) {
        draw(d, DrawParameters.NULL_PARAMETER);
    }
}
