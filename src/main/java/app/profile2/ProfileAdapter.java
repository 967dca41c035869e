/*
 * Adapts a list of profiles to rows that show each member's avatar. Each holder binds a profile by
 * having the injected ImageLoader load the avatar into the row's image, using a Glide request
 * manager made from the adapter's context.
 */
package app.profile2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.user.Profile;

import recycler.RecyclerSelector;

import app.binding.GymMembersItemBinding;
import app.di.AndroidInjectionHelper;
import app.feed2.ImageUrls;
import app.image.ImageLoader;

public class ProfileAdapter extends RecyclerSelector.AdapterBase<Profile, ProfileAdapter.ProfileViewHolder> {

    ImageLoader presenter;

    private final RequestManager requestManager;

    public ProfileAdapter(Context context) {
        // This fills the presenter field, which bind needs, so it must run before any row is
        // bound.
        AndroidInjectionHelper.injectContext(this, context);
        // Glide.with ties the image requests to the lifecycle of the given context.
        requestManager = Glide.with(context);
    }

    public class ProfileViewHolder extends RecyclerSelector.BindingHolder<GymMembersItemBinding, Profile> {

        @app.annotations.HolderConstructor
        public ProfileViewHolder(GymMembersItemBinding b) {
            super(b);
            // The click listener is attached once when the holder is created, so a recycled row
            // keeps it when rebound.
            itemView.setOnClickListener(createClickListener(this));
        }

        @Override
        public void bind(Profile item) {
            presenter.loadWithManager(requestManager, ImageUrls.getAvatarUrl(item.getMedia(), item.getId(), presenter.profileItemSize), binding.image);
        }
    }
}
