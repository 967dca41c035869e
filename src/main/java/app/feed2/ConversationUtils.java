/*
 * Builds display text for conversations: a title from the participant list as seen by the current
 * user, and readable text for system messages.
 */
package app.feed2;

import android.content.Context;
import android.text.TextUtils;

import de.lorletec.core.model.conversation.ConversationMessage;
import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import app.ui.EmptyUtils;

public class ConversationUtils {

    /**
     * With more than two participants, every username except the user's own is joined with "," and
     * no space. With exactly two, the title is the other person's name; otherwise it is an empty
     * string. participants must be non-null, and userId must also be non-null for groups.
     */
    public static String conversationTitle(List<Profile> participants, String userId) {
        String conversationTitle = "";

        // group chat = more than 2 persons
        if (participants.size() > 2) {
            List<String> res = new ArrayList<>();
            for (Profile user : participants) {
                if (!userId.equals(user.getId())) {
                    res.add(user.getUsername());
                }
            }
            return TextUtils.join(",", res);
        }

        // normal "2 person" chat
        Profile chatter = findOtherParticipant(participants, userId);
        if (chatter != null) {
            return chatter.getUsername();
        }
        return conversationTitle;
    }

    public static Profile findOtherParticipant(List<Profile> participants, String userId) {
        // Only a two-person list qualifies. The first participant whose id differs from userId is
        // returned, or null if none does.
        if (participants.size() == 2) {
            for (Profile p : participants) {
                if (!p.getId().equals(userId)) {
                    return p;
                }
            }
        }
        return null;
    }

    public static String systemMessageText(Context context, ConversationMessage msg) {
        if (msg != null && !msg.isSystem) {
            return msg.getText();
        }
        try {
            // A system message must hold "@" followed by the name and a space, so "x @user42 y"
            // yields the name "user42". Text without "@", or with no space after the name, throws
            // here and falls back to the raw text.
            String replacedText = msg.getText().split("@")[1];
            String name = replacedText.substring(0, replacedText.indexOf(" "));
            String action = null;
            switch (msg.systemMessageType) {
                case JOINED:
                    action = context.getString(R.string.has_joined_to_conversation);
                    break;
                case LEFT:
                    action = context.getString(R.string.left_conversation);
                    break;
                case KICKED:
                    action = context.getString(R.string.has_been_kicked);
                    break;
                case INVITED:
                    action = context.getString(R.string.is_invited_to_conversation);
                    break;
            }

            // A message type outside the four cases leaves action null, so the raw text is shown.
            if (EmptyUtils.isEmpty(action)) {
                return msg.getText();
            } else {
                if (EmptyUtils.isEmpty(name)) {
                    return msg.getText();
                }

                return name + " " + action;
            }

        } catch (Exception e) {
            Logger.log(e);
            return msg.getText();
        }
    }
}
