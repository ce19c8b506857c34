/*
 * Draws a GImage at its centre point with its size and rotation. These can be mapped through an
 * optional local axis from the parameters. Drawing happens inside the geometry's clip shape,
 * between save and restore. Outline highlighting draws again with the fill parameter off.
 */
package tellelin.presentation.primitive.draw;

import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.geom.KPathSegmentUtil;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KImage;

import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GImage;

public class GImageDrawer implements ICustomDrawable {

    /** 対応づけをされたジオメトリ要素 */
    GImage mGeom;

    /**
     * 対応付けたジオメトリ要素を設定する。
     * 
     * @param geom
     *            対応づけるジオメトリ要素
     */
    public void setGeom(GImage geom) {
        mGeom = geom;
    }

    public void draw(IRichGraphics d, DrawParameters params) {

        d.save();
        // The try/finally keeps save and restore paired, so a clip set for this image never
        // outlasts it.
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

        boolean fill = params.get(DrawParameters.KEY_FILL, true);
        LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);

        KImage image = mGeom.getImage();
        Point2d center = mGeom.getCenter();
        Vector2d size = mGeom.getSize();
        double angle = mGeom.getAngle();

        // The angle stays in radians until the drawImage call, which divides by π/180 to pass
        // degrees; π/2 becomes 90.
        double cx = center.x;
        double cy = center.y;
        double width = size.x;
        double height = size.y;

        // Without a local axis, the stored centre, size and angle go to the graphics unchanged.
        if (la != null) {
            // 中心座標の変換
            cx = la.getGlobalX(center.x, center.y);
            cy = la.getGlobalY(center.x, center.y);

            // 角度も考慮の必要あり
            angle = la.getGlobalAngl(angle);

            // Width and height are each mapped separately by the axis length conversion.
            width = la.getGlobalLength(size.x);
            height = la.getGlobalLength(size.y);
        }

        // 描画を実行
        d.drawImage(image, cx, cy, width, height, angle / (Math.PI / 180.0));
    }

    /**
     * ハイライト表示をする。
     * 
     * @param d
     *            描画先
     * @param params
     *            描画パラメータ
     * @param outline
     *            外観線のみ表示するか？
     */
    public void drawHighLight(IRichGraphics d, DrawParameters params, boolean outline) {
        // Copies params so the caller's fill setting is untouched.
        if (outline) {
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
        // Uses the shared NULL_PARAMETER, so each lookup falls back to its default.
        draw(d, DrawParameters.NULL_PARAMETER);
    }

}
