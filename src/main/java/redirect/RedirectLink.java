package redirect;

/**
 * A web page's request to open a link in a custom tab (JSON from the page): the link to open and
 * the link to go back to afterwards.
 */
public class RedirectLink {
    public String link;
    public String backLink;
}
