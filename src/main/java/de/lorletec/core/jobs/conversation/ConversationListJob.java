package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.conversation.ConversationsList;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ui.ConversationListRequest;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Load Convo list
 */
public class ConversationListJob extends BaseJob<List<Conversation>> {

    ConversationApi api;
    /**
     * The list's loads and the mutes (MuteConversationJob) run one after another, so a load that
     * read a conversation before its mute can't answer after the mute's result and unmute the row.
     */
    public static final String GROUP = "conversations";

    public ConversationListJob(int page, int limit, String eventId) {
        super(eventId, GROUP);
        this.page = page;
        this.limit = limit;
	}

    @Override
    protected PermissionCheck<List<Conversation>> createResultHolder() {
        return new ConversationListRequest(page, eventId);
    }

    @Override
    protected List<Conversation> loadResult() {
        // Returns one page of at most limit entries.
        List<ConversationsList> convLists = api.getConversationsList(page, limit).response;
        if (!EmptyUtils.isEmpty(convLists)) {
            // prepare response
            List<Conversation> convs = new ArrayList<>(convLists.size());
            for (ConversationsList convList : convLists) {
                Conversation c = convList.conversation;
                convs.add(c);
                // additional conversation info
                UserActivity ua = convList.conversation.getLastMessageObj();
                // The last-message fields are filled only when the conversation has a last
                // message.
                if (ua != null) {
                    Date messageDate = ua.getLatestDate();
                    c.lastMessageDate = messageDate;
                    if (convList.conversationInfo != null) {
                        c.lastReadAt = convList.conversationInfo.lastReadAt;
                        // count unread message, if the last message (date) is before the user reading the conversation - we
                        // have not unread messages
                        if (messageDate == null || c.lastReadAt == null || !messageDate.before(c.lastReadAt)) {
                            c.unreadCount = convList.conversationInfo.unreadCount;
                        }
                    }
                    // System messages show an empty preview text.
                    c.lastMessageText = ua.isSystemMessage() ? "" : ua.getBody();
                    c.hasImage = ua.getMedia() != null && ua.getMedia().getPhoto() != null;
                }
                // The muted flag is copied whether or not there is a last message.
                if (convList.conversationInfo != null) {
                    c.info = convList.conversationInfo;
                    c.muted = convList.conversationInfo.muted;
                }
            }
            return convs;
        }
        // A missing or empty page yields null.
        return null;
    }

}
