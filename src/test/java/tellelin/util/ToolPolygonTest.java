package tellelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Point2d;

import jp.kitec.lib.util.RefList;

import org.junit.Test;

/**
 * Job 8: the polygon tools.
 */
public class ToolPolygonTest {

    static RefList<Point2d> poly(double... xy) {
        RefList<Point2d> r = new RefList<Point2d>();
        for (int i = 0; i < xy.length; i += 2) {
            r.addElement(new Point2d(xy[i], xy[i + 1]));
        }
        return r;
    }

    static RefList<Point2d> square(double x, double y, double size) {
        return poly(x, y, x + size, y, x + size, y + size, x, y + size);
    }

    @Test
    public void areaFollowsPointOrderAndGivesCentroid() {
        Point2d cg = new Point2d();
        assertEquals(4, ToolPolygon.getArea(square(1, 1, 2), cg), 1e-9);
        assertEquals(new Point2d(2, 2), cg);
        assertEquals(-1, ToolPolygon.getArea(poly(0, 0, 0, 1, 1, 1, 1, 0), null), 1e-9);
        assertEquals(0, ToolPolygon.getArea(poly(0, 0, 1, 0, 2, 0), null), 0);
    }
}
