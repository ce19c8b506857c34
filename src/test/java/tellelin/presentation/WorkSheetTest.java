/*
 * Exercises WorkSheet's snapping arithmetic. The grid step is module divided by divide, and lines
 * sit at the grid centre plus whole steps. Extra X or Y lines added by hand can win a snap when
 * the caller asks for them. The sheet helper sets module, divide and centre in that order. The
 * tests then cover area ordering, nearest-line and side-chosen snaps, the fine default grid,
 * on-grid checks, copying and argument checks.
 */
package tellelin.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import jp.kitec.lib.kwt.KArea;

import org.junit.Test;

/**
 * Job 6: the work sheet and its grid.
 */
public class WorkSheetTest {

    /**
     * Tolerance for snapped values, which come out of floating-point division.
     */
    static final double E = 1e-9;

    static WorkSheet sheet(double module, int divide, double cx, double cy) {
        WorkSheet ws = new WorkSheet();
        ws.setModule(module);
        ws.setGridDivide(divide);
        ws.setGridCenter(cx, cy);
        return ws;
    }

    @Test
    public void areaTakesCornersInAnyOrderAndGridIsModuleOverDivide() {
        WorkSheet ws = sheet(100, 4, 0, 0);
        // The corners are given swapped, yet the area keeps the minimum and maximum on each axis.
        // Writing 999 straight into maxX and then calling updateArea still gives 50, so updateArea
        // rebuilds the area from the corners set here. The step is 100 / 4 = 25.
        ws.setArea(50, 40, -10, -20);
        ws.getArea().maxX = 999;
        ws.updateArea();
        KArea a = ws.getArea();
        assertEquals(-10, a.minX, 0);
        assertEquals(-20, a.minY, 0);
        assertEquals(50, a.maxX, 0);
        assertEquals(40, a.maxY, 0);
        assertEquals(25, ws.getCurrentGrid(), 0);
    }

    @Test
    public void nearGridKeepsTheLineNearerTheCentreOnATie() {
        // Step 20 / 2 = 10 and centre 3, so X lines lie at -7, 3, 13, 23, 33. The point 28 is 5
        // from both 23 and 33 and gets 23, the line nearer the centre. Likewise -2 is 5 from both
        // -7 and 3 and gets 3. The point 30 goes to 33, and -4 goes to -7. On Y, with centre 0, 14
        // goes to 10.
        WorkSheet ws = sheet(20, 2, 3, 0);
        assertEquals(33, ws.getNearGridX(30, false), E);
        assertEquals(23, ws.getNearGridX(28, false), E);
        assertEquals(-7, ws.getNearGridX(-4, false), E);
        assertEquals(3, ws.getNearGridX(-2, false), E);
        assertEquals(10, ws.getNearGridY(14, false), E);
        // A zero module is accepted and gives no grid, so both snaps return the input unchanged.
        WorkSheet zero = sheet(0, 1, 3, 0);
        assertEquals(7.3, zero.getNearGridX(7.3, false), 0);
        assertEquals(7.3, zero.getNearGridY2(7.3, true), 0);
    }

    @Test
    public void extraLineWinsOnlyWhenStrictlyNearer() {
        WorkSheet ws = sheet(10, 1, 0, 0);
        assertTrue(ws.addExtraGridX(17));
        assertFalse(ws.addExtraGridX(20.0005));
        assertFalse(ws.addExtraGridX(17));
        assertTrue(ws.addExtraGridX(14));
        // 15.8 is 1.2 from extra 17, 1.8 from extra 14 and 4.2 from base 20, so with extras it
        // snaps to 17 and without them to 20. The point 12 is 2 from both base 10 and extra 14,
        // and the tie keeps the base line.
        assertEquals(17, ws.getNearGridX(15.8, true), E);
        assertEquals(20, ws.getNearGridX(15.8, false), E);
        assertEquals(10, ws.getNearGridX(12, true), E);
        assertTrue(ws.addExtraGridY(3));
        assertFalse(ws.addExtraGridY(3.0005));
        // On Y, 4 is 1 from extra 3 and 4 from base 0; without extras 0 beats 10.
        assertEquals(3, ws.getNearGridY(4, true), E);
        assertEquals(0, ws.getNearGridY(4, false), E);
    }

