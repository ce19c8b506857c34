package tellelin.presentation.pick;

import java.util.List;

import tellelin.presentation.primitive.Geometry;

/**
 * Decides whether a geometry is picked at a point.
 */
public interface GeometryPicker {

    /**
     * Adds g to list when it is picked at (x, y).
     */
    public void pick(double x, double y, Geometry g, List<Geometry> list);
}
