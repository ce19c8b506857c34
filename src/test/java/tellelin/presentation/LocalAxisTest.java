/*
 * Checks how LocalAxis2Df maps between local and global points under rotation, flips and per-axis
 * scales, and checks LocalAxis2dfs as a frame of scale and offset only. The scale tests pin three
 * rules traced below: a disabled axis reads 1, the aspect flag makes the other scale take the same
 * value, and the scaled overloads of getGlobalX and getGlobalY equal scaling the point first and
 * then mapping it.
 */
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
        // Scales 2 and 4, then offsets 5 and -1: (3, 7) maps to (3·2 + 5, 7·4 - 1) = (11, 27), the
        // local calls undo it, and angles pass unchanged.
        la.setCoordinates(2, 4, 5, -1);
        assertEquals(11, la.getGlobalX(3, 7), E);
        assertEquals(27, la.getGlobalY(3, 7), E);
        assertEquals(3, la.getLocalX(11, 27), E);
        assertEquals(7, la.getLocalY(11, 27), E);
        assertEquals(0.7, la.getGlobalAngl(0.7), E);
    }

    /**
     * Both scales are set while both axes are enabled; only then are the requested switches
     * applied.
     */
    static LocalAxis2Df scaled(boolean ex, boolean ey) {
        LocalAxis2Df la = new LocalAxis2Df();
        la.setScaleEnable(true, true);
        la.setScale(2, 3);
        la.setScaleEnable(ex, ey);
        return la;
    }

    @Test
    public void globalAndLocalWithRotationAndFlips() {
        // Origin (5, 0) with the local x axis pointing to (5, 7), a quarter turn: local (2, 3)
        // turns to (-3, 2) and moves to (2, 2); flipping x first gives (-2, 3) and so (2, -2), and
        // flipping y gives (2, -3) and so (8, 2).
        LocalAxis2Df la = new LocalAxis2Df(5, 0, 5, 7);
        // global of local (2,3): no flip, flip X, flip Y
        double[][] g = {{2, 2}, {2, -2}, {8, 2}};
        for (int f = 0; f < 3; f++) {
            la.setFlipX(f == 1);
            la.setFlipY(f == 2);
            assertEquals(g[f][0], la.getGlobalX(2, 3), E);
            assertEquals(g[f][1], la.getGlobalY(2, 3), E);
            assertEquals(2, la.getLocalX(g[f][0], g[f][1]), E);
            assertEquals(3, la.getLocalY(g[f][0], g[f][1]), E);
        }
    }

    @Test
    public void scaledPointsFollowAspectAndAxisSwitches() {
        LocalAxis2Df la = scaled(true, true);
        // The arguments are the point, a flag, the X and Y switches, then the centre: X about 10
        // with scale 2 gives 10 + 20·2 = 50, while a false switch leaves the coordinate alone.
        assertEquals(50, la.getScaledX(30, 0, false, true, false, 10, 0), E);
        assertEquals(30, la.getScaledX(30, 0, false, false, true, 10, 0), E);
        assertEquals(100, la.getScaledY(0, 40, false, false, true, 0, 10), E);
        assertEquals(40, la.getScaledY(0, 40, false, true, false, 0, 10), E);
        // With the third argument true, both coordinates use one scale whatever the switches say:
        // 3 here, so 10 + 20·3 = 70; with only X enabled it is 2, with only Y enabled 3, and with
        // neither enabled the point stays.
        assertEquals(70, la.getScaledX(30, 0, true, false, false, 10, 0), E);
        assertEquals(100, la.getScaledY(0, 40, true, false, false, 0, 10), E);
        assertEquals(50, scaled(true, false).getScaledX(30, 0, true, false, false, 10, 0), E);
        assertEquals(70, scaled(false, true).getScaledX(30, 0, true, false, false, 10, 0), E);
        assertEquals(50, scaled(true, false).getScaledY(0, 30, true, false, false, 0, 10), E);
        assertEquals(30, scaled(false, false).getScaledX(30, 0, true, true, true, 10, 0), E);
        assertEquals(30, scaled(false, false).getScaledY(0, 30, true, true, true, 0, 10), E);
    }

    @Test
    public void globalWithScaleIsTheGlobalOfTheScaledPoint() {
        LocalAxis2Df la = scaled(true, true);
        la.setLocalCoordinates(5, 7, Math.PI / 2, false, false);
        // (3,4) scaled about (1,1) is (5,10), turned a quarter and moved by (5,7)
        assertEquals(-5, la.getGlobalX(3, 4, false, true, true, 1, 1), E);
        assertEquals(12, la.getGlobalY(3, 4, false, true, true, 1, 1), E);
        assertEquals(10, la.getGlobalLength(5), E);
        // Five bits cover both enables, both flips and the third argument, 32 cases in all.
        for (int m = 0; m < 32; m++) {
            la = scaled((m & 1) != 0, (m & 2) != 0);
            la.setLocalCoordinates(5, 7, 0.3, (m & 4) != 0, (m & 8) != 0);
            boolean ka = (m & 16) != 0;
            double x = la.getScaledX(3, 4, ka, true, false, 1, 2);
            double y = la.getScaledY(3, 4, ka, true, false, 1, 2);
            assertEquals(la.getGlobalX(x, y), la.getGlobalX(3, 4, ka, true, false, 1, 2), E);
            assertEquals(la.getGlobalY(x, y), la.getGlobalY(3, 4, ka, true, false, 1, 2), E);
        }
    }

    @Test
    public void globalAngleMirrorsWithFlipsAndAddsRotation() {
        LocalAxis2Df la = new LocalAxis2Df();
        la.setLocalCoordinates(0, 0, 0, true, false);
        // Results lie in [0, 2PI): flip x mirrors a to PI - a, flip y gives -a wrapped to 2PI - a,
        // both flips give PI + a, and a quarter turn added to 2PI - 0.1 wraps to PI/2 - 0.1.
        assertEquals(Math.PI - 0.5, la.getGlobalAngl(0.5), E);
        la.setLocalCoordinates(0, 0, 0, false, true);
        assertEquals(2 * Math.PI - 0.5, la.getGlobalAngl(0.5), E);
        la.setLocalCoordinates(0, 0, 0, true, true);
        assertEquals(Math.PI + 0.5, la.getGlobalAngl(0.5), E);
        la.setLocalCoordinates(0, 0, Math.PI / 2, false, false);
        assertEquals(Math.PI / 2 - 0.1, la.getGlobalAngl(2 * Math.PI - 0.1), E);
    }

    @Test
    public void equalityCoversFlipsRotationAndScale() {
        LocalAxis2Df a = new LocalAxis2Df(1, 2, 3, 4);
        LocalAxis2Df b = new LocalAxis2Df(1, 2, 3, 4);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new LocalAxis2Df(1, 2, 3, 5));
        b.setFlipY(true);
        assertNotEquals(a, b);
        b.setFlipY(false);
        b.setScaleEnable(false, true);
        assertNotEquals(a, b);
        b.setScaleEnable(true, false);
        assertNotEquals(a, b);
        // Both now enable only X, but b's X scale was set to 2 and a's was not, so they still
        // differ.
        b.setScaleX(2, false);
        a.setScaleEnable(true, false);
        assertNotEquals(a, b);
        assertFalse(a.equals(null));
    }

    @Test
    public void disabledScalesAreForcedToOne() {
        LocalAxis2Df la = scaled(false, false);
        // After a setter, a disabled axis reads 1.
        la.setScaleX(5, false);
        assertEquals(1, la.getScaleY(), 0);
        la = scaled(false, false);
        la.setScaleY(5, false);
        assertEquals(1, la.getScaleX(), 0);
        la = scaled(false, false);
        la.setScale(4, 5);
        assertEquals(1, la.getScaleX(), 0);
        assertEquals(1, la.getScaleY(), 0);
        la = scaled(false, true);
        // A setter on a disabled axis leaves that axis at 1 and leaves the other scale alone, even
        // with the aspect flag.
        la.setScaleX(6, true);
        assertEquals(1, la.getScaleX(), 0);
        assertEquals(3, la.getScaleY(), 0);
        la = scaled(true, false);
        la.setScaleY(6, true);
        assertEquals(2, la.getScaleX(), 0);
        assertEquals(1, la.getScaleY(), 0);
    }

    @Test
    public void aspectMakesTheOtherScaleFollow() {
        LocalAxis2Df la = scaled(true, true);
        // The aspect flag copies the new value, not the ratio: Y becomes 4, not 4·3/2 = 6; without
        // the flag the other scale stays as it was.
        la.setScaleX(4, true);
        assertEquals(4, la.getScaleY(), 0);
        la.setScaleX(5, false);
        assertEquals(4, la.getScaleY(), 0);
        la.setScaleY(6, true);
        assertEquals(6, la.getScaleX(), 0);
        la.setScaleY(7, false);
        assertEquals(6, la.getScaleX(), 0);
        assertEquals(7, la.getScaleY(), 0);
    }
}
