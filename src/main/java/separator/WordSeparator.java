/*
 * Separator characters between words, looked up by constant name; both space and none hold a space
 * character.
 */
package separator;

public enum  WordSeparator {

    space (' '),
    comma (','),
    dot ('.'),
    none(' ');

    public char text;

    WordSeparator(char text) { this.text = text;}

    /**
     * Exact name match; an unknown or null name gives none, whose text is a space just like space.
     */
    public static WordSeparator fromName(String name){

        WordSeparator[] list = WordSeparator.values();

        for(WordSeparator wordSep : list) {
            if (wordSep.name().equals(name))
                return wordSep;
        }
        return none;
    }
}
