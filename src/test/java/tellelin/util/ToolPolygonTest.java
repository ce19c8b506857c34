/*
 * Unit tests for the ToolPolygon geometry helpers on point lists, covering area and centroid,
 * point-in-polygon and on-edge tests, orientation, hatching, overlap, crossing, inclusion, common
 * edges, point clean-up, bounds and polyline growth. Polygons are built from flat x, y pairs by
 * poly and square, and results are compared point by point with assertPoints. Some tests also
 * check whether a call leaves its input list unchanged or edits it in place.
 */
package tellelin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;

import jp.kitec.lib.util.RefList;

import org.junit.Test;

/**
 * Job 8: the polygon tools.
 */
public class ToolPolygonTest {

    /**
     * Reads xy as consecutive x, y pairs, so poly(0, 0, 1, 0) gives (0,0),(1,0); an odd count
     * fails on xy[i + 1].
     */
    static RefList<Point2d> poly(double... xy) {
        RefList<Point2d> r = new RefList<Point2d>();
        for (int i = 0; i < xy.length; i += 2) {
            r.addElement(new Point2d(xy[i], xy[i + 1]));
        }
        return r;
    }

    /**
     * Corners run counterclockwise with y pointing up: square(1, 1, 2) gives
     * (1,1),(3,1),(3,3),(1,3).
     */
    static RefList<Point2d> square(double x, double y, double size) {
        return poly(x, y, x + size, y, x + size, y + size, x, y + size);
    }

    /**
     * The size check comes first, so a missing or extra point fails even when the compared prefix
     * matches; points must match exactly, with no tolerance.
     */
    static void assertPoints(RefList<Point2d> r, double... xy) {
        assertEquals(xy.length / 2, r.size());
        for (int i = 0; i < xy.length; i += 2) {
            assertEquals(new Point2d(xy[i], xy[i + 1]), r.elementAt(i / 2));
        }
    }

    @Test
    public void areaFollowsPointOrderAndGivesCentroid() {
        Point2d cg = new Point2d();
        // A 2 by 2 square has area 4, and the centroid (2,2) is written into cg.
        assertEquals(4, ToolPolygon.getArea(square(1, 1, 2), cg), 1e-9);
        assertEquals(new Point2d(2, 2), cg);
        // The same unit square listed clockwise gives -1, so the sign carries the orientation; a
        // null centroid holder is accepted.
        assertEquals(-1, ToolPolygon.getArea(poly(0, 0, 0, 1, 1, 1, 1, 0), null), 1e-9);
        // Three collinear points give exactly zero area.
        assertEquals(0, ToolPolygon.getArea(poly(0, 0, 1, 0, 2, 0), null), 0);
    }

    @Test
    public void pointInsideCountsTheBoundaryInBothForms() {
        // A 10 by 10 square with its upper-right 5 by 5 quarter cut away, which forms an L with
        // its notch at x and y from 5 to 10.
        RefList<Point2d> l = poly(0, 0, 10, 0, 10, 5, 5, 5, 5, 10, 0, 10);
        List<Point2d> list = new ArrayList<Point2d>();
        for (int i = 0; i < l.size(); i++) {
            list.add(l.elementAt(i));
        }
        // x, y, inside (1) or not (0): inner, notch of the L, edge, closing edge, outside
        double[][] cases = {{2, 8, 1}, {8, 8, 0}, {7, 5, 1}, {0, 5, 1}, {-1, 5, 0}};
        // Each case is checked against both the RefList and the plain List overloads. (7,5) lies
        // on the edge (10,5)-(5,5), and (0,5) lies on the closing edge (0,10)-(0,0).
        for (double[] c : cases) {
            assertEquals(c[2] == 1, ToolPolygon.isInnerPolygon(l, c[0], c[1]));
            assertEquals(c[2] == 1, ToolPolygon.isInnerPolygon(list, c[0], c[1]));
        }
        // The square listed clockwise still contains its centre, so point-in-polygon does not
        // depend on orientation.
        assertTrue(ToolPolygon.isInnerPolygon(poly(0, 0, 0, 10, 10, 10, 10, 0), 5, 5));
    }

