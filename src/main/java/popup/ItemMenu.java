package popup;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * The "more" menu of a row: a popup at the row's button whose entries are added one by one, each
 * with its id, title and icon, in the order added. The click listener finds the chosen entry by the
 * menu item's id.
 */
public class ItemMenu {

    private final PopupMenu popup;

    public ItemMenu(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
        // The entries carry icons, which a popup menu hides unless forced.
        popup.setForceShowIcon(true);
    }

    public ItemMenu addItem(int id, String title, int iconRes) {
        Menu menu = popup.getMenu();
        menu.add(Menu.NONE, id, menu.size(), title).setIcon(iconRes);
        return this;
    }

    public void setOnItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        popup.setOnMenuItemClickListener(listener);
    }

    public void show() {
        popup.show();
    }
}
