/*
 * Checks the drawers that the adapter manager returns for each geometry once
 * PrimitiveDrawerFactory has registered them. RecordingGraphics logs each graphics call as a short
 * string and keeps the colours set, so a test can compare a whole call sequence;
 * GeometryRichGraphics instead turns drawing back into geometries. DrawParameters carry per-call
 * overrides: draw colour, line type, fill on or off, fill colour, and a LocalAxis2Df that shifts
 * coordinates. The tests check which overrides each drawer honours, that fill is drawn before
 * outline, how highlights draw handles, and how groups clip and pass parameters on to their
 * children.
 */
package tellelin.presentation.primitive.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import jp.kitec.lib.geom.KPathSegmentUtil;
import jp.kitec.lib.kwt.IRichGraphics;
import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KColor;
import jp.kitec.lib.kwt.KFontMetrics;
import jp.kitec.lib.util.AdapterUtils;
import jp.kitec.vecmath.KPoint2d;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.junit.BeforeClass;
import org.junit.Test;

import tellelin.NethomeCoreResource;
import tellelin.presentation.LocalAxis2Df;
import tellelin.presentation.primitive.DrawParameters;
import tellelin.presentation.primitive.GCircle;
import tellelin.presentation.primitive.GGroup;
import tellelin.presentation.primitive.GImage;
import tellelin.presentation.primitive.GLine;
import tellelin.presentation.primitive.GPathShape;
import tellelin.presentation.primitive.GPathShapeBuilder;
import tellelin.presentation.primitive.GPoint2Df;
import tellelin.presentation.primitive.GPolygon;
import tellelin.presentation.primitive.GRect;
import tellelin.presentation.primitive.GText;
import tellelin.presentation.primitive.Geometry;
import tellelin.presentation.primitive.GeometryRichGraphics;

/**
 * Job 3: drawers found through the adapter manager draw onto the caller's graphics.
 */
public class DrawTest {

    static final KColor RED = new KColor(255, 0, 0);
    static final KColor BLUE = new KColor(0, 0, 255);

    @BeforeClass
    public static void register() {
        new PrimitiveDrawerFactory().registerAll(AdapterManager.getDefault());
    }

    /**
     * The lookup goes through the default adapter manager, so register must have run first.
     */
    static ICustomDrawable drawer(Geometry g) {
        return (ICustomDrawable) AdapterUtils.getAdapter(g, ICustomDrawable.class);
    }

    /**
     * Joins the recorded calls with | so that a whole sequence compares as one string.
     */
    static String draw(Geometry g, DrawParameters p) {
        RecordingGraphics d = new RecordingGraphics();
        drawer(g).draw(d, p);
        return String.join("|", d.calls);
    }

    /**
     * A local axis that only moves the origin: angle 0 and both flags false.
     */
    static LocalAxis2Df shift(double x, double y) {
        LocalAxis2Df la = new LocalAxis2Df();
        la.setLocalCoordinates(x, y, 0, false, false);
        return la;
    }

    static GPolygon filledTriangle() {
        GPolygon p = new GPolygon(Arrays.asList(new KPoint2d(0, 0), new KPoint2d(4, 0), new KPoint2d(0, 4)), 0);
        p.setFillMode(true);
        p.setFillColor(BLUE);
        return p;
    }

