package app.ui;

import android.view.Menu;
import android.view.MenuItem;

import java.util.Collection;

/**
 * Shows the options menu's items whose ids are given and hides the others.
 */
public final class MenuHelper {

    private MenuHelper() {
    }

    /**
     * @return false when there is no menu or no ids, and nothing was changed
     */
    public static boolean applyVisibility(Menu menu, Collection<Integer> visibleIds) {
        if (menu == null || visibleIds == null) {
            return false;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(visibleIds.contains(item.getItemId()));
        }
        return true;
    }
}
