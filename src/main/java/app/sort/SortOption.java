/*
 * Sort choices, each pairing a string resource for its label with a sort key string. The two date
 * options differ only by a leading minus on the same key.
 */
package app.sort;

import androidx.annotation.StringRes;

import de.mcshape.R;

public enum SortOption {
    date_asc(R.string.date_ascending, "event_date"),
    date_desc(R.string.date_descending, "-event_date"),
    title(R.string.title, "title");

    public int titleRes;
    public String sort;

    SortOption(@StringRes int titleRes, String sort) {
        this.titleRes = titleRes;
        this.sort = sort;
    }
}
