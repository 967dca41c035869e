package app.ui.popup;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import nm.TabItem;

/**
 * Shows a choice as a popup menu at a view: one entry per item, in order, each with the item's
 * title and id, so that the listener finds the chosen item by the menu item's id.
 */
public final class PopupMenuHelper {

    private PopupMenuHelper() {
    }

    public static PopupMenu show(Context context, View anchor, List<TabItem> items, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            menu.add(Menu.NONE, item.id, i, item.title);
        }
        popup.setOnMenuItemClickListener(listener);
        popup.show();
        return popup;
    }
}
