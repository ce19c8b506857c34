/*
 * Fluent builder that collects four endpoint coordinates and applies them, after the inherited
 * curve settings, to a fresh GLine on each build. The self type B lets subclass builders keep
 * chaining their own methods. Coordinates not set stay at 0.
 */
package tellelin.presentation.primitive;

/**
 * ジェオメトリ直線ビルダーです。
 */
public class GLineBuilder<B extends GLineBuilder<B>> extends GCurveBuilder<B> {
    private double mX1, mY1, mX2, mY2;
    public B x1(double x1) {
        this.mX1 = x1;
        // Returns this cast to the self type so chained calls keep the subclass builder type.
        return (B)this;
    }
    public B y1(double y1) {
        this.mY1 = y1;
        return (B)this;
    }
    public B x2(double x2) {
        this.mX2 = x2;
        return (B)this;
    }
    public B y2(double y2) {
        this.mY2 = y2;
        return (B)this;
    }
    protected void applyTo(GLine g) {
        // Inherited curve settings are applied before the coordinates.
        super.applyTo(g);
        g.setX1(mX1);
        g.setY1(mY1);
        g.setX2(mX2);
        g.setY2(mY2);
    }
    
    public GLine build() {
        // Each call makes a new line, so one builder can produce several lines with the same
        // values.
        GLine l = new GLine();
        applyTo(l);
        return l;
    }
    
    public static GLineBuilder<?> create() {
        return new GLineBuilder<>();
    }
}
