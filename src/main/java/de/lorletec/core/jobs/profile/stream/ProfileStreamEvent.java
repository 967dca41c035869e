package de.lorletec.core.jobs.profile.stream;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.PermissionCheck;
import de.lorletec.ui.home.model.StreamItem;

/**
 * The comments of several activities of a stream, loaded together after a page: for each activity
 * id the comment rows of that activity. The key is the request id of the list that asked, which
 * attaches them below its rows.
 */
public class ProfileStreamEvent extends PermissionCheck<HashMap<String, ArrayList<StreamItem>>> {

    public ProfileStreamEvent(String eventId) {
        super(eventId);
    }
}
