/*
 * Holds a polynomial over a GaloisField as coefficients ordered from the highest-degree term down
 * to the constant. The constructor strips leading zeros so the array length is degree plus one,
 * with {0} as the zero polynomial; degree, coefficientAt and toString all rely on that layout.
 */
package com.galvedex.print.galois;

/**
 * An immutable polynomial over {@code GF(size)}.
 */
public final class Polynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public Polynomial(GaloisField field, int[] coefficients) {
        // An empty array has no constant term, so it is refused.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // All entries zero, for example {0, 0, 0}, collapses to {0}.
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[] {0};
            } else {
                // Example: {0, 0, 3, 1} keeps {3, 1}, a degree-1 polynomial.
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(
                        coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // Arrays that already start non-zero, and single-element arrays such as {0}, are kept
            // as the same instance without copying.
            this.coefficients = coefficients;
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    /**
     * Get the coefficient of the term of a polynomial with the given degree.
     *
     * @param degree the degree of the term
     * @return the coefficient of that term
     */
    public int coefficientAt(int degree) {
        // Indexes from the end because the highest degree is stored first; with {3, 1},
        // coefficientAt(0) is 1 and coefficientAt(1) is 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    @Override
    public String toString() {
        // Zero terms are skipped, so the zero polynomial prints as an empty string; {3, 1} prints
        // "3x + 1", and a coefficient of 1 is written only for the constant term.
        StringBuilder result = new StringBuilder(8 * degree());
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = coefficientAt(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    result.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