    @Test
    public void lineDrawerTakesColourLineTypeAndAxisOverrides() {
        GLine line = new GLine(0, 0, 10, 0);
        assertTrue(drawer(line) instanceof GLineDrawer);
        RecordingGraphics d = new RecordingGraphics();
        drawer(line).draw(d);
        // The drawer wraps its work in save and restore; with no parameters the line uses its own
        // colour, black.
        assertEquals("save|color|line 0.0 0.0 10.0 0.0|restore", String.join("|", d.calls));
        assertSame(KColor.BLACK, d.colors.get(0));

        DrawParameters p = new DrawParameters();
        p.put(DrawParameters.KEY_DRAW_COLOR, RED);
        p.put(DrawParameters.KEY_LINE_TYPE, IRichGraphics.LINE_2);
        p.put(DrawParameters.KEY_LOCAL_AXIS, shift(5, 5));
        GeometryRichGraphics rg = new GeometryRichGraphics();
        // The local axis shift (5,5) moves the end (10,0) to (15,5), and the colour and line-type
        // overrides end up on the drawn line.
        drawer(line).draw(rg, p);
        GLine drawn = (GLine) rg.getGeoms().get(0);
        assertSame(RED, drawn.getGeomColor());
        assertSame(IRichGraphics.LINE_2, drawn.getLineType());
        assertEquals(new Point2d(15, 5), drawn.getB());
    }

    @Test
    public void polygonAndRectFillUnlessTurnedOff() {
        // The fill pass comes first: fill colour, then a closed path through each vertex shifted
        // by (1,1). The outline colour and one line per edge follow, including the closing edge
        // from (1,5) back to (1,1).
        assertEquals("save|color|init|move 1.0 1.0|lineto 5.0 1.0|lineto 1.0 5.0|close|fill"
                + "|color|line 1.0 1.0 5.0 1.0|line 5.0 1.0 1.0 5.0|line 1.0 5.0 1.0 1.0|restore",
                draw(filledTriangle(), paramsWith(DrawParameters.KEY_LOCAL_AXIS, shift(1, 1))));
        // KEY_FILL false suppresses the fill pass even though the polygon's fill mode is on.
        assertFalse(draw(filledTriangle(), paramsWith(DrawParameters.KEY_FILL, false)).contains("fill"));

        RecordingGraphics d = new RecordingGraphics();
        // KEY_FILL_COLOR replaces only the fill colour, so the colours recorded are RED for the
        // fill and then BLACK for the outline.
        drawer(new GRect(0, 0, 2, 1, true)).draw(d, paramsWith(DrawParameters.KEY_FILL_COLOR, RED));
        assertEquals("save|color|init|move 0.0 0.0|lineto 2.0 0.0|lineto 2.0 1.0|lineto 0.0 1.0|close|fill"
                + "|color|line 0.0 0.0 2.0 0.0|line 2.0 0.0 2.0 1.0|line 2.0 1.0 0.0 1.0|line 0.0 1.0 0.0 0.0|restore",
                String.join("|", d.calls));
        assertEquals(Arrays.asList(RED, KColor.BLACK), d.colors);
    }

    static DrawParameters paramsWith(Object key, Object value) {
        DrawParameters p = new DrawParameters();
        p.put(key, value);
        return p;
    }

    @Test
    public void circleDrawsAnArcOrAnEllipsePath() {
        // An open circular arc is one circle call with centre, radius and angles in degrees. Sweep
        // π/2 gives 0..90, and sweep -π/2 gives -90..0, so in both cases the smaller angle comes
        // first.
        assertEquals("save|color|circle 1.0 2.0 5.0 0.0 90.0|restore",
                draw(new GCircle(1, 2, 5, 5, 0, 0, Math.PI / 2, KArcType.OPEN), DrawParameters.NULL_PARAMETER));
        assertEquals("save|color|circle 1.0 2.0 5.0 -90.0 0.0|restore",
                draw(new GCircle(1, 2, 5, 5, 0, 0, -Math.PI / 2, KArcType.OPEN), DrawParameters.NULL_PARAMETER));

        GCircle ellipse = new GCircle(0, 0, 4, 2, 0, 0, Math.PI, KArcType.PIE);
        ellipse.setFillMode(true);
        ellipse.setFillColor(BLUE);
        // With unequal radii the arc becomes a path of curves in 45° steps through points rounded
        // to three places (4 cos 45° ≈ 2.828, 2 sin 45° ≈ 1.414), ending with a line to the pie
        // centre. The fill path is not closed, but the outline path is.
        assertEquals("save|color|init|move 4.0 0.0|curve 2.828 1.414|curve 0.0 2.0|curve -2.828 1.414|curve -4.0 0.0"
                + "|lineto 0.0 0.0|fill|color|init|move 4.0 0.0|curve 2.828 1.414|curve 0.0 2.0|curve -2.828 1.414"
                + "|curve -4.0 0.0|lineto 0.0 0.0|close|draw|restore", draw(ellipse, DrawParameters.NULL_PARAMETER));
    }

