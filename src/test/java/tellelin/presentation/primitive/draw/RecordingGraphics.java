/*
 * Test drawing device that logs each drawing call as one text line in calls, so a test can compare
 * what a figure drew against expected strings. Every overridden method goes through add, which
 * joins the call name with its numeric arguments rounded to three decimals. Path points first pass
 * through addPoint, which maps them to global coordinates when a local axis is given. setColor
 * also stores its fill in colors, in the same order as the "color" entries in calls.
 */
package tellelin.presentation.primitive.draw;

import java.util.ArrayList;
import java.util.List;

import jp.kitec.lib.geom.KLocalAxis;
import jp.kitec.lib.kwt.KArcType;
import jp.kitec.lib.kwt.KFill;
import jp.kitec.lib.kwt.KImage;
import jp.kitec.lib.kwt.KLineType;
import jp.kitec.lib.kwt.KPathIterator;
import jp.kitec.lib.kwt.MinRichGraphics;

/**
 * A graphics device that records each call as a line of text; setColor records the fill too.
 */
public class RecordingGraphics extends MinRichGraphics {

    public final List<String> calls = new ArrayList<String>();
    public final List<KFill> colors = new ArrayList<KFill>();

    /**
     * Rounds to three decimals so floating noise does not break string comparisons: 1.23456
     * becomes round(1234.56) = 1235, then 1.235.
     */
    private void add(String name, double... v) {
        StringBuilder sb = new StringBuilder(name);
        for (double d : v) {
            sb.append(' ').append(Math.round(d * 1000) / 1000.0);
        }
        calls.add(sb.toString());
    }

    private void addPoint(String name, KLocalAxis la, double x, double y) {
        // Records global coordinates when la is not null and the raw x, y otherwise; quad and
        // curve calls pass only their end point here, so control points never show in the log.
        add(name, la == null ? x : la.getGlobalX(x, y), la == null ? y : la.getGlobalY(x, y));
    }

    public void save() { add("save"); }
    public void restore() { add("restore"); }
    public void clip(KPathIterator shape) { add("clip"); }
    public void setColor(KFill c) { add("color"); colors.add(c); }
    public void drawLine(double x1, double y1, double x2, double y2, KLineType lt) { add("line", x1, y1, x2, y2); }
    public void drawCircle(double xc, double yc, double r, double s, double e, KArcType k, KLineType lt) { add("circle", xc, yc, r, s, e); }
    public void drawFillCircle(double xc, double yc, double r, double s, double e, KArcType k, KLineType lt) { add("fillcircle", xc, yc, r, s, e); }
    /**
     * The size argument is not recorded, only the position and the style.
     */
    public void drawMark(double x, double y, int size, int style) { add("mark", x, y, style); }
    public void drawImage(KImage img, double cx, double cy, double w, double h, double deg) { add("image", cx, cy, w, h, deg); }
    /**
     * The text itself becomes part of the entry name, followed by position, ratio and angle.
     */
    public void drawText(String s, double x, double y, String fid, int aln, double ratio, double deg) { add("text " + s, x, y, ratio, deg); }
    public void pathInit(int windingRule) { add("init"); }
    public void pathClear() { add("clear"); }
    public void pathMoveTo(double x, double y, KLocalAxis la) { addPoint("move", la, x, y); }
    public void pathLineTo(double x, double y, KLocalAxis la) { addPoint("lineto", la, x, y); }
    public void pathQuadTo(double cx, double cy, double x, double y, KLocalAxis la) { addPoint("quad", la, x, y); }
    public void pathCurveTo(double x1, double y1, double x2, double y2, double x, double y, KLocalAxis la) { addPoint("curve", la, x, y); }
    public void pathClose() { add("close"); }
    public void fillPath(KLineType lt) { add("fill"); }
    public void drawPath(KLineType lt) { add("draw"); }
}
