/*
 * Chooses a plural string resource from a period name, matched case-insensitively, and fills it
 * with the quantity; unknown periods use stringIdThird, and a null or empty period gives "".
 */
package app.ui;

import static app.ui.EmptyUtils.isEmpty;

import android.content.res.Resources;

import java.util.Locale;

import app.ids.StringIds;

public class PluralFormatter {

    public static String getQuantityLabel(String period, int quantity, Resources resources) {
        if (isEmpty(period)) return "";

        int textId;
        switch (period.toLowerCase(Locale.ROOT)) {
            case "day":
                textId = StringIds.stringIdFirst;
                break;
            case "week":
                textId = StringIds.stringIdFourth;
                break;
            case "month":
                textId = StringIds.stringIdSecond;
                break;
            default:
                textId = StringIds.stringIdThird;
                break;
        }

        // quantity is passed twice: once to pick the plural form and once as the format argument.
        return resources.getQuantityString(textId, quantity, quantity);
    }
}
