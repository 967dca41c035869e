/*
 * Holds a profile's presence record: getId prefers profileId over id when profileId is non-empty,
 * and getStatus falls back from the explicit status to the settings' status, then to offline.
 */
package de.lorletec.core.model.user;

import app.profile.model.Presence;

import app.ui.EmptyUtils;

public class ProfileStatus {

    public String id;

    public String profileId;

    public Presence status;

    public UserSettings settings;

    public String getId() {
        return EmptyUtils.isEmpty(profileId) ? id : profileId;
    }

    public Presence getStatus() {
        if (this.status != null) {
            return this.status;
        }
        if (this.settings != null && this.settings.getStatus() != null) {
            return this.settings.getStatus();
        }
        // wenn nicht gesetzt ist immer offline
        return Presence.offline;
    }

}
