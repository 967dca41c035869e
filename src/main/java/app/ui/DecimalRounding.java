/*
 * Rounds doubles and floats to a number of decimal places under the BigDecimal rounding-mode
 * codes. Doubles go through a BigDecimal built from their decimal string. Floats are scaled by a
 * signed power of ten so that roundWithMethod always sees the magnitude, then scaled back.
 */
package app.ui;

import java.math.BigDecimal;

public class DecimalRounding {



    public static double roundHalfUp(double d, int i) {
        return roundDouble(d, i, BigDecimal.ROUND_HALF_UP);
    }



    public static double roundDouble(double d, int scale, int roundingMode) {
        try {
            // Double.toString gives the shortest decimal form, so 2.675 is rounded as 2.675 rather
            // than as its slightly smaller binary value; at scale 2, half-up gives 2.68.
            double rounded = (new BigDecimal(Double.toString(d))).setScale(scale, roundingMode)
                    .doubleValue();
            // Keeps the sign of zero: -0.001 at scale 2 rounds to 0.0, and d * 0 turns that into
            // -0.0.
            rounded = rounded == 0 ? d * 0 : rounded;

            return rounded;
        } catch (NumberFormatException ex) {
            // NaN and infinities have no BigDecimal form, so infinities pass through and NaN stays
            // NaN.
            if (Double.isInfinite(d)) {
                return d;
            } else {
                return Double.NaN;
            }
        }
    }

    public static float roundFloatHalfUp(float f, int scale) {
        return roundFloat(f, scale, BigDecimal.ROUND_HALF_UP);
    }



    public static float roundFloat(float f, int scale, int roundingMethod) {
        float sign = Math.copySign(1.0F, f);
        float factor = (float) Math.pow(10.0, scale) * sign;
        // Example: 1.25f at scale 1 gives factor 10 and value 12.5, which half-up makes 13,
        // returned as 1.3f. For -1.25f the factor is -10, so the value is again 12.5 and the
        // result is -1.3f.
        return (float) roundWithMethod(f * factor, sign, roundingMethod) / factor;
    }

    private static double roundWithMethod(double value, double sign, int roundingMethod) {
        switch (roundingMethod) {
            case BigDecimal.ROUND_UP:
                if (value != Math.rint(value))
                    value = Math.ceil(Math.nextAfter(value, Double.POSITIVE_INFINITY));
                break;
            case BigDecimal.ROUND_DOWN:
                value = Math.floor(value);
                break;
            case BigDecimal.ROUND_CEILING:
                // value is a magnitude, so for negatives, flooring it moves the result toward
                // positive infinity.
                if (sign == -1) {
                    value = Math.floor(value);
                } else {
                    value = Math.ceil(Math.nextAfter(value, Double.POSITIVE_INFINITY));
                }
                break;
            case BigDecimal.ROUND_HALF_DOWN: {
                // Stepping one ulp down puts an exact half below the midpoint, so 12.5 rounds to
                // 12.
                value = Math.nextAfter(value, Double.NEGATIVE_INFINITY);
                double d = value - Math.rint(value);
                if (d > 0.5)
                    value = Math.ceil(value);
                else
                    value = Math.rint(value);
                break;
            }
            // Ties go to the even neighbour: 12.5 gives 12 and 13.5 gives 14.
            case BigDecimal.ROUND_HALF_EVEN: {
                double d = value - Math.rint(value);
                if (d > 0.5)
                    value = Math.ceil(value);
                else if (d < 0.5)
                    value = Math.rint(value);
                else { // value equals one half
                    if (Math.rint(value) / 2 == Math.rint(Math.rint(value) / 2))
                        value = Math.rint(value); // even
                    else
                        value = Math.ceil(value); // odd
                }
                break;
            }
            case BigDecimal.ROUND_HALF_UP: {
                value = Math.nextAfter(value, Double.POSITIVE_INFINITY);
                double d = value - Math.rint(value);
                if (d >= 0.5)
                    value = Math.ceil(value);
                else
                    value = Math.rint(value);
                break;
            }
            case BigDecimal.ROUND_FLOOR:
                if (sign == -1)
                    value = Math.ceil(Math.nextAfter(value, Double.POSITIVE_INFINITY));
                else
                    value = Math.floor(value);
                break;
            case BigDecimal.ROUND_UNNECESSARY:
                if (value != Math.rint(value))
                    throw new ArithmeticException();
                // do nothing
                break;
            default:
                throw new ArithmeticException("Шnvalid rounding method");
        }
        return value;
    }
}
