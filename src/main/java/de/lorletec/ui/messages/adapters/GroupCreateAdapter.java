/*
 * Shows the profiles picked for a new group as a list of rows with avatar, name and a close icon,
 * and lets a touch on that icon drop the row. The adapter shares the caller's profile list and
 * removes entries from it in place. The row holder calls the inherited item-click listener with
 * each removed profile so the owner can react. The image loader comes in through the injector
 * after construction, so it must be set before the first bind.
 */
package de.lorletec.ui.messages.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

import app.di.AndroidInjectionHelper;
import app.image.ImageLoader;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import resources.ColorResolver;
import graphics.IconDrawable;
import recycler.RecyclerSelector;

import java.util.ArrayList;

public class GroupCreateAdapter extends RecyclerSelector.AdapterBase<Profile, GroupCreateAdapter.ViewHolder> {

    /**
     * Package-visible so GroupCreateAdapterInjector can assign it; read in bind for both the
     * loader call and its avatar size.
     */
    ImageLoader imageLoader;
    private final RequestManager requestManager;
    private final Drawable removeIcon;
    /**
     * Width in pixels of the touch zone at the right edge of a row that counts as a tap on the
     * close icon.
     */
    private final int removeIconSize;

    public GroupCreateAdapter(Context context, ArrayList<Profile> profiles) {
        super(R.layout.group_member_select_list_item);
        AndroidInjectionHelper.injectContext(this, context);
        this.requestManager = Glide.with(context);
        // From Lollipop on, the vector-style icon has its "body" part recoloured; older versions
        // tint a plain drawable with the same inactive colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IconDrawable d = new IconDrawable(context, R.drawable.ic_close_circle_whited);
            d.findPart("body").setFillColor(ContextCompat.getColor(context, R.color.color_inactive));
            removeIcon = d;
        } else {
            removeIcon = TintUtils.tintDrawable(ColorResolver.getDrawable(context, R.drawable.ic_close_circle),
                    ContextCompat.getColor(context, R.color.color_inactive));
        }
        // Draws the icon in an 18dp square; ViewUtils converts dp to pixels for this screen's
        // density.
        int r = ViewUtils.dpToPx(context, 18);
        removeIcon.setBounds(0, 0, r, r);
        // This is the drawable's intrinsic width, which setBounds does not change, so the hit zone
        // can differ from the 18dp drawn size.
        removeIconSize = removeIcon.getIntrinsicWidth();
        // Stores the given list itself, not a copy, so removals below also change the caller's
        // list.
        items = profiles;
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<Profile> {

        private ImageView avatarView;
        private ImageView removeView;
        private TextView titleView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            removeView = (ImageView) itemView.findViewById(R.id.delete);
            titleView = (TextView) itemView.findViewById(R.id.title);
            // Handles raw touches rather than clicks so the horizontal position of the press can
            // be checked.
            removeView.setOnTouchListener(this::onRemoveTouch);
            removeView.setImageDrawable(removeIcon);
        }

        private boolean onRemoveTouch(View view, MotionEvent motionEvent) {
            // Acts only on the initial press; returning false for the rest of the gesture leaves
            // it to other handlers.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            // Example: a 300px-wide view with a 48px icon counts only x above 252 as a tap on the
            // icon.
            if (motionEvent.getX() > view.getWidth() - removeIconSize) {
                if (items == null) {
                    return false;
                }
                int adapterPosition = getAdapterPosition();
                // A stale or unbound holder can report -1 or a position past the end, so those
                // presses are ignored.
                if (adapterPosition < 0 || adapterPosition > items.size() - 1) {
                    return false;
                }
                // The profile is deselected and reported before notifyItemRemoved, so the listener
                // sees it already gone from the list.
                Profile removedProfile = items.remove(adapterPosition);
                removedProfile.selected = false;
                itemClickListener.onItemClick(removedProfile, adapterPosition, view, null);
                notifyItemRemoved(adapterPosition);
                return true;
            }
            return false;
        }

        @Override
        public void bind(Profile profile) {
            titleView.setText(profile.getUsername());
            // Requests a loader-specific avatar size and loads it through the Glide manager tied
            // to the construction context.
            imageLoader.loadWithManager(requestManager, profile.getAvatar(imageLoader.avatarSize), avatarView);
        }

    }

}
