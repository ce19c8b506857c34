// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Base class building polygons and path appending from the other drawing calls.
package jp.kitec.lib.kwt;

import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.geom.KLocalAxis;

/**
 * Implements drawPolygon, drawFillPolygon and pathAdd in terms of the other IRichGraphics calls.
 */
public abstract class MinRichGraphics implements IRichGraphics {

    /** Draws each edge with drawLine, the last point joined back to the first. */
    @Override
    public void drawPolygon(List<? extends Point2d> pts, KLineType lt) {
        int n = pts.size();
        if (n < 2) {
            return;
        }
        for (int i = 0; i < n; i++) {
            Point2d a = pts.get(i);
            Point2d b = pts.get((i + 1) % n);
            drawLine(a.x, a.y, b.x, b.y, lt);
        }
    }

    /** Builds a closed path through pts and fills it with fillPath. */
    @Override
    public void drawFillPolygon(List<? extends Point2d> pts, KLineType lt) {
        if (pts.isEmpty()) {
            return;
        }
        pathInit(4096);
        Point2d first = pts.get(0);
        pathMoveTo(first.x, first.y, null);
        for (int i = 1; i < pts.size(); i++) {
            Point2d p = pts.get(i);
            pathLineTo(p.x, p.y, null);
        }
        pathClose();
        fillPath(lt);
    }

    /** Walks the iterator and makes the matching path call for each segment. */
    @Override
    public void pathAdd(KPathIterator it, KLocalAxis la) {
        double[] c = new double[6];
        while (!it.isDone()) {
            int type = it.currentSegment(c);
            switch (type) {
            case 0:
                pathMoveTo(c[0], c[1], la);
                break;
            case 1:
                pathLineTo(c[0], c[1], la);
                break;
            case 2:
                pathQuadTo(c[0], c[1], c[2], c[3], la);
                break;
            case 3:
                pathCurveTo(c[0], c[1], c[2], c[3], c[4], c[5], la);
                break;
            case 4:
                pathClose();
                break;
            default:
                throw new IllegalArgumentException("unknown segment type: " + type);
            }
            it.next();
        }
    }
}
