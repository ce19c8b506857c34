/*
 * Builder base for curves; applyTo adds nothing to GeometryBuilder's.
 */
package tellelin.presentation.primitive;

/**
 * ジェオメトリ曲線ビルダーの基底クラスです。
 */
public class GCurveBuilder<B extends GCurveBuilder<B>> extends GeometryBuilder<B> {

    protected void applyTo(GCurve g) {
        super.applyTo(g);
    }
}
