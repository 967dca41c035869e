/*
 * Binds each blocked Profile to a row showing its username and avatar; clicks on the unblock
 * button go through the base adapter's click listener. removeById drops one profile by id and
 * animates its removal, and getItemId ties each row id to its profile id.
 */
package app.profile.edit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import app.feed2.ImageUrls;
import app.image.ImageLoader;
import app.ui.TintUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import de.lorletec.core.model.user.Profile;
import de.mcshape.R;
import recycler.RecyclerSelector;

/**
 * List of blocked profiles, each with an unblock button. themeColors and imageLoader are filled by
 * injection in the constructor.
 */
public class UnblockListAdapter extends RecyclerSelector.AdapterBase<Profile, UnblockListAdapter.UnblockViewHolder> {
    ThemeColors themeColors;
    ImageLoader imageLoader;
    /**
     * Glide request manager tied to the context given to the constructor and reused for every
     * avatar load.
     */
    private RequestManager glide;

    public UnblockListAdapter(Context appContext) {
        super(R.layout.activity_edit_profile_unblock_list_item);
        glide = Glide.with(appContext);
        // Must run before any view holder is built, because the holder constructor reads themeColors.
        AndroidInjectionHelper.injectContext(this, appContext);
    }

    @Override
    public void onBindViewHolder(UnblockViewHolder holder, int position, Profile item) {
        holder.nameView.setText(item.getUsername());
        // The avatar URL is built from the profile's media, its id and the loader's avatarSize.
        imageLoader.loadWithManager(glide, ImageUrls.getAvatarUrl(item.getMedia(), item.getId(), imageLoader.avatarSize), holder.imageView);
    }

    @Override
    public UnblockViewHolder createViewHolder(View v, int viewType) {
        return new UnblockViewHolder(v);
    }

    public void removeById(String id) {
        // Linear scan that removes only the first profile whose id matches and notifies that one
        // position; an unknown id changes nothing.
        for (int i=0;i<items.size();i++) {
            if (items.get(i).getId().equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Derived from the string id's hashCode, so the id follows the profile when removeById
        // shifts rows.
        return items.get(position).getId().hashCode();
    }

    public class UnblockViewHolder extends RecyclerSelector.BaseViewHolder {

        TextView unblockButton;
        TextView nameView;
        ImageView imageView;

        public UnblockViewHolder(View itemView) {
            super(itemView);
            unblockButton = itemView.findViewById(R.id.unblock);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            // When the theme colors are not ready, the button keeps the layout's own text colors.
            if (themeColors.isReady()) {
                TintUtils.setTextColors(themeColors.accentColor, unblockButton);
            }
            unblockButton.setOnClickListener(createClickListener(this));
        }
    }
}
