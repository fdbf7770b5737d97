/*
 * Holds the four coefficients of a cubic polynomial and evaluates it at a given argument.
 */
package app.view;

/**
	  Helper class for easier polynomial function
	  creation and evaluation.
	 */
	final class CubicPolynomial {
		float constant, linear, quadratic, cubic;
		
		public CubicPolynomial(float constant,
			float linear, float quadratic, float cubic) {
			
			this.constant = constant;
			this.linear = linear;
			this.quadratic = quadratic;
			this.cubic = cubic;
		}
		
		public float evaluate(float argument) {
			// Horner form: with coefficients constant 1, linear 2, quadratic 3 and cubic 4 at
			// argument 2, ((4*2+3)*2+2)*2+1 gives 49.
			return ((cubic * argument
				+ quadratic) * argument + linear)
				* argument + constant;
		}
	}
