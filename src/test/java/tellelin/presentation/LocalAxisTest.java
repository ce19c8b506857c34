package tellelin.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tellelin.presentation.primitive.LocalAxis2dfs;

/**
 * Job 7: the coordinate frames LocalAxis2Df and LocalAxis2dfs.
 */
public class LocalAxisTest {

    static final double E = 1e-9;

    @Test
    public void copyKeepsScale() {
        LocalAxis2Df la = new LocalAxis2Df(1, 2, 3, 4);
        la.setScaleEnable(true, true);
        la.setScale(2, 3);
        LocalAxis2Df copy = new LocalAxis2Df(la);
        assertEquals(la, copy);
        assertEquals(3, copy.getScaleY(), 0);
    }

    @Test
    public void scaleAndOffsetFrame() {
        LocalAxis2dfs la = new LocalAxis2dfs();
        la.setCoordinates(2, 4, 5, -1);
        assertEquals(11, la.getGlobalX(3, 7), E);
        assertEquals(27, la.getGlobalY(3, 7), E);
        assertEquals(3, la.getLocalX(11, 27), E);
        assertEquals(7, la.getLocalY(11, 27), E);
        assertEquals(0.7, la.getGlobalAngl(0.7), E);
    }
}
