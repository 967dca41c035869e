/*
 * Restyles StreamAdapter's like button. loadColors prepares the colors and the favorite icons, and
 * setCompoundIcon uses them to show a liked or unliked label and tint for each stream item.
 * setCompoundIcon relies on loadColors having run first, because until then both colors stay 0.
 */
package de.lorletec.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import app.session.UserSession;

import app.ui.TintUtils;

public class LikeCommentsAdapter extends StreamAdapter {

    private int likedColor;
    private int unlikedColor;

    public LikeCommentsAdapter(Activity activity, UserSession userSession, StreamAdapter.StreamActionListener actionListener) {
        super(activity, userSession, actionListener);
    }

    @Override
    protected void loadColors(Context context) {
        likedColor = ContextCompat.getColor(context, R.color.primary);
        unlikedColor = ContextCompat.getColor(context, R.color.secondary_text);

        likedDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_action_favorite, R.color.primary_red, context);
        likeDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite);

        // Each icon's bounds are set to its intrinsic size, because a Drawable draws only inside
        // the bounds it is given.
        likedDrawable.setBounds(0, 0, likedDrawable.getIntrinsicWidth(), likedDrawable.getIntrinsicHeight());
        likeDrawable.setBounds(0, 0, likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
        accentColor = ContextCompat.getColor(context, R.color.primary);
        inactiveColor = ContextCompat.getColor(context, R.color.color_inactive);
    }

    @Override
    protected void setCompoundIcon(TextView button, TextView orText, StreamItem streamItem) {
        // A liked item shows the literal text "Liked" in likedColor. Any other item shows the like
        // string resource in unlikedColor.
        if (streamItem.isLiked) {
            button.setText("Liked");
            button.setTextColor(likedColor);
        } else {
            button.setText(R.string.like);
            button.setTextColor(unlikedColor);
        }

        int color = streamItem.isLiked ? likedColor : unlikedColor;
        // The button must be a TextViewTintDrawable, or this cast throws ClassCastException. Its
        // tint uses the same liked or unliked color as the text.
        TintUtils.setTextColorValue(color, (TextViewTintDrawable)button);
    }

}
