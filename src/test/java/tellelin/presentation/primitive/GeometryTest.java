package tellelin.presentation.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.kwt.KFontMetrics;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.vecmath.KPoint2d;

import org.junit.Test;

import tellelin.NethomeCoreResource;

/**
 * Job 1: the geometries: distance, bounds, inside a box or a polygon, copy, the point moves.
 */
public class GeometryTest {

    static final double E = 1e-9;

    static GPolygon triangle() {
        return new GPolygon(Arrays.asList(new KPoint2d(0, 0), new KPoint2d(10, 0), new KPoint2d(0, 10)), 0);
    }

    @Test
    public void closedPolygonCopyMeasuresItsClosingEdge() {
        GPolygon p = triangle();
        p.setClosed(true);
        assertEquals(1, p.copy().getDistanceToPoint(-1, 5), E);
    }

    @Test
    public void verticalTextBoxIsWidestCharacterByStackedHeight() {
        KFontMetrics fm = NethomeCoreResource.getScaleFont(null).getFontMetrics(null);
        double scale = 20.0 / NethomeCoreResource.SCALEFONTSIZE;
        GText t = new GText(0, 0, null, "iWi", 0, 20f, 0);
        t.setDir(false);
        t.update();
        KArea a = new KArea();
        t.updateMinMax(a);
        assertEquals(fm.stringWidth("W") * scale, a.maxX - a.minX, 1e-9);
        assertEquals(3 * (fm.getAscent() + fm.getDescent()) * scale, a.maxY - a.minY, 1e-9);
    }

    @Test
    public void pointMoves() {
        Point2d p = new Point2d(3, 1);
        GPoint2Df.rot(p, 1, 1, 10, 20);
        assertEquals(new Point2d(11, 23), p);
    }
}
