/*
 * A read-only contract for a width, a height, a visibility flag and a URL.
 */
package app.callback;

public interface Dimensions {
    int getWidth();
    int getHeight();
    boolean isVisible();
    String getUrl();
}
