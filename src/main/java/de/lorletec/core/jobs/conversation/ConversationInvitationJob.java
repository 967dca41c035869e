/*
 * Fetches one conversation by id and turns it into an invitation only when it is a video call that
 * the current user does not own. The invitation carries the conversation id, the owner's username
 * as initiator, a 64 dp thumbnail and a bold HTML title. Any other case clears publishResult and
 * returns null. The result holder is a ConversationInvitationResult built from eventId, which the
 * constructor resets to null.
 */
package de.lorletec.core.jobs.conversation;


import de.lorletec.common.model.ConversationInvitation;
import android.text.Html;
import android.text.TextUtils;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

/**
 * Load Info about invitation
 */
public class ConversationInvitationJob extends BaseJob<de.lorletec.common.model.ConversationInvitation> {

    ConversationApi api;

    private String id;

    public ConversationInvitationJob(String id) {
        super("");

        // After super("") the event id is set to null, so the holder from createResultHolder gets
        // a null id, not an empty one.
        eventId = null;
        this.id = id;
    }

    @Override
    protected PermissionCheck<de.lorletec.common.model.ConversationInvitation> createResultHolder() {
        return new ConversationInvitationResult(eventId);
    }

    @Override
    protected de.lorletec.common.model.ConversationInvitation loadResult() {
        // The response can be null, and that case is caught by the check just below, together with
        // calls that are not video calls.
        Conversation conversation = api.getConversationPinged(id).response;
        // check that it is a video call
        if (conversation == null || !conversation.is_video_call) {
            publishResult = false;
            return null;
        }
        // no invitation for the call's own owner
        if (conversation.getOwner().equals(prefs.getUserId())) {
            publishResult = false;
            return null;
        }
        // The argument 0 is passed as it stands; every field is filled afterwards, and initiator
        // stays null when there is no owner profile.
        de.lorletec.common.model.ConversationInvitation ci = new de.lorletec.common.model.ConversationInvitation(0);
        ci.id = conversation.getId();
        String title = conversation.getTitle();
        Profile owner = conversation.getOwnerProfile();
        if (owner != null) {
            ci.initiator = owner.getUsername();
        }
        // The thumbnail size is 64 dp converted to pixels for the device's screen density.
        ci.imageUrl = conversation.getThumb(ViewUtils.dpToPx(getApplicationContext(), 64));
        // server-provided names are escaped before being parsed as HTML
        if (EmptyUtils.isEmpty(title)) {
            // Without a title the initiator's name is shown; String.valueOf turns a null initiator
            // into the text "null" instead of throwing.
            ci.titleSpan = Html.fromHtml(getApplicationContext().getString(R.string.join_live) + ": <b>"
                    + TextUtils.htmlEncode(String.valueOf(ci.initiator)) + "</b>");
        } else {
            ci.titleSpan = Html.fromHtml(getApplicationContext().getString(R.string.join_live) + ": <b>"
                    + TextUtils.htmlEncode(title) + "</b>");
        }
        return ci;
    }

    public static class ConversationInvitationResult extends PermissionCheck<de.lorletec.common.model.ConversationInvitation> {

        public ConversationInvitationResult(String eventId) {
            super(eventId);
        }
    }
}
