/*
 * Base for chained builders: clipShape stores a clip list and returns the builder typed as its own
 * subclass, and applyTo hands that list to a geometry.
 */
package tellelin.presentation.primitive;

import java.util.List;

import jp.kitec.lib.geom.KPath2d;

public class GeometryBuilder<B extends GeometryBuilder<B>> {

    List<KPath2d> mClipShape;

    @SuppressWarnings("unchecked")
    public B clipShape(List<KPath2d> clipShape) {
        mClipShape = clipShape;
        return (B) this;
    }

    protected void applyTo(Geometry g) {
        g.setClipShape(mClipShape);
    }
}
