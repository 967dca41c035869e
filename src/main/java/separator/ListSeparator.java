/*
 * Separator characters for lists, looked up by constant name, with comma as the fallback.
 */
package separator;

public enum  ListSeparator {

    comma (','),
    dot ('.');

    public char text;

    ListSeparator (char text) { this.text = text;}


    /**
     * Matches exact constant names, so "dot" gives '.', while "Dot", null or any unknown name
     * gives comma.
     */
    public static ListSeparator fromName(String name){

        ListSeparator[] list = ListSeparator.values();

        for(ListSeparator listSep : list) {
            if (listSep.name().equals(name))
                return listSep;
        }
        return comma;
    }

}
