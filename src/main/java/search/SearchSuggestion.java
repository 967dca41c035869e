/*
 * Search suggestion with a type and query, label and text strings. Equality and hashing use text,
 * label and type but not query, so two suggestions differing only in query are equal and a set
 * keeps just one. The text constructor sets all three strings to the same value; the empty
 * constructor leaves them null.
 */
package search;

import de.lorletec.api.model.AutoSuggestType;

public class SearchSuggestion {

    public AutoSuggestType type;

    public String query;
    public String label;
    public String text;

    public SearchSuggestion() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchSuggestion)) return false;

        SearchSuggestion that = (SearchSuggestion) o;

        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public SearchSuggestion(String text) {
        this.text = text;
        this.label = text;
        this.query = text;
    }
}
