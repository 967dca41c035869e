package resources;

/**
 * The icon of the action that opens a download.
 */
public final class AppIcons {

    public static final int openIcon = android.R.drawable.ic_menu_view;

    private AppIcons() {
    }
}
