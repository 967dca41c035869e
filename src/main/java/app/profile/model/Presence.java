package app.profile.model;

import json.JsonName;

/**
 * Presence corresponding to a user - possible is online, offline, away, dnd (do not disturb) or invisible
 */
public enum Presence {
    /**
     * The wire names live in the annotations. Keep them unchanged when renaming constants.
     */
    @JsonName("online") online,
    @JsonName("offline") offline,
    @JsonName("away") away,
    @JsonName("dnd") dnd,
    @JsonName("invisible") invisible
}
