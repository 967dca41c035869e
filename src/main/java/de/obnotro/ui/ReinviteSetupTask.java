/*
 * Runs on the owner's handler to show a reinvite entry for one config. The first run looks up the
 * list view and builds a new adapter seeded with the config, a selector and item spacing. Later
 * runs only append the config to the existing selector. The list ends visible either way.
 */
package de.obnotro.ui;

import de.obnotro.ui.adapters.ReinviteAdapter;

import recycler.RecyclerSelector;
import recycler.SpacingItemDecoration;

import res.R;

import app.webrtc.signaling.IceServerConfig;

class ReinviteSetupTask implements Runnable {
    final VideoChatImpl owner;
    final IceServerConfig config;

    ReinviteSetupTask(final VideoChatImpl instance, final IceServerConfig config) {
        super();
        this.owner = instance;
        this.config = config;
    }

    @Override
    public void run() {
        // A null list view marks the first run; the static accessors reach VideoChatImpl's private
        // fields from this package-level class.
        if (VideoChatImpl.getReinviteListView(owner) == null) {
            VideoChatImpl.setReinviteListView(owner, owner.findViewById(R.id.reinvite_list));
            VideoChatImpl.setReinviteAdapter(owner, new ReinviteAdapter(owner.getResources(), owner.getReinviteTitle(),
                    VideoChatImpl.getCallSettings(owner), config, new ReinviteCountCallback(this)));
            VideoChatImpl.setReinviteController(owner, new RecyclerSelector<>(VideoChatImpl.getReinviteListView(owner),
                    VideoChatImpl.getReinviteAdapter(owner)));
            VideoChatImpl.getReinviteListView(owner).addItemDecoration(new SpacingItemDecoration(owner.getResources(), 8));
        } else {
            VideoChatImpl.getReinviteController(owner).addItem(config);
        }
        VideoChatImpl.getReinviteListView(owner).setVisibility(0);
    }
}
