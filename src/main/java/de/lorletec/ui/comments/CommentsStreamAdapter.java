package de.lorletec.ui.comments;

import android.app.Activity;

import app.session.UserSession;

/**
 * The adapter CommentsList uses unless its callbacks make another: the rows are the comments of one
 * target, so replies stay nested below the comment they answer, and the list has no "new post"
 * header row (the comment input sits outside the list).
 */
public class CommentsStreamAdapter extends StreamAdapter {

    public CommentsStreamAdapter(Activity activity, UserSession session, StreamActionListener listener) {
        super(activity, session, listener);
        nestedComments = true;
        hasHeader = false;
    }
}
