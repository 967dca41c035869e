/*
 * Joins strings with "_," and splits them back. For example, ["a", "b"] becomes "a_,b" and splits
 * back into ["a", "b"].
 */
package app.text;

import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StringLists {
    public static String join(List<String> items) {
        // Null or empty lists give an empty string, which split turns into null rather than an
        // empty list.
        if (EmptyUtils.isEmpty(items)) {
            return "";
        }
        Iterator<String> iterator = items.iterator();
        StringBuilder sb = new StringBuilder();

        while (true) {
            sb.append(iterator.next());
            if (iterator.hasNext()) {
                sb.append("_,");
            } else {
                return sb.toString();
            }
        }
    }

    public static ArrayList<String> split(String items) {
        if (EmptyUtils.isEmpty(items)) {
            return null;
        }
        String[] strings = items.split("_,");
        // String.split drops trailing empty parts, so input made only of separators, such as
        // "_,_,", yields length 0 and null.
        if (strings.length > 0) {
            ArrayList<String> result = new ArrayList<>(strings.length);
            Collections.addAll(result, strings);
            return result;
        }

        return null;
    }
}
