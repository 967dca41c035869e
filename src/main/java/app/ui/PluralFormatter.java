package app.ui;

import static app.ui.EmptyUtils.isEmpty;

import android.content.res.Resources;

import java.util.Locale;

import app.ids.StringIds;

public class PluralFormatter {

    public static String getQuantityLabel(String period, int quantity, Resources resources) {
        if (isEmpty(period)) return "";

        int textId;
        // Matching ignores case, and unknown periods such as "year" use pluralOther. The quantity
        // both picks the plural form and fills the format argument.
        switch (period.toLowerCase(Locale.ROOT)) {
            case "day":
                textId = StringIds.pluralDays;
                break;
            case "week":
                textId = StringIds.pluralWeeks;
                break;
            case "month":
                textId = StringIds.pluralMonths;
                break;
            default:
                textId = StringIds.pluralOther;
                break;
        }

        String format = resources.getQuantityString(textId, quantity, quantity);
        return format;
    }
}
