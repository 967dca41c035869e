package de.lorletec.common.model;

/**
 * An invitation shown to the user in a snackbar: to join a video call (type 0, the id is the
 * conversation's) or to a planned workout (type 1, the id is the vacation's). The image is given as
 * url, or as cloudinary name, id and size from which the url is built.
 */
public class ConversationInvitation {
    public static final int TYPE_VIDEO_CALL = 0;
    public static final int TYPE_VACATION = 1;

    public final int type;
    public String id;
    public String title;
    /**
     * ready-made title; when set it is shown instead of title and initiator
     */
    public CharSequence titleSpan;
    public String initiator;
    public String imageUrl;
    public String cloudinary_id;
    public String cloudinary_name;
    public int width;
    public int height;

    public ConversationInvitation(int type) {
        this.type = type;
    }
}
