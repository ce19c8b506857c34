/*
 * Tests PresentationLayer picking by distance and by a caller's picker, box selection with and
 * without group traversal, and removal with renumbering and refresh. It also checks how
 * GeometryPresentation keys its layers and keeps its size object.
 */
package tellelin.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.kitec.lib.kwt.KArea;
import jp.kitec.lib.kwt.KDimension;

import org.junit.Test;

import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GRect;
import tellelin.presentation.primitive.Geometry;

/**
 * Job 4: layers: add and remove, pick, select inside a box, renumber, refresh; presentation layers.
 */
public class LayerTest {

    /**
     * Widens an empty area with two corners to make the box.
     */
    static KArea box(double minx, double miny, double maxx, double maxy) {
        KArea a = new KArea();
        a.updateMinMax(minx, miny);
        a.updateMinMax(maxx, maxy);
        return a;
    }

    @Test
    public void picksNearAPointAndSelectsInsideABox() {
        PresentationLayer layer = new PresentationLayer();
        GLine line = new GLine(0, 0, 10, 0);
        GRect rect = new GRect(20, 0, 30, 10, false);
        GGroup group = new GGroup();
        GLine inBox = new GLine(5, 5, 6, 6);
        group.addChild(inBox);
        group.addChild(new GLine(50, 50, 51, 51));
        layer.addPrimitive(line);
        layer.addPrimitive(rect);
        layer.addPrimitive(group);

        // The line lies along y = 0, so (5, 1) is 1 away and within the distance 1, while (5, 1.5)
        // is not.
        assertEquals(Arrays.asList(line), layer.getGeometries(5, 1, 1));
        assertEquals(Arrays.asList(), layer.getGeometries(5, 1.5, 1));
        // A lambda serves as the picker; it ignores the point and takes only the rectangle.
        assertEquals(Arrays.asList(rect), layer.getGeometries(0, 0,
                (x, y, g, list) -> { if (g instanceof GRect) list.add(g); }));

        // Untraversed, the group is judged whole and falls outside, since its child at (50, 50) is
        // beyond the box; traversed, each child is judged alone, and the result follows insertion
        // order.
        assertEquals(Arrays.asList(line), layer.getGeometriesIn(box(-1, -1, 11, 11)));
        group.setTraverseChildren(true);
        assertEquals(Arrays.asList(line, inBox), layer.getGeometriesIn(box(-1, -1, 11, 11)));
        assertEquals(Arrays.<Geometry>asList(line, rect, inBox), layer.getGeometriesIn(box(-1, -1, 31, 11)));
    }

    @Test
    public void removesRenumbersAndRefreshes() {
        PresentationLayer layer = new PresentationLayer();
        GLine a = new GLine(0, 0, 1, 0);
        GLine b = new GLine(0, 1, 1, 1);
        GLine c = new GLine(0, 2, 1, 2);
        layer.setPrims(Arrays.asList(a, b, c));
        layer.removePrimitive(b);
        layer.renumberID();
        assertEquals(Arrays.asList(1, 2), Arrays.asList(a.getID(), c.getID()));

        layer.setVisible(false);
        // Refresh drops the data and makes a hidden layer visible again.
        layer.refresh();
        assertFalse(layer.isHasData());
        assertTrue(layer.isVisible());
    }

    @Test
    public void presentationKeepsLayersByKeyAndItsSize() {
        GeometryPresentation p = new DrawableGeometryPresentation();
        PresentationLayer main = p.getLayer(GeometryPresentation.MAIN_LAYER);
        assertSame(main, p.getLayer(GeometryPresentation.MAIN_LAYER));
        assertFalse(main == p.getLayer(GeometryPresentation.SHEET_LAYER));
        // getSize returns the presentation's own object, since setSize changes the height seen
        // through this earlier reference.
        KDimension size = p.getSize();
        p.setSize(new KDimension(640, 480));
        assertEquals(480, size.height);
    }
}
