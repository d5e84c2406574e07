/*
 * Arithmetic on polynomials over a GaloisField, with coefficient arrays held highest degree first.
 * Every result array goes through the constructor, which strips leading zeros so that degree and
 * isZero can read the array's first slot. Addition XORs coefficients aligned at the constant term,
 * multiplication convolves them with the field's multiply, and evaluation uses Horner's rule.
 */
package reedsolomon;

/**
 * A polynomial over a Galois field. coefficients run from the highest degree to the constant term,
 * without leading zeros (the zero polynomial is the single coefficient 0).
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Only a multi-slot array with a zero first slot needs trimming: {0,0,3,1} finds its first
        // non-zero at index 2 and keeps {3,1}, while {0,0} becomes {0}.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // The caller's array is kept as is, not copied, so a later change to it changes this
            // polynomial.
            this.coefficients = coefficients;
        }
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This works only because the constructor leaves a leading zero solely in the single-slot
        // zero polynomial.
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // Degrees count from the array's end: for {3,1}, degree 0 reads index 1, giving 1. A
        // degree above getDegree() is out of bounds.
        return coefficients[coefficients.length - 1 - degree];
    }

    /** This polynomial's value at a. */
    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        // At 1 every power is 1 and addition is XOR, so the value is the XOR of all coefficients.
        if (a == 1) {
            int result = 0;
            for (int coefficient : coefficients) {
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule from the top: for {3,1}, result starts at 3 and becomes multiply(a, 3) XOR
        // 1.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        // The shorter array lines up with the constant end: {1,2,3} + {4,5} copies 1, then gives
        // 2^4=6 and 3^5=6, so {1,6,6}. Leading terms that cancel are stripped by the constructor.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = GaloisField.addOrSubtract(smaller[i - lengthDiff], larger[i]);
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        int[] a = coefficients;
        int[] b = other.coefficients;
        // Indexes add like degrees because both arrays run highest first: {1,1} times {1,1} gives
        // {1, 1^1, 1} = {1,0,1}, that is x^2 + 1.
        int[] product = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                product[i + j] = GaloisField.addOrSubtract(product[i + j], field.multiply(a[i], b[j]));
            }
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial scale(int scalar) {
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GaloisPolynomial(field, product);
    }

    /** This polynomial times coefficient * x^degree. */
    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zero;
        }
        // Java zero-fills the new array, so the extra degree slots at the end are the low-order
        // zeros of the shift: {3,1} times 2x^2 gives the field products of 3 and 1 with 2, then 0,
        // 0.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Terms run highest degree first, zero terms are skipped and the constant gets no x^:
        // {1,0,5} prints as 1x^2 + 5. Empty output means the zero polynomial, shown as 0.
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (result.length() > 0) {
                    result.append(" + ");
                }
                result.append(coefficient);
                if (degree > 0) {
                    result.append("x^").append(degree);
                }
            }
        }
        return result.length() == 0 ? "0" : result.toString();
    }
}
