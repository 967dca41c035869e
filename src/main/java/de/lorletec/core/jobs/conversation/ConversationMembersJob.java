/*
 * Applies membership changes to one conversation: each added profile is invited, then each removed
 * profile is kicked, with one API call per profile. Publishing is switched off in the constructor,
 * and the job returns nothing.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;

import app.ui.EmptyUtils;

/**
 * Invite or kick user from conversation
 */
public class ConversationMembersJob extends BaseJob<Void> {

    ConversationApi api;
    private String conversationId;
    private ArrayList<Profile> addedProfiles;
    private ArrayList<Profile> removedProfiles;

    public ConversationMembersJob(String conversationId, ArrayList<Profile> addedProfiles, ArrayList<Profile> removedProfiles, String eventId) {
		super(eventId);

        publishResult = false;
        this.conversationId = conversationId;
        // The lists are copied, so later changes by the caller don't change the job's work; a null
        // or empty list leaves the field null.
        if (!EmptyUtils.isEmpty(addedProfiles)) {
            this.addedProfiles = new ArrayList<>(addedProfiles);
        }
        if (!EmptyUtils.isEmpty(removedProfiles)) {
            this.removedProfiles = new ArrayList<>(removedProfiles);
        }
	}

    @Override
    protected Void loadResult() {
        // Fields left null by the constructor are skipped, and every invite runs before any kick.
        if (!EmptyUtils.isEmpty(addedProfiles)) {
            for (Profile p : addedProfiles) {
                api.invite(conversationId, p.getId());
            }
        }
        if (!EmptyUtils.isEmpty(removedProfiles)) {
            for (Profile p : removedProfiles) {
                api.kick(conversationId, p.getId());
            }
        }
        return null;
    }
}
