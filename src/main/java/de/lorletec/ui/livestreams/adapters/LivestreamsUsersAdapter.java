/*
 * Binds LivestreamProfile items into rows of the livestream users list, showing avatar, full name,
 * heart rate and studio. The constructor injects dependencies through the hosting activity and
 * creates a Glide request manager tied to that activity. Each view holder looks up its four views
 * once, and bind fills them for every profile it shows. The injected image loader and the request
 * manager are shared by all holders of one adapter, so injection in the constructor has to finish
 * before any row binds.
 */
package de.lorletec.ui.livestreams.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.courses.LivestreamProfile;
import de.mcshape.R;

import app.di.AndroidInjectionHelper;

import app.image.ImageLoader;

import javax.inject.Inject;

import recycler.RecyclerSelector;

import app.ui.EmptyUtils;

public class LivestreamsUsersAdapter extends RecyclerSelector.AdapterBase<LivestreamProfile, LivestreamsUsersAdapter.LivestreamsUsersViewHolder> {

    @Inject
    ImageLoader imageLoader;
    private RequestManager requestManager;

    public LivestreamsUsersAdapter(Activity context) {
        super(R.layout.activity_livestreams_users_item);
        AndroidInjectionHelper.injectActivity(this, context);
        requestManager = Glide.with(context);
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the hash of the profile id string, so two different ids with the same
        // hash would get the same item id.
        return items.get(position).id.hashCode();
    }

    public class LivestreamsUsersViewHolder extends RecyclerSelector.BaseItemHolder<LivestreamProfile> {

        TextView usernameView;
        TextView studioView;
        TextView hrView;
        ImageView avatarView;

        @Keep
        public LivestreamsUsersViewHolder(View v) {
            super(v);

            usernameView = (TextView) v.findViewById(R.id.username);
            studioView = (TextView) v.findViewById(R.id.studio);
            hrView = (TextView) v.findViewById(R.id.hr);
            avatarView = (ImageView) v.findViewById(R.id.avatar);
        }

        @Override
        public void bind(LivestreamProfile model) {
            imageLoader.loadWithManager(requestManager, model.avatarUrl, avatarView);

            usernameView.setText(model.getFullName());
            // A heart rate of zero or below counts as no reading and leaves the text empty.
            // Otherwise the value is rounded, so 72.6 shows as "73".
            if (model.hr <= 0) {
                hrView.setText("");
            } else {
                hrView.setText(String.valueOf(Math.round(model.hr)));
            }

            // Visibility is decided by getTitle, but the text shown comes from getTitleCity.
            if (model.poi == null || EmptyUtils.isEmpty(model.poi.getTitle())) {
                studioView.setVisibility(View.GONE);
            } else {
                studioView.setVisibility(View.VISIBLE);
                studioView.setText(model.poi.getTitleCity());
            }
        }
    }
}
