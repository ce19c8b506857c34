/*
 * Draws a GPathShape by adding its segments to the graphics' current path through the local axis,
 * then filling and stroking that path. With clear false, the path is only appended and left on the
 * graphics, so several shapes can be combined before one fill or stroke.
 */
package tellelin.presentation.primitive.draw;

import java.util.List;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.geom.KPathSegmentUtil;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KLineType;

import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GPathShape;

/**
 * パス図形の描画。<br>
 * 
 * 
 */
public class GPathShapeDrawer extends AbstractCustomDrawer<GPathShape> {

    @Override
    protected void doDraw(IRichGraphics d, DrawParameters params) {
        // Ordinary drawing always fills or strokes, then clears the path.
        draw(d, params, true);
    }

    public void draw(IRichGraphics d, DrawParameters params, boolean clear) {
        KColor fore = params.get(DrawParameters.KEY_DRAW_COLOR, mGeom.getGeomColor());
        KFill back = params.get(DrawParameters.KEY_FILL_COLOR, mGeom.getFillColor());
        boolean fill = params.get(DrawParameters.KEY_FILL, true) && mGeom.isFillMode();
        LocalAxis2Df la = params.get(DrawParameters.KEY_LOCAL_AXIS, null);
        KLineType lineType = params.get(DrawParameters.KEY_LINE_TYPE, mGeom.getLineType());
        int windingRule = mGeom.getWindingRule();
        List<KPath2d> segments = mGeom.getSegments();

        // 左右変換を加味した、パス反復子の取得
        d.pathAdd(KPathSegmentUtil.iterator(segments, windingRule), la);

        KLineType lt = lineType;
        // A null line type falls back to LINE_1 for both the fill and the stroke.
        if (lt == null) {
            lt = IRichGraphics.LINE_1;
        }
        // clear が false の場合はパスを追加するだけで描画しない
        if (clear) {
            // 塗りつぶし処理
            if (fill && back != null) {
                d.setColor(back);
                d.fillPath(lt);
            }
            // 線の描画
            if (mGeom.isDrawLine()) {
                d.setColor(fore);
                d.drawPath(lt);
            }
            // Clears the accumulated path so the next shape starts empty.
            d.pathClear();
        }
    }
}
