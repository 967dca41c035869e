package de.lorletec.core.model.conversation;

/**
 * How a chat row is shown: a message of the member (OWN), of the other side (SENDER), or a line
 * of the system (joins, leaves, date headers).
 */
public enum ConversationMessageTypeEnum {
    OWN,
    SENDER,
    SYSTEM
}
