/*
 * Builds the text "@" plus a label for a search or autocomplete suggestion and covers all of it
 * with one MentionTagSpan. Profile, poi and tag suggestions get type codes 1, 2 and 3. Any other
 * suggestion type gives plain text without a span. The start and end values are passed unchanged
 * to the span.
 */
package app.feed;

import android.text.SpannableString;
import android.text.Spanned;

import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.core.model.AutoSuggest;

import search.SearchSuggestion;
import spans.MentionTagSpan;

public class MentionSpan extends SpannableString {
    public MentionSpan(SearchSuggestion u, int start, int end) {
        super("@" + u.label);

        if (u.type == AutoSuggestType.profile) {
            // A profile passes null as the span's title argument, while poi and tag pass the
            // label.
            setSpan(new MentionTagSpan(start, end, u.label, 1, null, u.text), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (u.type == AutoSuggestType.poi) {
            setSpan(new MentionTagSpan(start, end, u.text, 2, u.label, u.text), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (u.type == AutoSuggestType.tag) {
            setSpan(new MentionTagSpan(start, end, u.text, 3, u.label, u.text), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public MentionSpan(AutoSuggest us, String text, int start, int end) {
        super("@" + text);

        if (us.type == AutoSuggestType.profile) {
            // Same scheme as the first constructor, filled from AutoSuggest fields; the caller
            // supplies the displayed text.
            setSpan(new MentionTagSpan(start, end, us.username, 1, null, us.id), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (us.type == AutoSuggestType.poi) {
            setSpan(new MentionTagSpan(start, end, us.refId, 2, us.title, us.id), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (us.type == AutoSuggestType.tag) {
            setSpan(new MentionTagSpan(start, end, us.refId, 3, us.title, us.id), 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