    @Test
    public void onEdgeIncludesCornersAndTheClosingEdge() {
        RefList<Point2d> sq = square(0, 0, 10);
        // (5, 0.0005) counts as on the edge while (5, 0.01) does not, so the expected tolerance
        // lies between those two distances.
        assertTrue(ToolPolygon.isOnEdge(sq, 5, 0.0005));
        assertTrue(ToolPolygon.isOnEdge(sq, 10, 10));
        // (0,5) lies only on the closing edge from (0,10) back to (0,0).
        assertTrue(ToolPolygon.isOnEdge(sq, 0, 5));
        assertFalse(ToolPolygon.isOnEdge(sq, 5, 0.01));
        assertFalse(ToolPolygon.isOnEdge(sq, 5, 5));
    }

    @Test
    public void rotationIsTrueForCounterClockwise() {
        assertTrue(ToolPolygon.isCorrectRotation(square(0, 0, 10)));
        // L shapes starting at the inner corner, where the turn goes the other way
        assertTrue(ToolPolygon.isCorrectRotation(poly(5, 5, 5, 10, 0, 10, 0, 0, 10, 0, 10, 5)));
        // The same L listed clockwise, so the whole polygon decides the result and not just the
        // first corner.
        assertFalse(ToolPolygon.isCorrectRotation(poly(5, 5, 10, 5, 10, 0, 0, 0, 0, 10, 5, 10)));
        // The triangle (0,0),(10,0),(0,10) turns counterclockwise; the reversed order and three
        // collinear points both give false.
        assertTrue(ToolPolygon.getTriaRotation(0, 0, 10, 0, 0, 10));
        assertFalse(ToolPolygon.getTriaRotation(0, 0, 0, 10, 10, 0));
        assertFalse(ToolPolygon.getTriaRotation(0, 0, 5, 5, 10, 10));
    }

    @Test
    public void hatchingLineKeepsCrossingsAndInnerEndsOnce() {
        RefList<Point2d> sq = square(0, 0, 10);
        // A line that crosses the whole square keeps only the two crossings, right edge first; an
        // end inside the square is kept as it is.
        assertPoints(ToolPolygon.getHatchingLine(sq, -5, 5, 15, 5), 10, 5, 0, 5);
        assertPoints(ToolPolygon.getHatchingLine(sq, 5, 5, 15, 5), 5, 5, 10, 5);
        assertPoints(ToolPolygon.getHatchingLine(sq, 2, 5, 8, 5), 2, 5, 8, 5);
        // A line that never meets the square gives null, not an empty list.
        assertNull(ToolPolygon.getHatchingLine(sq, 20, 20, 30, 30));
    }

    @Test
    public void overlapAndCrossCountTouching() {
        RefList<Point2d> big = square(0, 0, 10);
        assertTrue(ToolPolygon.isOverlap(big, square(8, 8, 5)));
        assertTrue(ToolPolygon.isOverlap(big, square(2, 2, 2)));
        assertTrue(ToolPolygon.isOverlap(square(2, 2, 2), big));
        // Touching at the single corner (10,10) counts as overlap, while a gap of 1 does not.
        assertTrue(ToolPolygon.isOverlap(big, square(10, 10, 5)));
        assertFalse(ToolPolygon.isOverlap(big, square(11, 0, 5)));
        assertTrue(ToolPolygon.isHasCross(big, square(8, 8, 5)));
        // The triangle's tip touches the square's right edge at (10,5), and that touch counts as a
        // crossing; containment without edge contact does not.
        assertTrue(ToolPolygon.isHasCross(big, poly(10, 5, 15, 0, 15, 10)));
        assertFalse(ToolPolygon.isHasCross(big, square(2, 2, 2)));
        assertFalse(ToolPolygon.isHasCross(big, square(11, 0, 5)));
    }

