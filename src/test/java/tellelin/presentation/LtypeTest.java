/*
 * Checks how Ltype.isSame compares line types. Names match without regard to case, and a null
 * pattern counts as equal to an empty one. Otherwise the two dash arrays must agree in length and
 * in every value, whichever side the call is made from.
 */
package tellelin.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 9: comparing line types.
 */
public class LtypeTest {

    @Test
    public void sameNameIgnoringCaseAndNullPatternEqualsEmpty() {
        Ltype a = new Ltype("Dash");
        Ltype b = new Ltype("DASH");
        assertTrue(a.isSame(b));
        b.setPattern(new float[0]);
        assertTrue(a.isSame(b));
        assertTrue(b.isSame(a));
        assertFalse(a.isSame(new Ltype("Dot")));
    }

    @Test
    public void patternsMustMatchInLengthAndValues() {
        Ltype a = new Ltype("dash");
        Ltype b = new Ltype("dash");
        a.setPattern(new float[] {4, 2});
        // The names match, but a has {4, 2} and b has no pattern, so they differ in both
        // directions.
        assertFalse(a.isSame(b));
        assertFalse(b.isSame(a));
        b.setPattern(new float[] {4, 2, 1});
        assertFalse(a.isSame(b));
        b.setPattern(new float[] {4, 3});
        assertFalse(a.isSame(b));
        b.setPattern(new float[] {4, 2});
        assertTrue(a.isSame(b));
    }
}
