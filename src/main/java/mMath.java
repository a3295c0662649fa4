public class mMath {

	static final double SQRT3 = Math.sqrt(3);

	// arc tangent in radians, -PI/2 to PI/2: CLDC 1.1's Math has no atan
	static double atan(double x) {
		if (x < 0) {
			return -atan(-x);
		}
		if (x > 1) {
			return Math.PI / 2 - atan(1 / x);
		}
		if (x > 2 - SQRT3) {
			// atan(x) = PI/6 + atan((x*sqrt(3) - 1) / (x + sqrt(3))), whose argument is under tan(PI/12) in size
			return Math.PI / 6 + atan((x * SQRT3 - 1) / (x + SQRT3));
		}
		double x2 = x * x;
		return x * (1 - x2 * (1.0 / 3 - x2 * (1.0 / 5 - x2 * (1.0 / 7 - x2 / 9))));
	}
}
