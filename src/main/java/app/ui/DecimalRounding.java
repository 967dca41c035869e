package app.ui;

import java.math.BigDecimal;

public class DecimalRounding {



    public static double roundHalfUp(double d, int i) {
        return roundDouble(d, i, BigDecimal.ROUND_HALF_UP);
    }



    public static double roundDouble(double d, int scale, int roundingMode) {
        try {
            // Double.toString gives the shortest decimal, so 2.675 rounds half up to 2.68. new
            // BigDecimal(2.675) would hold 2.67499… and give 2.67.
            double rounded = (new BigDecimal(Double.toString(d))).setScale(scale, roundingMode)
                    .doubleValue();
            // d * 0 keeps the input's sign on a zero result, so -0.001 at scale 2 returns -0.0.
            rounded = rounded == 0 ? d * 0 : rounded;

            return rounded;
        } catch (NumberFormatException ex) {
            // NaN and the infinities make Double.toString non-numeric. Infinities come back
            // unchanged and NaN stays NaN.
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
        // Putting the sign into factor rounds the magnitude. At scale 2, -1.235f gives value
        // 123.5, which rounds half up to 124, then -1.24.
        float sign = MathHelper.copySign(1.0F, f);
        float factor = (float) MathHelper.pow(10.0, scale) * sign;
        return (float) roundWithMethod(f * factor, sign, roundingMethod) / factor;
    }

    /**
     * value is never negative here, so for negative inputs ceiling rounds the magnitude down and
     * floor rounds it up. Unknown modes throw ArithmeticException.
     */
    private static double roundWithMethod(double value, double sign, int roundingMethod) {
        switch (roundingMethod) {
            case BigDecimal.ROUND_UP:
                if (value != MathHelper.rint(value))
                    value = MathHelper.ceil(MathHelper.nextAfter(value, Double.POSITIVE_INFINITY));
                break;
            case BigDecimal.ROUND_DOWN:
                value = MathHelper.rint(MathHelper.nextAfter(value, Double.NEGATIVE_INFINITY));
                break;
            case BigDecimal.ROUND_CEILING:
                if (sign == -1) {
                    value = MathHelper.rint(MathHelper.nextAfter(value, Double.NEGATIVE_INFINITY));
                } else {
                    value = MathHelper.ceil(MathHelper.nextAfter(value, Double.POSITIVE_INFINITY));
                }
                break;
            case BigDecimal.ROUND_HALF_DOWN: {
                value = MathHelper.nextAfter(value, Double.NEGATIVE_INFINITY);
                double d = value - MathHelper.rint(value);
                if (d > 0.5)
                    value = MathHelper.ceil(value);
                else
                    value = MathHelper.rint(value);
                break;
            }
            case BigDecimal.ROUND_HALF_EVEN: {
                double d = value - MathHelper.rint(value);
                if (d > 0.5)
                    value = MathHelper.ceil(value);
                else if (d < 0.5)
                    value = MathHelper.rint(value);
                else { // value equals one half
                    if (MathHelper.rint(value) / 2 == MathHelper.rint(MathHelper.rint(value) / 2))
                        value = MathHelper.rint(value); // even
                    else
                        value = MathHelper.ceil(value); // odd
                }
                break;
            }
            case BigDecimal.ROUND_HALF_UP: {
                // Moving one ulp up lets a half that landed just below .5 after scaling still
                // round up.
                value = MathHelper.nextAfter(value, Double.POSITIVE_INFINITY);
                double d = value - MathHelper.rint(value);
                if (d >= 0.5)
                    value = MathHelper.ceil(value);
                else
                    value = MathHelper.rint(value);
                break;
            }
            case BigDecimal.ROUND_FLOOR:
                if (sign == -1)
                    value = MathHelper.ceil(MathHelper.nextAfter(value, Double.POSITIVE_INFINITY));
                else
                    value = MathHelper.rint(MathHelper.nextAfter(value, Double.NEGATIVE_INFINITY));
                break;
            case BigDecimal.ROUND_UNNECESSARY:
                if (value != MathHelper.rint(value))
                    throw new ArithmeticException();
                // do nothing
                break;
            default:
                throw new ArithmeticException("Шnvalid rounding method");
        }
        return value;
    }
}
