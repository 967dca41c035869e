/*
 * Opens a checkable popup of timeline channels when the anchor view is clicked and keeps the
 * helper's selection list in step with it. onClick asks the helper which channels to add. Each
 * item click toggles one channel in the shared list. Dismissing the popup rebuilds that list from
 * the menu's checked items and refreshes the anchor label.
 */
package app.feed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class ChannelClickListener implements android.view.View.OnClickListener {
    final ChannelMenuHelper helper;

    ChannelClickListener(ChannelMenuHelper helper) {
        this.helper = helper;
    }

    /**
     * Toggles a menu item.
     */
    private boolean toggleChannel(MenuItem item) {
        boolean checked = item.isChecked();

        if (checked) {
            // protect the state from 0 channels
            if (helper.getSelectedChannels().size() == 1 && helper.getSelectedChannels().get(0) == item.getItemId()) {
                // do not uncheck the last item
                return true;
            }
            // The (Integer) cast selects List.remove(Object), so the channel value is removed and
            // not an index: with the list [2, 1], clicking item 1 removes the 1, not the element
            // at index 1.
            helper.getSelectedChannels().remove((Integer) item.getItemId());
        } else {
            helper.getSelectedChannels().add((Integer) item.getItemId());
        }

        item.setChecked(!checked);

        // attach a collapsible empty action view to the item
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // A new empty View becomes the item's collapsible action view on each toggle, and
        // ExpandListener refuses its expansion.
        item.setActionView(new View(helper.getContext()));
        item.setOnActionExpandListener(new ExpandListener(this));
        // Returns false after a real toggle; true is returned only when the last checked channel
        // was kept.
        return false;
    }

    /**
     * Rebuilds the channel selection.
     */
    private void rebuildSelection(PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        // The list is cleared and refilled from the checked items, so after dismissal it holds
        // exactly what the menu shows, in menu order.
        helper.getSelectedChannels().clear();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            if (item.isChecked()) {
                helper.getSelectedChannels().add(item.getItemId());
            }
        }

        helper.updateLabel();
    }

    @Override
    public void onClick(View anchor) {
        // The helper's context is set only by attach, so attach must have run before any click.
        PopupMenu popupMenu = new PopupMenu(helper.getContext(), anchor);
        Menu menu = popupMenu.getMenu();

        // Channel 0 is gated by the profile flag; channel 1 is always added; channel 3 is added
        // before channel 2, and this add order is the display order.
        if (helper.shouldShowProfile()) {
            helper.addMenuOption(menu, 0);
        }

        helper.addMenuOption(menu, 1);

        if (helper.shouldShowExtra()) {
            helper.addMenuOption(menu, 3);
        }

        if (helper.shouldShowGym()) {
            helper.addMenuOption(menu, 2);
        }

        popupMenu.setOnMenuItemClickListener(this::toggleChannel);
        popupMenu.setOnDismissListener(this::rebuildSelection);
        popupMenu.show();
    }
}