    @Test
    public void nearGrid2SnapsCloseElseTakesTheLineOnTheChosenSide() {
        // Step 10; X lines at multiples of 10, Y lines at 5, 15, 25 from centre 5. Points within
        // tolerance of a line snap to it whatever side is asked: 20.2 goes to 20, 29.8 to 30, and
        // exact 20 stays. Otherwise true takes the line above and false the line below, so 25
        // gives 30 or 20, and -25 with false gives -30.
        WorkSheet ws = sheet(10, 1, 0, 5);
        assertEquals(20, ws.getNearGridX2(20.2, true), E);
        assertEquals(30, ws.getNearGridX2(29.8, false), E);
        assertEquals(20, ws.getNearGridX2(20, true), E);
        assertEquals(30, ws.getNearGridX2(25, true), E);
        assertEquals(20, ws.getNearGridX2(25, false), E);
        assertEquals(-30, ws.getNearGridX2(-25, false), E);
        ws.addExtraGridX(23);
        ws.addExtraGridX(28);
        ws.addExtraGridX(12);
        ws.addExtraGridX(41);
        // With extras 23 and 28 inside 20..30, the nearest line on the chosen side, base or extra,
        // wins: 25 goes to 23 below and to 28 above.
        assertEquals(23, ws.getNearGridX2(25, false), E);
        assertEquals(28, ws.getNearGridX2(25, true), E);
        assertEquals(28, ws.getNearGridX2(28.2, true), E);
        // On Y, 12 lies between 5 and 15, and 14.9 is close enough to 15 to snap to it even with
        // false. Once extra 13 is added it becomes the nearest line above 12, and 13.1 snaps to
        // it.
        assertEquals(15, ws.getNearGridY2(12, true), E);
        assertEquals(5, ws.getNearGridY2(12, false), E);
        assertEquals(15, ws.getNearGridY2(14.9, false), E);
        ws.addExtraGridY(13);
        assertEquals(13, ws.getNearGridY2(12, true), E);
        assertEquals(13, ws.getNearGridY2(13.1, false), E);
    }

    @Test
    public void defaultGridIsAFiftiethOfTheModule() {
        // Step 100 / 50 = 2. The expected values are multiples of 2 from zero although the centre
        // is 3, so the centre does not shift this grid: 27.4 → 28, -27.4 → -28, 26.6 → 26, -0.9 →
        // 0.
        WorkSheet ws = sheet(100, 4, 3, 3);
        assertEquals(28, ws.getDefNearGridX(27.4), E);
        assertEquals(-28, ws.getDefNearGridX(-27.4), E);
        assertEquals(26, ws.getDefNearGridY(26.6), E);
        assertEquals(0, ws.getDefNearGridY(-0.9), E);
    }

    @Test
    public void onGridCountsExtraLinesButBaseGridOnlyModuleMultiples() {
        // Step 10 / 2 = 5. isOnGridX accepts a grid line within tolerance, such as 5.0005, or an
        // extra line such as 7. isOnBaseGridX accepts only module multiples, so 5 and -15 fail
        // while -19.9995 passes. The X extra 7 does not count on Y.
        WorkSheet ws = sheet(10, 2, 0, 0);
        ws.addExtraGridX(7);
        assertTrue(ws.isOnGridX(5.0005));
        assertTrue(ws.isOnGridX(7));
        assertFalse(ws.isOnGridX(6));
        assertFalse(ws.isOnBaseGridX(5));
        assertFalse(ws.isOnBaseGridX(-15));
        assertTrue(ws.isOnBaseGridX(-19.9995));
        assertTrue(ws.isOnGridY(5));
        assertFalse(ws.isOnGridY(7));
        assertFalse(ws.isOnBaseGridY(5));
        assertTrue(ws.isOnBaseGridY(-9.9995));
    }

    @Test
    public void copyKeepsGridButDropsExtraLines() {
        WorkSheet ws = sheet(30, 3, 1, 2);
        ws.setName("A");
        ws.setArea(0, 0, 100, 50);
        ws.addExtraGridX(5);
        ws.addExtraGridY(5);
        WorkSheet c = ws.getCopy();
        assertEquals("A", c.getName());
        assertEquals(100, c.getArea().maxX, 0);
        assertEquals(10, c.getCurrentGrid(), 0);
        assertEquals(2, c.getGridCenterY(), 0);
        assertEquals(5, ws.getNearGridX(5, true), 0);
        assertEquals(1, c.getNearGridX(5, true), 0);
        assertNull(c.getExtraGridY());
    }

    @Test
    public void negativeModuleAndDivideBelowOneRefused() {
        WorkSheet ws = sheet(10, 2, 0, 0);
        // A negative module and a divide of 0 both throw, and the earlier step 10 / 2 = 5 is kept;
        // a module of 0 is allowed, as the zero sheet above shows.
        assertThrows(IllegalArgumentException.class, () -> ws.setModule(-1));
        assertThrows(IllegalArgumentException.class, () -> ws.setGridDivide(0));
        assertEquals(5, ws.getCurrentGrid(), 0);
    }
}