    @Test
    public void selfCrossNeedsMoreThanSharedCorners() {
        assertTrue(ToolPolygon.isHasSelfCross(poly(0, 0, 10, 10, 10, 0, 0, 10)));
        // The edge (10,10)-(5,0) ends on the interior of the edge (0,0)-(10,0), and that counts as
        // a self-cross; a square's corner-sharing neighbours do not.
        assertTrue(ToolPolygon.isHasSelfCross(poly(0, 0, 10, 0, 10, 10, 5, 0, 0, 10)));
        assertFalse(ToolPolygon.isHasSelfCross(square(0, 0, 10)));
    }

    @Test
    public void includeAndRelationOfTwoPolygons() {
        RefList<Point2d> big = square(0, 0, 10);
        RefList<Point2d> small = square(0, 0, 5);
        RefList<Point2d> l = poly(0, 0, 10, 0, 10, 5, 5, 5, 5, 10, 0, 10);
        // The small square shares two edges with the big one and still counts as included in it.
        assertTrue(ToolPolygon.checkInclude(small, big));
        assertFalse(ToolPolygon.checkInclude(big, small));
        // every corner and edge midpoint lies on the L, but one edge runs through its notch
        assertFalse(ToolPolygon.checkInclude(poly(10, 5, 0, 9, 0, 0), l));
        // With the arguments reversed and the flag false, the result is B includes A. square(0,
        // -6, 5) spans y from -6 to -1, a gap of 1 below big.
        assertEquals(ToolPolygon.POLY_A_INCLUDE_B, ToolPolygon.check2PolygonRelation(big, small, true));
        assertEquals(ToolPolygon.POLY_B_INCLUDE_A, ToolPolygon.check2PolygonRelation(small, big, false));
        assertEquals(ToolPolygon.POLY_NO_RELATION, ToolPolygon.check2PolygonRelation(big, square(11, 0, 5), true));
        assertEquals(ToolPolygon.POLY_NO_RELATION, ToolPolygon.check2PolygonRelation(big, square(0, -6, 5), true));
        // A partial overlap gives -1, which matches none of the named relation constants.
        assertEquals(-1, ToolPolygon.check2PolygonRelation(big, square(8, 8, 5), true));
        // The relation checks leave the first polygon unchanged.
        assertPoints(big, 0, 0, 10, 0, 10, 10, 0, 10);
    }

    @Test
    public void commonEdgeFoundEvenWhenPartlyShared() {
        assertTrue(ToolPolygon.isHasCommonEdge(square(0, 0, 10), square(10, 0, 10)));
        RefList<Point2d> a = square(0, 0, 10);
        // square(10, 5, 10) shares only (10,5)-(10,10) with a, and the call inserts (10,5) into a
        // between (10,0) and (10,10).
        assertTrue(ToolPolygon.isHasCommonEdge(a, square(10, 5, 10)));
        assertPoints(a, 0, 0, 10, 0, 10, 5, 10, 10, 0, 10);
        assertFalse(ToolPolygon.isHasCommonEdge(square(0, 0, 10), square(5, 5, 10)));
        // Overlapping squares without collinear edges, or squares touching at one corner, have no
        // common edge.
        assertFalse(ToolPolygon.isHasCommonEdge(square(0, 0, 10), square(10, 10, 10)));
    }

    @Test
    public void overlapNodesRemoved() {
        RefList<Point2d> r = poly(0, 0, 1, 0, 0, 0, 1, 0, 2, 0);
        // Each repeated point goes, wherever it is, and the first occurrence stays.
        ToolPolygon.removeOverlapNode(r);
        assertPoints(r, 0, 0, 1, 0, 2, 0);
        // only neighbours, the last and first included
        r = poly(0, 0, 0, 0, 0, 0, 1, 0, 5, 5, 1, 0, 0, 0);
        ToolPolygon.removeOverlapNode2(r);
        // The two (1,0) points are not neighbours, so both stay; the leading run of (0,0) goes
        // because it touches the trailing (0,0) across the wrap.
        assertPoints(r, 1, 0, 5, 5, 1, 0, 0, 0);
    }

