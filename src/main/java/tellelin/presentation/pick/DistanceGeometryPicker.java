package tellelin.presentation.pick;

import java.util.List;

import tellelin.presentation.primitive.Geometry;

/**
 * Picks a geometry that lies within eps of the point.
 */
public class DistanceGeometryPicker implements GeometryPicker {

    private double mEps;

    public DistanceGeometryPicker(double eps) {
        mEps = eps;
    }

    public void pick(double x, double y, Geometry g, List<Geometry> list) {
        // The test is inclusive: a geometry exactly eps away is picked, and eps 0 picks only
        // geometries passing through the point.
        if (g.getDistanceToPoint(x, y) <= mEps) {
            list.add(g);
        }
    }
}
