/*
 * Maps pre-existing illness codes to localized titles: each constant's name is its stored value,
 * and its resource id gives the display text. getTitleFromList turns a stored code string into a
 * comma-separated list of titles through getTitle, and hasItem tests whether a code names a
 * constant.
 */
package de.lorletec.core.model.healthCheck;

import android.content.Context;

import de.lorletec.api.model.TitleValueStr;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.StringLists;

import app.ui.EmptyUtils;

public enum PreExistentIllness implements TitleValueStr {

    high_blood_pressure(R.string.high_blood_pressure),
    cardiac_arrhythmias(R.string.cardiac_arrhythmias),
    circulatory_disorders(R.string.circulatory_disorders),
    osteoporosis(R.string.osteoporosis),
    diabetes(R.string.diabetes),
    high_cholesterol(R.string.high_cholesterol),
    damage(R.string.damage),
    back_pain(R.string.back_pain),
    scoliosis(R.string.scoliosis),
    broken_bones(R.string.broken_bones),
    bronchitis(R.string.bronchitis),
    asthma(R.string.asthma),
    shortness_of_breath(R.string.shortness_of_breath),
    hypothyroidism(R.string.hypothyroidis);

    public int titleResId;

    PreExistentIllness(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * When the split yields an empty list, the result is the string resource none, and that check
     * ensures the loop's first next() has an element. Each title is followed by ", " except the
     * last, so "asthma" and "diabetes" give their two titles joined by one separator.
     */
    public static String getTitleFromList(Context context, String valuesStr) {
        ArrayList<String> list = StringLists.split(valuesStr);
        if (EmptyUtils.isEmpty(list)) {
            return context.getString(R.string.none);
        }

        Iterator<String> iterator = list.iterator();
        StringBuilder sb = new StringBuilder();
        while (true) {
            String item = getTitle(iterator.next(), context);

            if (!EmptyUtils.isEmpty(item)) {
                sb.append(item);
            }
            if (!iterator.hasNext()) {
                break;
            }
           sb.append(", ");
        }
        return sb.toString();
    }

    /**
     * Empty input returns false without scanning the constants.
     */
    public static boolean hasItem(String item) {
        if (EmptyUtils.isEmpty(item)) return false;
        for (PreExistentIllness a: PreExistentIllness.values()) {
            if (a.toString().equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    @Override
    public String getValue() { return toString(); }

    /**
     * Matches against the constant name; an unknown code comes back unchanged, and null comes back
     * as null.
     */
    public static String getTitle(String value, Context context) {
        for (PreExistentIllness a : PreExistentIllness.values()) {
            if (a.toString().equals(value)) {
                return context.getString(a.titleResId);
            }
        }
        return value;
    }
}
