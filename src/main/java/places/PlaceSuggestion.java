/*
 * Plain holder that pairs a suggestion's primary and secondary text.
 */
package places;

public class PlaceSuggestion {

    public CharSequence primaryText, secondaryText;

    public PlaceSuggestion(CharSequence primaryText, CharSequence secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
