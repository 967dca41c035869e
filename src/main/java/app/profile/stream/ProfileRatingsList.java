/*
 * Lists the ratings on a profile and, on the user's own profile, leads them with a header that
 * holds an add button. setItems decides whether that header shows and marks it with a null first
 * entry. The header holder passes button clicks to the stream listener as a new-item request.
 */
package app.profile.stream;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import app.rating.ui.RatingCommentAdapter;
import recycler.RecyclerSelector;
import app.session.UserSession;
import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileRatingsList extends RatingCommentAdapter {

    /** whether the header with the add button leads the list (the user hasn't rated yet) */
    private boolean showAddButton;
    /** whether the ratings were loaded */
    private boolean loaded;

    public ProfileRatingsList(Activity context, UserSession session, String profileId, boolean me, StreamAdapter.StreamActionListener listener) {
        super(context, session, profileId, listener, null, null);
        // The add button starts visible only on the user's own profile; setItems can turn it
        // off but never back on.
        this.showAddButton = me;
        this.loaded = false;
    }

    @Override
    protected RecyclerSelector.BaseViewHolder createDefaultHolder(ViewGroup parent) {
        return new RatingsHeaderHolder(parent, R.layout.fragment_profile_page_ratings_list_header);
    }

    @Override
    public void setItems(List<StreamItem> items) {
        // A plain item update is treated as one that may have more pages.
        setItems(items, true);
    }

    @Override
    public void setItems(List<StreamItem> items, boolean hasMore) {
        if (items != null) {
            // A single rating by the current user is enough to hide the add button for good.
            for (StreamItem si : items) {
                if (currentUserId.equals(si.userId)) {
                    showAddButton = false;
                    break;
                }
            }
        } else {
            // A null list is treated as empty, so the header can still be added.
            items = new ArrayList<>();
        }

        if (showAddButton) {
            // For example, [r1, r2] becomes [null, r1, r2]; a list that already starts with null
            // is left as it is, so repeated calls never add a second header.
            if (EmptyUtils.isEmpty(items)) {
                items.add(null);
            } else {
                if (items.get(0) != null) {
                    items.add(0, null);
                }
            }
        } else if (!items.isEmpty() && items.get(0) == null){
            // Once the add button is hidden, a leftover null header from an earlier list is
            // dropped.
            items.remove(0);
        }

        super.setItems(items, hasMore);
    }

    public class RatingsHeaderHolder extends RecyclerSelector.BaseViewHolder {

        public RatingsHeaderHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            TextView addButton = itemView.findViewById(R.id.add_new);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileRatingsList.this.listener.onNewItemClicked(v, null);
                }
            });
        }
    }
}
