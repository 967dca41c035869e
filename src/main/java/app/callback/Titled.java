/*
 * A single-accessor contract for any object that exposes a title string.
 */
package app.callback;

public interface Titled {

    String getTitle();

}
