/*
 * Launches the gallery screen and merges the images it returns back into a caller's lists.
 * GalleryBuilder collects images and display options into an Intent and starts the screen with
 * request code 204. The three handle*Result methods take the arguments of onActivityResult plus a
 * target list or adapter. Each checks the result code against the caller's parentCode and unwraps
 * the returned images through getResultImages. It then matches returned images to local items by
 * id, copies URLs where they differ and notifies the adapter at that position.
 */
package de.lorletec.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;

import app.promo.DisplayLocation;
import app.ui.EmptyUtils;
import app.feed2.ImageUrls;
import org.parceler.Parcels;
import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.List;

public class GalleryResults {


    /**
     * Returns the image list only for request code 204, the code start() uses, and for any result
     * other than RESULT_CANCELED; every other case, including a null Intent, gives null. The extra
     * is unwrapped with Parceler and cast unchecked to ArrayList<Image>.
     */
    private static ArrayList<Image> getResultImages(int requestCode, int resultCode, Intent data) {
        if (requestCode == 204 && resultCode != Activity.RESULT_CANCELED) {
            if (data != null) {
                return (ArrayList<Image>) Parcels.unwrap(data.getParcelableExtra("EXTRA_IMAGES"));
            }
        }
        return null;
    }

    /**
     * Updates the adapter's UserActivity items in place. The result code must equal parentCode, so
     * with the builder's default of -1 this matches Activity.RESULT_OK. Nothing changes for a null
     * adapter, no returned images, or an empty item list.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, RecyclerSelector.AdapterBase adapter, int parentCode) {
        
        if (adapter != null && resultCode == parentCode) {
            List<UserActivity> activityItems = adapter.getItems();
            ArrayList<Image> images = getResultImages(requestCode, resultCode, data);

            if (images == null || images.isEmpty() || activityItems == null || activityItems.isEmpty()) {
                return;
            }

            updateActivityImages(adapter, activityItems, images);
        }
    }

    private static void updateActivityImages(RecyclerView.Adapter adapter, List<UserActivity> activityItems, ArrayList<Image> images) {
        
        // For each returned image, only the first item with an equal id is updated and the inner
        // loop stops, so later items sharing that id stay untouched. Position i goes to
        // notifyItemChanged, so the item list order must match adapter positions.
        for (Image image : images) {
            for (int i = 0; i < activityItems.size(); i++) {
                UserActivity ai = activityItems.get(i);
                String id = ai.getId();
                if (image.id.equals(id)) {
                    // Items are redrawn only when their URLs differ, so a result with no URL
                    // changes triggers no adapter notifications.
                    if (ImageUrls.urlsChanged(ai, image)) {
                        ImageUrls.copyUrls(ai, image);
                        if (adapter != null) adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same flow as handleActivityResult but for an Image list the caller owns; that list is
     * changed in place and must back the adapter for the notified positions to be right.
     */
    public static void handleMediasResult(int requestCode, int resultCode, Intent data, RecyclerView.Adapter adapter, List<Image> images, int parentCode) {
        if (resultCode != parentCode || adapter == null || EmptyUtils.isEmpty(images)) {
            return;
        }

        ArrayList<Image> mLocal = getResultImages(requestCode, resultCode, data);

        if (mLocal == null || mLocal.isEmpty()) {
            return;
        }

        updateMediaImages(adapter, images, mLocal);
    }

