package app.config;

/**
 * The extra menu entry a project's config adds: its title, the page it opens and the service URL.
 */
public class CustomMenuButton {
    public String title;
    public String url;
    public String service_url;
}
