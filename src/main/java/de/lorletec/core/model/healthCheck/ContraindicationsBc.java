/*
 * Maps a second, shorter set of contraindication codes to localized titles, keyed by constant
 * name. getTitleFromList splits a stored code string and joins the translated titles with ", ",
 * while hasItem tests whether a code names a constant.
 */
package de.lorletec.core.model.healthCheck;

import android.content.Context;

import de.lorletec.api.model.TitleValueStr;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.StringLists;

import app.ui.EmptyUtils;

public enum ContraindicationsBc implements TitleValueStr {

    pacemakers(R.string.pacemakers),
    pregnancy(R.string.pregnancy),
    epilepsy(R.string.epilepsy);

    public int titleResId;

    ContraindicationsBc(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * An unknown code, such as one from the other contraindication list, comes back unchanged.
     */
    public static String getTitle(String value, Context context) {
        for (ContraindicationsBc a : ContraindicationsBc.values()) {
            if (a.toString().equals(value)) {
                return context.getString(a.titleResId);
            }
        }
        return value;
    }

    /**
     * When the split yields an empty list, the result is the string resource none, and that check
     * ensures the first next() has an element; for "epilepsy" alone no separator is added.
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
        for (ContraindicationsBc a: ContraindicationsBc.values()) {
            if (a.toString().equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getValue() { return toString(); }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }
}