    private static void updateMediaImages(RecyclerView.Adapter adapter, List<Image> images, ArrayList<Image> mLocal) {

        // The loop runs over the local images and searches the returned list, the reverse of
        // updateActivityImages; local images with a null id never match.
        for (int i = 0; i < images.size(); i++) {
            Image im = images.get(i);
            for (Image ri : mLocal) {
                String id = im.id;
                if (id != null && id.equals(ri.id)) {
                    if (ImageUrls.imageUrlsChanged(im, ri)) {
                        ImageUrls.copyImageUrls(im, ri);
                        if (adapter != null) adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    public static void handleMediaListResult(int requestCode, int resultCode, Intent data, RecyclerView.Adapter adapter, ArrayList<Media> medias, int parentCode) {
        // Returns early when medias is null, or when both the adapter is null and medias is empty. With a null
        // adapter and non-empty medias the data is still updated, just without a redraw.
        if (resultCode != parentCode || medias == null || (adapter == null && EmptyUtils.isEmpty(medias))) {
            return;
        }
        ArrayList<Image> mLocal = getResultImages(requestCode, resultCode, data);

        if (mLocal == null || mLocal.isEmpty()) {
            return;
        }

        updateMediaList(adapter, medias, mLocal);
    }

    /**
     * Media entries whose media id is empty are skipped before matching, so they are never
     * compared against returned ids.
     */
    private static void updateMediaList(RecyclerView.Adapter adapter, List<Media> medias, ArrayList<Image> mLocal) {
        for (int i = 0; i < medias.size(); i++) {
            Media m = medias.get(i);
            String mediaId = m.getMediaId();
            if (EmptyUtils.isEmpty(mediaId)) {
                continue;
            }
            for (Image ri : mLocal) {
                if (mediaId.equals(ri.id)) {
                    if (ImageUrls.urlsChanged(m, ri)) {
                        ImageUrls.copyUrls(m, ri);
                        if (adapter != null) adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Helper class for GalleryActivity
     */
    public static class GalleryBuilder {

        /**
         * Created once in the constructor and given its extras only in start(), so a second
         * start() call reuses and overwrites the same Intent.
         */
        private Intent intent;
        private Activity activity;
        private Fragment fragment;
        private ArrayList<Image> images;
        /**
         * Index of the image shown first, passed through unchanged with no range check against the
         * image list.
         */
        private int position = 0;
        private GalleryActivity.SocialState socialOptions = GalleryActivity.SocialState.FULL;
        private String avatarUrl;
        private String username;
        private String parentId;
        private boolean showAd;
        private DisplayLocation adOptions;

        /**
         * The default -1 equals Activity.RESULT_OK. Callers passing a code to the handle*Result
         * methods should use the same value here, since it travels to the gallery as
         * EXTRA_PARENT_CODE.
         */
        private int parentCode  = -1;
        /**
         * start() uses a scene transition only when anchorView is non-null and singleImage is
         * true.
         */
        private View anchorView = null;
        private boolean singleImage = false;

        /**
         * @param activity used to start activity
         */
        public GalleryBuilder(Activity activity) {
            this.activity = activity;
            intent = new Intent(this.activity, GalleryActivity.class);
        }

        /**
         * @param activity used to start activity
         * @param parentCode parent code passed on to the gallery
         */
        public GalleryBuilder(Activity activity, int parentCode) {
            this.activity = activity;
            this.parentCode = parentCode;
            intent = new Intent(this.activity, GalleryActivity.class);
        }

        /**
         * @param fragment used to start activity
         * @param parentCode parent code passed on to the gallery
         */
        public GalleryBuilder(Fragment fragment, int parentCode) {
            this.fragment = fragment;
            this.parentCode = parentCode;
            // The fragment must be attached, because its activity is needed to build the Intent.
            intent = new Intent(this.fragment.getActivity(), GalleryActivity.class);
        }

        /**
         * Add the image from this user activity
         */
        public GalleryBuilder setUserActivity(UserActivity ia) {
            this.images = ImageCompat.fromActivity(ia);
            return this;
        }

        /**
         * Adds single image by reference. Use {@link #addImageUrl(String)} to add image from url.
         */
        public GalleryBuilder addImage(Image image) {
            if (image == null) {
                return this;
            }

            // Replaces any images set earlier with a one-element list rather than appending; a
            // null image leaves the current list unchanged.
            images = new ArrayList<>(1);
            images.add(image);
            return this;
        }

        /**
         * Adds single image by url to be shown by this gallery
         */
        public GalleryBuilder addImageUrl(String imageUrl) {
            return addImage(Image.fromUrl(imageUrl));
        }

        /**
         * Add a list of images to be shown by this gallery
         */
        public GalleryBuilder setImages(List<Image> images) {
            // The list is stored by reference and cast, so it must be an ArrayList at runtime.
            this.images = (ArrayList<Image>) images;
            return this;
        }

        /**
         * Add the images from a media list
         */
        public GalleryBuilder setMediaList(List<Media> images) {
            this.images = ImageCompat.fromMediaList(images);
            return this;
        }

        public GalleryBuilder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        public GalleryBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public GalleryBuilder setAdOptions(boolean showAd, DisplayLocation options) {
            this.showAd = showAd;
            this.adOptions = options;
            return this;
        }

        public GalleryBuilder setSocialOptions(GalleryActivity.SocialState options) {
            socialOptions = options;
            return this;
        }

        /**
         * All option extras are written on every call, with unset strings sent as null. The screen
         * is started with request code 204, the only code getResultImages accepts.
         */
        public void start() {
            intent.putExtra("EXTRA_IMAGES", Parcels.wrap(this.images));
            intent.putExtra("current_position", position);
            intent.putExtra("social_options_state", socialOptions);
            intent.putExtra("avatar_url", avatarUrl);
            intent.putExtra("username", username);
            intent.putExtra("parent_id", parentId);
            intent.putExtra("SHOW_AD", showAd);
            intent.putExtra("EXTRA_AD_SCREEN", adOptions);
            intent.putExtra("EXTRA_PARENT_CODE", parentCode);
            intent.putExtra("EXTRA_SINGLE_IMAGE", singleImage);

            // fragment.startActivityForResult delivers the result to the fragment; the transition
            // branch starts from the hosting activity, whose onActivityResult receives it.
            if (fragment != null) {
                if (anchorView != null && singleImage) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), anchorView, ViewCompat.getTransitionName(anchorView));
                    ActivityCompat.startActivityForResult(fragment.getActivity(), intent, 204, options.toBundle());
                } else {
                    fragment.startActivityForResult(intent, 204);
                }
            } else {
                if (anchorView != null && singleImage) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, anchorView, ViewCompat.getTransitionName(anchorView));
                    ActivityCompat.startActivityForResult(activity, intent, 204, options.toBundle());
                } else {
                    activity.startActivityForResult(intent, 204);
                }
            }
        }

        public GalleryBuilder setAvatarUrl(String url) {
            avatarUrl = url;
            return this;
        }

        public GalleryBuilder setUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
