/*
 * Maps contraindication codes to localized titles: each constant's name is its stored value, and
 * its resource id gives the display text. getTitleFromList splits a stored string of codes,
 * translates each code through getTitle and joins the results with ", ", while hasItem checks
 * whether a code names a constant.
 */
package de.lorletec.core.model.healthCheck;

import android.content.Context;

import de.lorletec.api.model.TitleValueStr;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.StringLists;

import app.ui.EmptyUtils;

public enum Contraindications implements TitleValueStr {

    osteoporosis_with_fractures(R.string.osteoporosis_with_fractures),
    stents(R.string.stents),
    acute_ailments(R.string.acute_ailments),
    severe_diabetes(R.string.severe_diabetes),
    fresh_wounds(R.string.fresh_wounds),
    thrombosis(R.string.thrombosis),
    pregnancy(R.string.pregnancy),
    cardiac_pacemaker(R.string.cardiac_pacemaker),
    untreated_high_blood_pressure(R.string.untreated_high_blood_pressure),
    implants(R.string.implants);

    public int titleResId;

    Contraindications(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * When the split yields an empty list, the result is the string resource none; that check also
     * ensures the loop's first next() finds an element. The separator goes before every element
     * except the first, so "stents" and "pregnancy" give their two titles joined by ", ".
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

    public static boolean hasItem(String item) {
        if (EmptyUtils.isEmpty(item)) return false;
        for (Contraindications a: Contraindications.values()) {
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
        for (Contraindications a : Contraindications.values()) {
            if (a.toString().equals(value)) {
                return context.getString(a.titleResId);
            }
        }
        return value;
    }
}
