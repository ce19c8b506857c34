/*
 * Checks the measuring contract that every primitive shares: distance from a point, bounds
 * gathered into a KArea through updateMinMax, containment in an axis box or a point list, and
 * copies that share no state with the original. The helpers build an open triangle and a square
 * point list, and they round bounds to six places so trigonometric noise does not break exact list
 * comparisons. Text sizes come from the scale font's metrics times size / SCALEFONTSIZE, so the
 * expectations follow whatever font is loaded. The last test covers GPoint2Df's static point
 * moves.
 */
package tellelin.presentation.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KFontMetrics;
import jp.kitec.lib.util.RefList;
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

    /**
     * Starts from a new KArea and lets the geometry widen it.
     */
    static KArea bounds(Geometry g) {
        KArea a = new KArea();
        g.updateMinMax(a);
        return a;
    }

    /**
     * Rounds each bound to six decimals, so a value such as 4.9999999999 from a rotation matches
     * 5.
     */
    static void assertBounds(KArea a, double minx, double miny, double maxx, double maxy) {
        assertEquals(Arrays.asList(minx, miny, maxx, maxy), Arrays.asList(
                Math.round(a.minX * 1e6) / 1e6, Math.round(a.minY * 1e6) / 1e6,
                Math.round(a.maxX * 1e6) / 1e6, Math.round(a.maxY * 1e6) / 1e6));
    }

    /**
     * Corners in turn: (min,min), (max,min), (max,max), (min,max).
     */
    static RefList<Point2d> square(double min, double max) {
        RefList<Point2d> r = new RefList<Point2d>();
        r.addElement(new Point2d(min, min));
        r.addElement(new Point2d(max, min));
        r.addElement(new Point2d(max, max));
        r.addElement(new Point2d(min, max));
        return r;
    }

    @Test
    public void lineFromBuilderMeasuresSelectsAndCopies() {
        GLine l = GLineBuilder.create().x1(0).y1(0).x2(10).y2(0).build();
        // The segment runs along X from 0 to 10, so (5,3) is 3 above its interior. (13,4) lies
        // past the end, so its distance is to (10,0): √(9+16) = 5.
        assertEquals(3, l.getDistanceToPoint(5, 3), E);
        assertEquals(5, l.getDistanceToPoint(13, 4), E);
        assertBounds(bounds(l), 0, 0, 10, 0);
        assertTrue(l.isInner(-1, -1, 11, 1));
        // The line starts on the box's left edge x = 0 and is not counted as inside.
        assertFalse(l.isInner(0, -1, 11, 1));
        assertTrue(l.isInner(square(-1, 11)));
        assertFalse(l.isInner(square(1, 11)));
        GLine c = l.copy();
        c.setX1(5);
        assertEquals(0, l.getX1(), 0);
    }

    @Test
    public void polygonMeasuresSelectsAndCopies() {
        GPolygon p = triangle();
        // The triangle is open, so the edge back to (0,0) is not measured. From (-1,5) the nearest
        // edge is x + y = 10, at |-1 + 5 - 10| / √2 = 6 / √2 = √18.
        assertEquals(Math.sqrt(18), p.getDistanceToPoint(-1, 5), E);
        assertBounds(bounds(p), 0, 0, 10, 10);
        assertTrue(p.isInner(-1, -1, 11, 11));
        assertFalse(p.isInner(-1, -1, 9, 11));
        assertTrue(p.isInner(square(0, 10)));
        assertFalse(p.isInner(square(1, 10)));
        // The edge nearest (6,6) is the one from (10,0) to (0,10), returned as a GLine whose B end
        // is (0,10).
        GLine near = p.getNearAsLine(6, 6);
        assertEquals(new Point2d(0, 10), near.getB());
        GPolygon c = p.copy();
        c.setPoint(0, new Point2d(-5, -5));
        assertEquals(new KPoint2d(0, 0), p.getPoints().get(0));
    }

    @Test
    public void closedPolygonCopyMeasuresItsClosingEdge() {
        GPolygon p = triangle();
        p.setClosed(true);
        // Once closed, the edge from (0,10) back to (0,0) counts, so (-1,5) is 1 away. The copy
        // keeps the closed flag, and the nearest edge runs from (0,10) to (0,0).
        assertEquals(1, p.copy().getDistanceToPoint(-1, 5), E);
        GLine near = p.getNearAsLine(-1, 5);
        assertEquals(new Point2d(0, 10), near.getA());
        assertEquals(new Point2d(0, 0), near.getB());
    }

    @Test
    public void rectMeasuresSelectsAndCopiesNormalised() {
        // The corners are given high to low, so the rectangle spans x 2..5 and y 1..4. (3,5) is 1
        // above the top edge. A box whose left edge touches x = 2 does not contain it, and the
        // copy comes back with P1 as the low corner.
        GRect r = new GRect(5, 4, 2, 1, false);
        assertEquals(1, r.getDistanceToPoint(3, 5), E);
        assertTrue(r.isInner(1, 0, 6, 5));
        assertFalse(r.isInner(2, 0, 6, 5));
        assertTrue(r.isInner(square(0, 6)));
        GRect c = r.copy();
        assertEquals(new Point2d(2, 1), c.getP1());
        assertEquals(new Point2d(5, 4), c.getP2());
    }

    @Test
    public void textAndImageAreRotatedBoxes() {
        // Width is the string width and height is ascent plus descent, each times 20 /
        // SCALEFONTSIZE, with the box centred on (0,0) at angle 0. A point inside the box is at
        // distance 0.
        KFontMetrics fm = NethomeCoreResource.getScaleFont(null).getFontMetrics(null);
        double scale = 20.0 / NethomeCoreResource.SCALEFONTSIZE;
        GText t = new GText(0, 0, null, "abc", 0, 20f, 0);
        double w = fm.stringWidth("abc") * scale;
        double h = (fm.getAscent() + fm.getDescent()) * scale;
        assertBounds(bounds(t), Math.round(-w / 2 * 1e6) / 1e6, Math.round(-h / 2 * 1e6) / 1e6,
                Math.round(w / 2 * 1e6) / 1e6, Math.round(h / 2 * 1e6) / 1e6);
        assertEquals(0, t.getDistanceToPoint(0, 0), 0);
        assertTrue(t.isInner(-w / 2, -h / 2, w / 2, h / 2));
        GText c = t.copy();
        c.setCenter(new Point2d(100, 0));
        assertEquals(new Point2d(0, 0), t.getCenter());

        // A 4 × 2 image turned by π/2 stands 2 wide and 4 tall around the origin, so its bounds
        // are -1..1 by -2..2 and (3,0) is 2 from the edge x = 1. The box check passes only with a
        // 0.001 margin, and a 3 × 3 square is too short to hold it.
        GImage img = new GImage(new Point2d(0, 0), Math.PI / 2, new Vector2d(4, 2), null);
        assertBounds(bounds(img), -1, -2, 1, 2);
        assertEquals(2, img.getDistanceToPoint(3, 0), E);
        assertTrue(img.isInner(-1.001, -2.001, 1.001, 2.001));
        assertFalse(img.isInner(square(-1.5, 1.5)));
        assertEquals(Math.PI / 2, img.copy().getAngle(), 0);
    }

    @Test
    public void pathShapeFromBuilderMeasuresAndCopies() {
        // Move to (0,0), line to (10,0), quadratic curve via control (10,10) to (0,10), then
        // close: four segments. The curve at t = 0.5 is (0.25·10 + 0.5·10, 0.5·10 + 0.25·10) =
        // (7.5, 7.5), so that point is at distance 0. (5,-2) is 2 below the first line.
        GPathShape s = GPathShapeBuilder.create().moveTo(0, 0).lineTo(10, 0).quadTo(10, 10, 0, 10).close().build();
        assertTrue(s.isClosed());
        assertTrue(s.isDrawLine());
        assertEquals(2, s.getDistanceToPoint(5, -2), E);
        assertEquals(0, s.getDistanceToPoint(7.5, 7.5), 0.01);
        assertBounds(bounds(s), 0, 0, 10, 10);
        s.setDrawLine(false);
        s.setID(3);
        // The copy keeps drawLine off and ID 3, and clones each segment instead of sharing it.
        GPathShape c = s.copy();
        assertFalse(c.isDrawLine());
        assertEquals(3, c.getID());
        assertEquals(4, c.getSegments().size());
        assertNotSame(s.getSegments().get(1), c.getSegments().get(1));
        assertEquals(2, c.getDistanceToPoint(5, -2), E);
        assertFalse(GPathShapeBuilder.create().moveTo(0, 0).lineTo(1, 0).build().isClosed());
    }

    @Test
    public void circleArcMeasuresToTheArcOnly() {
        // A quarter arc of radius 5 from angle 0 to π/2 is measured to the arc only. The centre is
        // therefore 5 away, and (-5,0) is √50 from the nearer end (0,5).
        GCircle quarter = new GCircle(0, 0, 5, 5, 0, 0, Math.PI / 2, KArcType.OPEN);
        assertFalse(quarter.isClosed());
        assertEquals(5, quarter.getDistanceToPoint(0, 0), 1e-3);
        assertEquals(Math.sqrt(50), quarter.getDistanceToPoint(-5, 0), 1e-3);
        assertEquals(2, quarter.getMaxPts().size());
        assertBounds(bounds(quarter), 0, 0, 5, 5);
        // A full 2π sweep counts as closed, and (-4,1) lies on the circle of radius 5 about (1,1).
        GCircle full = new GCircle(1, 1, 5, 5, 0, 0, 2 * Math.PI, KArcType.OPEN);
        assertTrue(full.isClosed());
        assertEquals(0, full.getDistanceToPoint(-4, 1), 1e-3);
        // Radii 4 and 2 with a sweep of -π. The expected bounds -2..0 by -4..4 are half an ellipse
        // standing upright with the pie's centre at the origin, and the copy keeps the negative
        // sweep.
        GCircle ellipse = new GCircle(0, 0, 4, 2, Math.PI / 2, Math.PI, -Math.PI, KArcType.PIE);
        assertEquals(3, ellipse.getMaxPts().size());
        assertBounds(bounds(ellipse), -2, -4, 0, 4);
        assertEquals(-Math.PI, ellipse.copy().getSweep(), 0);
    }

    @Test
    public void groupCachesBoundsAndTraversesChildren() {
        // While the area is automatic, each new child widens the bounds.
        GGroup g = new GGroup();
        g.addChild(new GLine(0, 0, 10, 0));
        assertBounds(bounds(g), 0, 0, 10, 0);
        g.addChild(new GPoint2Df(5, 8));
        assertBounds(bounds(g), 0, 0, 10, 8);
        // Without traversal, distance and containment use the group's box, so (5,4) inside it is
        // at 0. With traversal they use the children, so (5,4) is 4 from both the line and the
        // point (5,8).
        assertEquals(0, g.getDistanceToPoint(5, 4), 0);
        assertTrue(g.isInner(0, 0, 10, 8));
        g.setTraverseChildren(true);
        assertEquals(4, g.getDistanceToPoint(5, 4), E);
        assertFalse(g.isInner(0, 0, 10, 8));
        // setArea is refused while the area is automatic. Once setAutoArea(false) is called, the
        // manual area holds and new children, such as (50,50), no longer widen it.
        try {
            g.setArea(new KArea());
            fail();
        } catch (IllegalStateException e) {
        }
        KArea manual = new KArea();
        manual.updateMinMax(-1, -1);
        manual.updateMinMax(1, 1);
        g.setAutoArea(false);
        g.setArea(manual);
        g.addChild(new GPoint2Df(50, 50));
        assertBounds(bounds(g), -1, -1, 1, 1);
        g.setID(7);
        // The copy clones the children and keeps ID, traversal flag and the manual area, as the
        // bounds after turning traversal off show.
        GGroup c = g.copy();
        assertEquals(3, c.getChildCount());
        assertNotSame(g.getChild(0), c.getChild(0));
        assertEquals(7, c.getID());
        assertTrue(c.isTraverseChildren());
        c.setTraverseChildren(false);
        assertBounds(bounds(c), -1, -1, 1, 1);
    }

    @Test
    public void verticalTextBoxIsWidestCharacterByStackedHeight() {
        KFontMetrics fm = NethomeCoreResource.getScaleFont(null).getFontMetrics(null);
        double scale = 20.0 / NethomeCoreResource.SCALEFONTSIZE;
        // Vertical text stacks its characters: the box is as wide as the widest one, W, and as
        // tall as three character heights for three characters.
        GText t = new GText(0, 0, null, "iWi", 0, 20f, 0);
        t.setDir(false);
        t.update();
        KArea a = bounds(t);
        assertEquals(fm.stringWidth("W") * scale, a.maxX - a.minX, 1e-9);
        assertEquals(3 * (fm.getAscent() + fm.getDescent()) * scale, a.maxY - a.minY, 1e-9);
    }

    @Test
    public void pointMoves() {
        GPoint2Df g = new GPoint2Df(1, 2);
        // (1,2) to (2,3) is √2.
        assertEquals(Math.sqrt(2), g.getDistanceToPoint(2, 3), E);
        Point2d p = new Point2d(3, 1);
        // offset adds (1,-1), giving (4,0). Rotating by π/6 about the origin gives (4 cos 30°, 4
        // sin 30°) ≈ (3.464, 2). Point2d equality is exact, so rotate must return values rounded
        // to three places.
        GPoint2Df.offset(p, 1, -1);
        assertEquals(new Point2d(4, 0), p);
        GPoint2Df.rotate(p, 0, 0, Math.PI / 6);
        assertEquals(new Point2d(3.464, 2), p);
        p.set(3, 1);
        GPoint2Df.flipx(p, 1, 0.5);
        GPoint2Df.flipy(p, 2, 1);
        assertEquals(new Point2d(-0.5, 4), p);
        p.set(3, 1);
        GPoint2Df.rot(p, 1, 1, 10, 20);
        assertEquals(new Point2d(11, 23), p);
    }
}
