package de.lorletec.core.jobs.vacations;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import de.lorletec.common.model.ConversationInvitation;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.VacationPost;
import de.mcshape.R;

import app.network.PermissionCheck;

/**
 * Loads a workout (vacation) the user was invited to and publishes it as an invitation, which the
 * screens show in a snackbar with accept and decline.
 */
public class DataRecord extends BaseJob<ConversationInvitation> {

    protected transient ProfileService profileService;

    private String id;

    public DataRecord(String id) {
        super("");
        // like the conversation invitation, the event belongs to no screen
        eventId = null;
        this.id = id;
    }

    @Override
    protected PermissionCheck<ConversationInvitation> createResultHolder() {
        return new VacationInviteEvent(eventId);
    }

    @Override
    protected ConversationInvitation loadResult() {
        VacationPost post = profileService.getVacation(id, null, null);
        if (post == null) {
            // nothing found: no invitation is shown
            publishResult = false;
            return null;
        }
        return buildInvite(getApplicationContext(), post);
    }

    /**
     * The invitation for a workout: its title (or the default one), who invited, and the inviter's
     * avatar.
     */
    public static ConversationInvitation buildInvite(Context context, VacationPost post) {
        ConversationInvitation ci = new ConversationInvitation(ConversationInvitation.TYPE_VACATION);
        ci.id = post.id;
        ci.title = post.getTitleCompat(context.getResources(), R.string.meet_for_workout_w);
        ci.initiator = post.getOwnerName();
        ci.imageUrl = post.getOwnerAvatar();
        if (!TextUtils.isEmpty(ci.initiator)) {
            ci.titleSpan = Html.fromHtml("<b>" + TextUtils.htmlEncode(ci.initiator) + "</b> "
                    + context.getString(R.string.notification_invited_you) + ": "
                    + TextUtils.htmlEncode(ci.title));
        }
        return ci;
    }

    public static class VacationInviteEvent extends PermissionCheck<ConversationInvitation> {

        public VacationInviteEvent(String eventId) {
            super(eventId);
        }
    }
}
