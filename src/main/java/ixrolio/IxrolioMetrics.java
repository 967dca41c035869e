/*
 * Holds four readings parsed from a semicolon-split payload, in token order resistance,
 * repetitions, currentPower, peakPower; e.g. "12;30;150;220" gives resistance 12, repetitions 30,
 * currentPower 150 and peakPower 220. Absent trailing tokens leave their fields at 0. The readings
 * can be rendered as JSON and are compared and hashed by all four fields.
 */
package ixrolio;

import java.util.Locale;

import app.ui.SafeParser;

public class IxrolioMetrics {

    public float resistance;
    public float peakPower;
    public float repetitions;
    public float currentPower;

    public IxrolioMetrics(String[] tokens) {
        if (tokens.length > 3) {
            peakPower = SafeParser.parseFloatSafe(tokens[3]);
        }
        if (tokens.length > 2) {
            currentPower = SafeParser.parseFloatSafe(tokens[2]);
        }
        if (tokens.length > 1) {
            repetitions = SafeParser.parseFloatSafe(tokens[1]);
        }
        // Index 0 is read unconditionally, so tokens must hold at least one element.
        resistance = SafeParser.parseFloatSafe(tokens[0]);
    }

    public String toJsonString() {
        // %.0f rounds half up to whole numbers, e.g. 12.5 prints 13, and Locale.ROOT keeps the
        // output independent of the device locale.
        return String.format(Locale.ROOT, "{\"resistance\":%.0f, \"repetitions\":%.0f, \"currentPower\":%.0f, \"peakPower\":%.0f}",
                resistance,
                repetitions,
                currentPower,
                peakPower);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IxrolioMetrics)) return false;

        IxrolioMetrics that = (IxrolioMetrics) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(that.resistance, resistance) != 0) return false;
        if (Float.compare(that.repetitions, repetitions) != 0) return false;
        if (Float.compare(that.currentPower, currentPower) != 0) return false;
        return Float.compare(that.peakPower, peakPower) == 0;

    }

    @Override
    public int hashCode() {
        // -0.0f compares equal to +0.0f here, so both zeros hash to 0; equal objects still share
        // hashes.
        int result = (resistance != +0.0f ? Float.floatToIntBits(resistance) : 0);
        result = 31 * result + (repetitions != +0.0f ? Float.floatToIntBits(repetitions) : 0);
        result = 31 * result + (currentPower != +0.0f ? Float.floatToIntBits(currentPower) : 0);
        result = 31 * result + (peakPower != +0.0f ? Float.floatToIntBits(peakPower) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "resistance=" + resistance +
                ", repetitions=" + repetitions +
                ", currentPower=" + currentPower +
                ", peakPower=" + peakPower;
    }
}
