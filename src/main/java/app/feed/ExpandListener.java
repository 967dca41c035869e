/*
 * Expansion listener for channel items; both callbacks return false, so the action view never
 * expands or collapses.
 */
package app.feed;

import android.view.MenuItem;

class ExpandListener implements MenuItem.OnActionExpandListener {
    final ChannelClickListener owner;

    ExpandListener(ChannelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }
}