    @Test
    public void straightAndSpikePointsRemoved() {
        RefList<Point2d> r = poly(0, 0, 5, 0, 10, 0, 10, 10, 0, 10, 0, 5);
        // (0,5) lies on the closing edge (0,10)-(0,0), so the check wraps from the last point to
        // the first.
        ToolPolygon.removeParaNodes(r);
        assertPoints(r, 0, 0, 10, 0, 10, 10, 0, 10);
        // a repeated point, a point on a straight edge and a spike whose previous point lies on
        // its way back
        r = poly(0, 10, 0, 10, 10, 10, 10, 12, 10, 0, 5, 0, 0, 0);
        ToolPolygon.removeOnLinePoint(r);
        // The spike tip (10,12) is dropped, while (10,10) stays as a corner.
        assertPoints(r, 0, 10, 10, 10, 10, 0, 0, 0);
    }

    @Test
    public void minAndMax() {
        RefList<Point2d> r = poly(3, -1, -2, 4, 5, 2);
        assertEquals(-2, ToolPolygon.getMinX(r), 0);
        assertEquals(5, ToolPolygon.getMaxX(r), 0);
        assertEquals(-1, ToolPolygon.getMinY(r), 0);
        assertEquals(4, ToolPolygon.getMaxY(r), 0);
        double[] min = new double[2];
        double[] max = new double[2];
        // The caller allocates both arrays; min receives {minX, minY} and max receives {maxX,
        // maxY}.
        ToolPolygon.getMinMax(r, min, max);
        assertArrayEquals(new double[] {-2, -1}, min, 0);
        assertArrayEquals(new double[] {5, 4}, max, 0);
    }

    @Test
    public void polylineRefusesRepeatsAndCrossingsButMayClose() {
        RefList<Point2d> r = poly(0, 0, 10, 0, 10, 10);
        // An empty polyline accepts any first point.
        assertTrue(ToolPolygon.isAddPolylineToPoint(new RefList<Point2d>(), 1, 1));
        assertFalse(ToolPolygon.isAddPolylineToPoint(r, 10, 10));
        assertFalse(ToolPolygon.isAddPolylineToPoint(r, 10, 0));
        // The segment from (10,10) to (5,-5) crosses y = 0 at about x = 6.67, inside the first
        // edge, so it is refused.
        assertFalse(ToolPolygon.isAddPolylineToPoint(r, 5, -5));
        assertTrue(ToolPolygon.isAddPolylineToPoint(r, 0, 10));
        // (0,0) repeats the first point and closes the polyline, and that repeat is allowed.
        assertTrue(ToolPolygon.isAddPolylineToPoint(r, 0, 0));
    }

    @Test
    public void onLinePolygonJoinsStraightRuns() {
        // starts mid-edge, so the run from (0,0) to (10,0) wraps the list's start
        RefList<Point2d> r = poly(5, 0, 10, 0, 10, 10, 0, 10, 0, 0);
        // (2,0)-(8,0) lies on the run (0,0)-(5,0)-(10,0), which the list splits at (5,0) and
        // across its wrap.
        assertTrue(ToolPolygon.isOnLinePolygon(r, 2, 0, 8, 0));
        assertTrue(ToolPolygon.isOnLinePolygon(r, 0, 2, 0, 8));
        assertFalse(ToolPolygon.isOnLinePolygon(r, 2, 0, 10, 5));
        // Three collinear points form no proper polygon, and even a segment lying along them gives
        // false.
        assertFalse(ToolPolygon.isOnLinePolygon(poly(0, 0, 5, 0, 10, 0), 2, 0, 8, 0));
    }
}
