/*
 * Fluent builder that records path segments in call order, together with a winding rule and a
 * draw-line flag. build applies them to a new GPathShape after the inherited curve settings. Calls
 * must follow path order, because the shape measures each segment from the end of the one before.
 */
package tellelin.presentation.primitive;

import java.util.ArrayList;
import java.util.List;

import jp.kitec.lib.geom.KPath2d;
import jp.kitec.lib.geom.KPathSegmentUtil;

/**
 * ジェオメトリパス形状ビルダーです。
 */
public class GPathShapeBuilder<B extends GPathShapeBuilder<B>> extends GCurveBuilder<B> {
    /**
     * Same default as GPathShape, so leaving it unset keeps the shape's default.
     */
    private int mWindingRule = 4096;

    protected ArrayList<KPath2d> mSegments;
    /**
     * Defaults to true in the constructor and is passed to setDrawLine.
     */
    protected boolean mLine;

    public GPathShapeBuilder() {
        mSegments = new ArrayList<KPath2d>();
        mLine = true;
    }

    public B windingRule(int w) {
        this.mWindingRule = w;
        return (B)this;
    }

    public B drawLine(boolean b) {
        this.mLine = b;
        return (B)this;
    }

    public B segments(List<? extends KPath2d> seg) {
        // Appends to segments already added, so it can be mixed with moveTo and lineTo.
        mSegments.addAll(seg);
        return (B)this;
    }

    public B moveTo(double x, double y) {
        // Each path call appends one segment made by KPathSegmentUtil at the end of the list.
        mSegments.add(KPathSegmentUtil.moveTo(x, y));
        return (B)this;
    }

    public B lineTo(double x, double y) {
        mSegments.add(KPathSegmentUtil.lineTo(x, y));
        return (B)this;
    }

    public B close() {
        mSegments.add(KPathSegmentUtil.close());
        return (B)this;
    }

    public B quadTo(double cx1, double cy1, double x1, double y1) {
        mSegments.add(KPathSegmentUtil.quadTo(cx1, cy1, x1, y1));
        return (B)this;
    }

    public B cubicTo(double cx1, double cy1, double cx2, double cy2, double x1, double y1) {
        mSegments.add(KPathSegmentUtil.cubicTo(cx1, cy1, cx2, cy2, x1, y1));
        return (B)this;
    }

    protected void applyTo(GPathShape g) {
        super.applyTo(g);
        g.setDrawLine(mLine);
        g.setWindingRule(mWindingRule);
        // The recorded segment objects are added by reference, so several builds from one builder
        // share the same segment instances.
        g.addSegments(mSegments);
    }

    public GPathShape build() {
        GPathShape l = new GPathShape();
        // A new shape each call; builder state is kept, so later calls add to the same segment
        // list.
        applyTo(l);
        return l;
    }

    public static GPathShapeBuilder<?> create() {
        return new GPathShapeBuilder<>();
    }
}
