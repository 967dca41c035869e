package nm;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.profile.feed.FeedMode;

/**
 * One entry of a tab bar or a popup menu: its title and id (the menu item id; for entries made
 * from a string resource, that resource's id), the feed mode a profile tab shows, and for the
 * gyms tabs the page type (0 map, 1 list) with the tab's icon.
 */
public class TabItem {

    public String title;
    public int id;
    public FeedMode mode;
    public int type;
    public Drawable icon;

    public TabItem(String title) {
        this.title = title;
    }

    public TabItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    /** The title of the string resource, whose id becomes the item's id. */
    public TabItem(Context context, int titleResId) {
        this(context.getString(titleResId), titleResId);
    }

    public TabItem(String title, FeedMode mode) {
        this.title = title;
        this.mode = mode;
    }

    public TabItem(String title, int type, Drawable icon) {
        this.title = title;
        this.type = type;
        this.icon = icon;
    }
}
