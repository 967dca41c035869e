package app.chat;

import ob.c_2;

/**
 * Payload of a TV management event
 */
public class TvManageMessage {

    /**
     * Serialized keys are "action" and "id". requestConversation sends the action "connect_conv".
     */
    @c_2("action")
    public String action;

    @c_2("id")
    public String id;

    public TvManageMessage(String action, String id) {
        this.action = action;
        this.id = id;
    }
}
