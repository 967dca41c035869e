package ui.detail;

/**
 * Marks a detail screen that shows no options menu: DetailActivity then inflates none for it.
 */
public interface MenuFreeDetailActivity {
}