    @Test
    public void textDrawsAlongItsAngleOrStackedVertically() {
        KFontMetrics fm = NethomeCoreResource.getScaleFont(null).getFontMetrics(null);
        double scale = 10.0 / NethomeCoreResource.SCALEFONTSIZE;
        RecordingGraphics d = new RecordingGraphics();
        // Horizontal text is placed from its centre. x is 10 minus half the scaled string width,
        // and y is 20 minus half of (ascent − descent); both use the scale 10 / SCALEFONTSIZE. The
        // call also carries size 10 and angle 0, and index 2 skips the save and colour calls.
        drawer(new GText(10, 20, null, "ab", 0, 10f, 0)).draw(d);
        double x = 10 - fm.stringWidth("ab") * scale / 2;
        double y = 20 - (fm.getAscent() - fm.getDescent()) * scale / 2;
        assertEquals("text ab " + Math.round(x * 1000) / 1000.0 + " " + Math.round(y * 1000) / 1000.0 + " 10.0 0.0",
                d.calls.get(2));

        // Vertical text draws each character on its own: 'a' at 0 degrees and the long-vowel mark
        // ー turned to -90.
        GText vertical = new GText(0, 0, null, "aー", 0, 10f, 0);
        vertical.setDir(false);
        String calls = draw(vertical, DrawParameters.NULL_PARAMETER);
        assertTrue(calls, calls.matches("save\\|color\\|text a [-.0-9 ]* 0\\.0\\|color\\|text ー [-.0-9 ]* -90\\.0\\|restore"));
    }

    @Test
    public void imageAndPathShapeDraw() {
        GImage image = new GImage(new Point2d(1, 2), Math.PI / 2, new Vector2d(4, 2), null);
        // An image draws its centre, size and angle in degrees with no colour call, and the local
        // axis shifts only the centre.
        assertEquals("save|image 1.0 2.0 4.0 2.0 90.0|restore", draw(image, DrawParameters.NULL_PARAMETER));
        assertEquals("save|image 2.0 3.0 4.0 2.0 90.0|restore",
                draw(image, paramsWith(DrawParameters.KEY_LOCAL_AXIS, shift(1, 1))));

        GPathShape s = GPathShapeBuilder.create().moveTo(0, 0).lineTo(4, 0).close().build();
        s.setFillMode(true);
        s.setFillColor(BLUE);
        // A path shape first builds its path with the axis shift applied. It then sets the fill
        // colour and fills, sets the line colour and strokes, and finally clears the path. With
        // drawLine off and KEY_FILL false, the path is only built and cleared.
        assertEquals("save|move 1.0 1.0|lineto 5.0 1.0|close|color|fill|color|draw|clear|restore",
                draw(s, paramsWith(DrawParameters.KEY_LOCAL_AXIS, shift(1, 1))));
        s.setDrawLine(false);
        assertEquals("save|move 0.0 0.0|lineto 4.0 0.0|close|clear|restore",
                draw(s, paramsWith(DrawParameters.KEY_FILL, false)));
    }

