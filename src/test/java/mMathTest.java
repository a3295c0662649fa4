/*
 * Compares mMath.atan within 1e-6 against known values of both signs, inside and outside [-1, 1],
 * and near PI/2, so the sign, reciprocal and PI/6 branches are all reached.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class mMathTest {

	@Test
	public void atanMatchesKnownValuesOfBothSignsBelowAndAboveOne() {
		double[][] known = {{0, 0}, {1 / Math.sqrt(3), Math.PI / 6}, {-0.2, -0.19739556}, {0.5, 0.46364761},
				{1, Math.PI / 4}, {-1, -Math.PI / 4}, {Math.sqrt(3), Math.PI / 3}, {-3, -1.24904577}, {1e6, Math.PI / 2}};
		for (int i = 0; i < known.length; i++)
			assertEquals("atan(" + known[i][0] + ")", known[i][1], mMath.atan(known[i][0]), 1e-6);
	}
}
