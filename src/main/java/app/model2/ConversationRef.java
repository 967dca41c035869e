package app.model2;

import ob.c_2;

/**
 * Each field's annotation key is exactly the same as its field name.
 */
public class ConversationRef {
    @c_2("conversation_id")
    public String conversation_id;
    @c_2("profile_id")
    public String profile_id;

}
