/*
 * Shows one gallery image, or an ad, in an inflated binding view and loads the pictures with
 * Glide. The factory methods write the arguments that BaseImageFragment.onCreate reads back; ad
 * instances instead get a plain Image built from a URL and a link. onViewCreated starts loading.
 * When social data is missing, a media or activity job is queued, and its reply, caught by the
 * event handlers, replaces the image through setImage.
 */
package app.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.media.GetMediaJob;
import de.lorletec.model.common.Image;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import app.binding.GalleryImageBinding;
import app.request.media.MediaRequest;
import app.requests.UserActivityDetailRequest;
import app.feed2.ImageUrls;
import app.ui.EmptyUtils;

import types.ActivityType2;

import org.greenrobot.eventbus.Subscribe;

public class ImageDetailFragment extends BaseImageFragment<GalleryImageBinding> {

    /**
     * Created in onCreate with Glide.with(this), so its requests follow this fragment's lifecycle.
     */
    private RequestManager glideManager;

    private void loadImage() {
        // Ads skip social-data fetching and previews and load only the full URL.
        if(isAd) {
            glideManager.load(image.url).into(binding.image);
            return;
        }

        if (image != null) {
            // Only the MEDIA and ACTIVITY types queue a fetch; other types load their pictures
            // without one.
            if (!image.socialDataLoaded) {
                if (image.type == ActivityType2.MEDIA) {
                    jobManager.addJob(new GetMediaJob(image.id, requestId));
                } else if (image.type == ActivityType2.ACTIVITY) {
                    jobManager.addJob(new GetActivityByIdJob(image.id, requestId));
                }
            }

            // Integer.MIN_VALUE keeps the original height
            if (EmptyUtils.isEmpty(image.url)) {
                // Without a full URL, only the preview is loaded, scaled to the screen width.
                glideManager.load(image.previewUrl).
                        override(screenWidth, Integer.MIN_VALUE).
                        into(binding.image);
            } else if(image.previewCacheW == 0 && image.previewCacheH == 0) {
                // With no cached preview size (both 0), the preview is fit-centered at screen
                // width and shown as a thumbnail until the full image arrives.
                glideManager.load(image.url)
                        .thumbnail(glideManager.load(image.previewUrl)
                                .optionalFitCenter()
                                .override(screenWidth, Integer.MIN_VALUE))
                        .into(binding.image);
            }
            else {
                // When a cached preview size exists, the thumbnail uses it and is centered inside
                // the view.
                glideManager.load(image.url)
                        .thumbnail(glideManager.load(image.previewUrl)
                                .centerInside()
                                .override(image.previewCacheW, image.previewCacheH))
                        .into(binding.image);
            }
        }
    }

    private void onImageClicked(View view) {
        // An empty or null click URL leaves the tap unhandled.
        if(!EmptyUtils.isEmpty(image.onClickUrl)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(image.onClickUrl));
            startActivityForResult(i, 205);
        }
    }

    /**
     * Writes image_url and IMAGE_LINK instead of IMAGE, so the Image is built in onCreate rather
     * than unwrapped.
     */
    public static ImageDetailFragment newAdInstance(String url, String link, int position, boolean isAd) {

        Bundle args = new Bundle();
        args.putString("image_url", url);
        args.putString("IMAGE_LINK", link);
        args.putInt("position", position);

        args.putInt("position", position);
        args.putBoolean("IS_AD", isAd);

        ImageDetailFragment detail = new ImageDetailFragment();
        detail.setArguments(args);
        return detail;
    }

    /**
     * Wraps the image with Parceler under the keys that BaseImageFragment.onCreate reads back.
     */
    public static ImageDetailFragment newInstance(Image image, int position, int screenWidth) {

        Bundle args = new Bundle();
        args.putParcelable("IMAGE", Parcels.wrap(image));
        args.putInt("position", position);
        args.putInt("SCREEN_WIDTH", screenWidth);

        ImageDetailFragment detail = new ImageDetailFragment();
        detail.setArguments(args);
        return detail;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // Inflated unattached; the container only supplies layout parameters.
        binding = GalleryImageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glideManager = Glide.with(this);

        // Ad instances arrive here with no image; an empty image_url leaves it null.
        if(image == null) {
            Bundle args = savedInstanceState;
            if(getArguments() != null) {
                args = getArguments();
            }
            if(args != null) {
                String imageUrl = args.getString("image_url");
                String link = args.getString("IMAGE_LINK");

                if(image == null && !EmptyUtils.isEmpty(imageUrl)) {
                    image = new Image(imageUrl, link);

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMediaEvent(MediaRequest r) {
        // Replies for which checkPermission returns true are ignored.
        if (r.checkPermission(getContext(), requestId)) {
            return;
        }

        // setImage wraps the media in ImageCompat, marks its social data loaded and notifies the
        // listener.
        setImage(r.value);

        if(image == null) {
            glideManager.
                    load(r.value.getOriginalSizeImageUrl()).
                    into(binding.image);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserActivityById(UserActivityDetailRequest r) {
        if (r.checkPermission(getContext(), requestId)) {
            return;
        }

        // Follows the same path as the media reply, with the UserActivity wrapped instead.
        setImage(r.value);

        if(image == null) {
            glideManager.
                    load(ImageUrls.activityUrl(r.value)).
                    into(binding.image);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Caps zooming at a scale of 5.
        binding.image.setMaximumScale(5.0f);

        loadImage();

        // Only ads respond to taps, which open their click URL.
        if(isAd) {
            binding.image.setOnClickListener(this::onImageClicked);
        }
    }
}
