/*
 * Round-trips geometries through an ObjectFolder tree. Each geometry saves itself into a folder,
 * and a GeomParser subclass reads it back by handing getGeometry the classes it may build. The
 * tests check that coordinates, IDs, text and image attributes, group children, a local axis and a
 * layer's primitives come back. They also check that the parser returns null for a folder it
 * cannot match.
 */
package tellelin.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.util.tree.ObjectFolder;
import jp.kitec.vecmath.KPoint2d;

import org.junit.Test;

import tellelin.presentation.primitive.Element;
import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.GImage;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GPoint2Df;
import tellelin.presentation.primitive.GPolygon;
import tellelin.presentation.primitive.GRect;
import tellelin.presentation.primitive.GText;
import tellelin.presentation.primitive.Geometry;

/**
 * Job 2: save into a tree and read back through a GeomParser subclass.
 */
public class SaveReadTest {

    /** A caller's parser: it hands its list of geometry classes to getGeometry. */
    static class Parser extends GeomParser {
        /**
         * Supplies the class list. A GeomParser used directly has none and returns null, as
         * parserRefusesUnknownNamesAndMissingClassLists shows.
         */
        @Override
        public Element getGeometry(ObjectFolder f) {
            return getGeometry(f, new Class[] { GLine.class, GPolygon.class, GRect.class, GText.class,
                    GImage.class, GPoint2Df.class, GGroup.class });
        }
    }

    /**
     * Saves into a fresh folder with an empty name and parses it back. Saving sets the folder name
     * (AXIS and LAYER are checked below), and renaming the folder to NOSUCH makes parsing fail, so
     * the name decides which class is built.
     */
    static Geometry roundTrip(Geometry g) {
        ObjectFolder f = new ObjectFolder("");
        g.save(f);
        return (Geometry) new Parser().getGeometry(f);
    }

    @Test
    public void eachGeometryComesBackWithItsValues() {
        GLine line = new GLine(1.5, 2, 3, 4.25);
        line.setID(7);
        GLine l = (GLine) roundTrip(line);
        assertEquals(7, l.getID());
        assertEquals(Arrays.asList(1.5, 2.0, 3.0, 4.25), Arrays.asList(l.getX1(), l.getY1(), l.getX2(), l.getY2()));

        GPolygon poly = new GPolygon(Arrays.asList(new KPoint2d(0, 0), new KPoint2d(5, 0.5), new KPoint2d(2, 3)), 1);
        GPolygon p = (GPolygon) roundTrip(poly);
        assertEquals(poly.getPoints(), p.getPoints());
        // mSmooth is read as a field from another package, so this test relies on it staying
        // public.
        assertEquals(1, p.mSmooth);

        GRect r = (GRect) roundTrip(new GRect(1, 2, 6, 4.5, false));
        assertEquals(new GRect(1, 2, 6, 4.5, false).getPoints(), r.getPoints());

        GText text = new GText(3, 4, null, "abc", 0.5, 12f, 2);
        // setDir(false) selects the stacked vertical layout, and here it is checked only that the
        // flag survives.
        text.setDir(false);
        GText t = (GText) roundTrip(text);
        assertEquals("abc", t.getText());
        assertEquals(new Point2d(3, 4), t.getCenter());
        assertEquals(0.5, t.getAngle(), 0);
        assertEquals(12f, t.getSize(), 0);
        assertFalse(t.isDir());
        assertEquals(2, t.getStyle());

        // The image is built with a null last argument, so only centre, angle and size are
        // compared after reading.
        GImage image = (GImage) roundTrip(new GImage(new Point2d(1, 2), 0.25, new Vector2d(8, 6), null));
        assertEquals(new Point2d(1, 2), image.getCenter());
        assertEquals(0.25, image.getAngle(), 0);
        assertEquals(new Vector2d(8, 6), image.getSize());

        GPoint2Df pt = (GPoint2Df) roundTrip(new GPoint2Df(-2.5, 9));
        assertEquals(-2.5, pt.x, 0);
        assertEquals(9, pt.y, 0);
    }

    @Test
    public void groupSavesAndReadsItsChildren() {
        GGroup group = new GGroup();
        group.addChild(new GLine(0, 0, 10, 0));
        group.addChild(new GPoint2Df(4, 5));
        group.setID(3);

        // The children come back in order with their own values, so a group's folder holds its
        // children and they are parsed with the same class list; GLine and GPoint2Df must both be
        // in Parser's list.
        GGroup g = (GGroup) roundTrip(group);
        assertEquals(3, g.getID());
        assertEquals(2, g.getChildCount());
        assertEquals(10, ((GLine) g.getChild(0)).getX2(), 0);
        assertEquals(5, ((GPoint2Df) g.getChild(1)).y, 0);
    }

    @Test
    public void parserRefusesUnknownNamesAndMissingClassLists() {
        ObjectFolder f = new ObjectFolder("");
        new GLine(0, 0, 1, 1).save(f);
        // The folder is valid, but a bare GeomParser has no class list, so the result is null.
        assertNull(new GeomParser().getGeometry(f));
        // A folder name that matches no listed class gives null rather than an exception.
        f.setName("NOSUCH");
        assertNull(new Parser().getGeometry(f));
    }

    @Test
    public void localAxisKeepsFractionalOrigin() throws Exception {
        LocalAxis2Df la = new LocalAxis2Df();
        // The fractional origin 12.7, 3.2 must come back exactly, since equals compares the read
        // copy with the original.
        la.setLocalCoordinates(12.7, 3.2, 0.5, true, false);
        ObjectFolder f = new ObjectFolder("");
        la.save(f);
        assertEquals("AXIS", f.getName());
        LocalAxis2Df back = LocalAxis2Df.readData(f);
        assertEquals(la, back);
    }

    @Test
    public void layerSavesEachPrimitiveInItsOwnFolder() {
        PresentationLayer layer = new PresentationLayer();
        layer.addPrimitive(new GLine(0, 0, 1, 1));
        layer.addPrimitive(new GRect(0, 0, 1, 1, true));
        ObjectFolder f = new ObjectFolder("");
        layer.save(f);
        assertEquals("LAYER", f.getName());
        // Each primitive gets its own sub-folder in insertion order, so index 1 holds the GRect.
        List<ObjectFolder> folders = f.getFolders();
        assertEquals(2, folders.size());
        assertTrue(new Parser().getGeometry(folders.get(1)) instanceof GRect);
    }
}