    @Test
    public void highlightsDrawHandlesAndOutlineWithoutFill() {
        DrawParameters p = paramsWith(DrawParameters.KEY_DRAW_COLOR, RED);
        RecordingGraphics d = new RecordingGraphics();
        // A highlight draws a handle at each key point: a size 3 mark in the highlight colour,
        // then a size 2 black mark on top, with no save or restore.
        drawer(new GLine(0, 0, 10, 0)).drawHighLight(d, p, false);
        assertEquals("color|mark 0.0 0.0 3.0|color|mark 0.0 0.0 2.0|color|mark 10.0 0.0 3.0|color|mark 10.0 0.0 2.0",
                String.join("|", d.calls));
        assertEquals(Arrays.asList(RED, KColor.BLACK, RED, KColor.BLACK), d.colors);

        d = new RecordingGraphics();
        drawer(new GPoint2Df(3, 4)).drawHighLight(d, p, true);
        assertEquals("color|mark 3.0 4.0 3.0|color|mark 3.0 4.0 2.0", String.join("|", d.calls));

        d = new RecordingGraphics();
        // Six colour calls mean three handles on the half circle, one of them at its top, (0,5).
        drawer(new GCircle(0, 0, 5, 5, 0, 0, Math.PI, KArcType.OPEN)).drawHighLight(d, p, false);
        assertEquals(6, Collections.frequency(d.calls, "color"));
        assertTrue(d.calls.contains("mark 0.0 5.0 3.0"));

        d = new RecordingGraphics();
        // A filled polygon's highlight draws only its three edges and no fill. The caller's
        // parameters are left without a KEY_FILL entry, so get with a default of 1 still returns
        // 1.
        drawer(filledTriangle()).drawHighLight(d, p, true);
        assertFalse(d.calls.contains("fill"));
        assertEquals(3, d.calls.stream().filter(c -> c.startsWith("line")).count());
        assertEquals(Integer.valueOf(1), p.get(DrawParameters.KEY_FILL, 1));

        d = new RecordingGraphics();
        drawer(new GText(0, 0, null, "a", 0, 10f, 0)).drawHighLight(d, p, true);
        // Text gets no handles, so its highlight records nothing.
        assertTrue(d.calls.isEmpty());
    }

    @Test
    public void groupDrawsItsChildrenInsideItsClip() {
        GGroup g = new GGroup();
        g.addChild(new GLine(0, 0, 1, 0));
        g.addChild(new GPoint2Df(2, 2));
        g.setClipShape(Arrays.asList(KPathSegmentUtil.moveTo(0, 0), KPathSegmentUtil.lineTo(1, 1)));
        RecordingGraphics d = new RecordingGraphics();
        drawer(g).draw(d, paramsWith(DrawParameters.KEY_DRAW_COLOR, RED));
        // The group saves and clips to its clip shape, then draws each child inside its own save
        // and restore. The line takes the RED override, and the point draws nothing in normal
        // mode.
        assertEquals("save|clip|save|color|line 0.0 0.0 1.0 0.0|restore|save|restore|restore", String.join("|", d.calls));
        assertEquals(Arrays.asList(RED), d.colors);

        d = new RecordingGraphics();
        drawer(g).draw(d);
        // Without parameters the only colour set is the line's own black.
        assertEquals(Arrays.asList(KColor.BLACK), d.colors);

        d = new RecordingGraphics();
        drawer(g).drawHighLight(d, paramsWith(DrawParameters.KEY_DRAW_COLOR, RED), false);
        // The highlight reaches the children: two line ends and one point, two marks each, six in
        // all.
        assertEquals(6, d.calls.stream().filter(c -> c.startsWith("mark")).count());
    }

    @Test
    public void geometryRichGraphicsKeepsLinesOnly() {
        GeometryRichGraphics rg = new GeometryRichGraphics();
        drawer(filledTriangle()).draw(rg);
        drawer(new GCircle(0, 0, 5, 5, 0, 0, Math.PI, KArcType.OPEN)).draw(rg);
        drawer(new GText(0, 0, null, "a", 0, 10f, 0)).draw(rg);
        // Only lines are kept: the triangle's three outline edges, in black. The fill, the arc and
        // the text add nothing.
        assertEquals(3, rg.getGeoms().size());
        assertSame(KColor.BLACK, ((GLine) rg.getGeoms().get(0)).getGeomColor());
    }
}
