/*
 * Loads images into ImageViews with Glide and preloads the images of a stream, telling a callback
 * when a whole batch has ended. An instance holds a person-icon placeholder, avatar request
 * options and, optionally, a RequestManager set by the fragment constructor or initManager. load,
 * loadImage and loadDefault use that manager when it is set and otherwise take one from the target
 * view. loadStreamItems gathers thumb and avatar URLs from StreamItems and their children into one
 * map and submits a background request for each distinct URL. A single shared listener counts
 * those requests down to the callback. The static helpers build one-off requests with optional
 * DEFAULT_OPTIONS and AT_MOST downsampling.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import app.callback.SuccessCallback;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import image.ImageSize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Util for loading images via Glide
 */
public class ImageLoader implements app.callback.ImageLoader {

    /**
     * Person icon used as both the placeholder and the error drawable in requestOptions, and set
     * directly on a target when a URL is empty; null after the no-argument constructor.
     */
    public Drawable placeholderDrawable;
    /**
     * Pixel sizes read from dimension resources by the context constructor; avatarSize also
     * becomes the square override size in requestOptions.
     */
    public int avatarSize, profileItemSize;
    /**
     * Number of stream preload requests still running; loadStreamItems sets it, and the shared
     * listener decrements it on each success or failure.
     */
    private AtomicInteger successCount;
    /**
     * Size computed once by computeSize and kept for the loader's lifetime, so a later config with
     * a different width or ratio still gets this value.
     */
    private ImageSize cachedSize;
    /**
     * Callback of the latest loadStreamItems batch. The shared listener reads this field when the
     * count reaches zero, so starting a new batch replaces the callback that requests still
     * running will call.
     */
    private SuccessCallback callback;
    public RequestOptions requestOptions;
    /**
     * Manager bound to a fragment or context lifecycle; while it is null, loads take a manager
     * from the target view or its context.
     */
    private RequestManager requestManager;
    /**
     * True loads drawables, so animations are kept; false makes load() decode bitmaps.
     */
    private boolean asDrawable = true;

    /**
     * Applied by the static helpers when their flag is true; it sets null error and fallback
     * drawables for those requests.
     */
    public static final com.bumptech.glide.request.BaseRequestOptions<?> DEFAULT_OPTIONS =
            new RequestOptions().fallback(null)
                    .error(null);

    /**
     * Created lazily by getListener and reused for every request of every batch.
     */
    private RequestListener<Drawable> listener;

    /**
     * ImageLoaderFactory calls this to get a fresh loader for each injection; none of the
     * receiver's fields are carried over.
     */
    ImageLoader newInstance(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Leaves every field at its default, so requestOptions, placeholderDrawable and requestManager
     * stay null until set.
     */
    public ImageLoader() {
    }

    public ImageLoader(Context context) {
        placeholderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_person_24_12);
        avatarSize = ViewUtils.getDimension(context.getResources(), R.dimen.home_screen_stream_avatar);
        profileItemSize = ViewUtils.getDimension(context.getResources(), R.dimen.community_profile_item);
        // The placeholder shows while loading and on error; override(avatarSize) asks for a square
        // image, avatarSize pixels on each side.
        requestOptions = new RequestOptions().error(placeholderDrawable).placeholder(placeholderDrawable).override(avatarSize);
    }

    /**
     * A loader bound to fragment's lifecycle; asDrawable false loads the images as bitmaps (no
     * animated images).
     */
    public ImageLoader(Fragment fragment, boolean asDrawable) {
        // The context constructor runs first to build the placeholder and options; requireContext
        // throws IllegalStateException if the fragment is not attached.
        this(fragment.requireContext());
        this.requestManager = Glide.with(fragment);
        this.asDrawable = asDrawable;
    }

    /**
     * Loads url into target with this loader's manager (from the constructor or initManager, else
     * the target's).
     */
    public void load(String url, ImageView target) {
        // Glide.with(target) takes the manager of the fragment or activity hosting the view.
        RequestManager manager = requestManager != null ? requestManager : Glide.with(target);
        if (asDrawable) {
            manager.load(url).into(target);
        } else {
            manager.asBitmap().load(url).into(target);
        }
    }

    /**
     * Loads a user's avatar into target, round, at the avatar size, with the placeholder while it
     * loads or when it fails.
     */
    public void loadAvatar(Fragment fragment, String url, ImageView target) {
        // After the no-argument constructor requestOptions is null, so the avatar then loads with
        // no placeholder and no size override; circleCrop is added after the options.
        RequestOptions options = requestOptions != null ? requestOptions : new RequestOptions();
        Glide.with(fragment).load(url).apply(options).circleCrop().into(target);
    }

    /**
     * Binds load, loadImage and loadDefault to this context's lifecycle; it must be called before
     * them to take effect.
     */
    public void initManager(Context context) {
        requestManager = Glide.with(context);
    }

    /**
     * Success and failure both count down, so the batch callback fires once, after every request
     * has ended either way.
     */
    private RequestListener<Drawable> getListener() {
        if (listener == null) {
            listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // decrease counter
                    if (successCount.decrementAndGet() == 0) {
                        // call callback
                        callback.onSuccess();
                    }
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // decrease counter
                    if (successCount.decrementAndGet() == 0) {
                        // call callback
                        callback.onSuccess();
                    }
                    // Returning false keeps Glide's normal delivery of the resource to the
                    // submitted target.
                    return false;
                }
            };
        }
        return listener;
    }

    /**
     * Adds all Thumb-URLs in the stream items to the urlSizes-Map
     *
     * @param urlSizes    Map to put the urls and sizes in
     * @param items       Stream-Items to get thumbs and avatars from
     * @param defaultSize ImageSize to use for the Profile-Pictures
     * @param config      ImageConfig to calculate the image URL size
     * @param depth       Depth for the Stream-Items
     */
    private void putUrlSizes(HashMap<String, ImageSize> urlSizes, List<StreamItem> items, ImageSize defaultSize,
                             ImageConfig config, int depth) {
        // A null or empty list ends the recursion.
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        // Each item adds its thumb and its avatar, then its childs list is walked recursively into
        // the same map, so children at any depth are included.
        for (StreamItem i : items) {
            if (!EmptyUtils.isEmpty(i.getThumbUrl())) {
                // Only shared News items get a size from computeSize; every other thumb maps to
                // null, which loadStreamItems reads as "use the batch width and height".
                if (ActivityType.SHARE.equals(i.type) && i.mTarget instanceof News) {
                    urlSizes.put(i.getThumbUrl(), computeSize(config));
                } else {
                    urlSizes.put(i.getThumbUrl(), null);
                }
            }
            if (!EmptyUtils.isEmpty(i.userAvatar)) {
                // Every avatar uses defaultSize. A URL seen again overwrites its entry, so each
                // URL is loaded once and the last size put for it wins.
                urlSizes.put(i.userAvatar, defaultSize);
            }
            // Adds the urls of the child items
            putUrlSizes(urlSizes, i.childs, defaultSize, config, 32);
        }
    }

    /**
     * Computes the size from the width and the aspect ratio of the config, once for all items.
     *
     * @param config to get the config from
     * @return null, if config has no aspect ratio. Otherwise the computed size.
     */
    private ImageSize computeSize(ImageConfig config) {
        // No aspect ratio - return null
        if (config.aspectRatio == null) {
            // A null size makes the thumb load at the batch's default size, like any other thumb.
            return null;
        }
        // Compute the size if not computed yet
        if (cachedSize == null) {
            // Height is the width divided by the ratio's scale, truncated: a width of 600 and a
            // scale of 1.5 give 600 by 400.
            cachedSize = new ImageSize(config.width, (int) (config.width / config.aspectRatio.scale));
        }
        return cachedSize;
    }

    /**
     * canBeLarge is passed as the placeHolder flag of loadImageWithOptions, and downsampling is
     * always on.
     */
    public static void loadImage(Context context, String url, ImageView image, boolean canBeLarge) {
        loadImageWithOptions(context, url, image, canBeLarge, true);
    }

    /**
     * placeHolder only decides whether DEFAULT_OPTIONS is applied; apart from that, both branches
     * build the same untransformed request.
     */
    public static void loadImageWithOptions(Context context, String url, ImageView image,
                                            boolean placeHolder, boolean cropThumbnail) {
        if (placeHolder) {
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(url)
                    .dontTransform();
            // AT_MOST downsampling keeps the decoded image no larger than the requested size.
            if (cropThumbnail) {
                builder.downsample(DownsampleStrategy.AT_MOST);
            }
            builder.apply(DEFAULT_OPTIONS)
                    .into(image);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(url)
                    .dontTransform();
            if (cropThumbnail) {
                builder.downsample(DownsampleStrategy.AT_MOST);
            }
            builder.into(image);
        }
    }

    /**
     * canBeLarge only decides whether DEFAULT_OPTIONS is applied; AT_MOST downsampling is used
     * either way, and the request follows the fragment's lifecycle.
     */
    public static void loadImageFromFragment(Fragment fragment, String url, ImageView image, boolean canBeLarge) {
        if (canBeLarge) {
            ((RequestBuilder<Drawable>) Glide.with(fragment)
                    .load(url)
                    .dontTransform()).downsample(DownsampleStrategy.AT_MOST).apply(DEFAULT_OPTIONS)
                    .into(image);
        } else {
            ((RequestBuilder<Drawable>) Glide.with(fragment)
                    .load(url)
                    .dontTransform()).downsample(DownsampleStrategy.AT_MOST)
                    .into(image);
        }
    }

    /**
     * A plain load with the manager's default options.
     */
    public static void loadSimple(RequestManager requestManager, String url, ImageView image) {
        requestManager.load(url)
                .into(image);
    }

    /**
     * True adds DEFAULT_OPTIONS; false gives the same request as loadSimple.
     */
    public static void loadOptional(RequestManager requestManager, String url, ImageView image, boolean canBeLarge) {
        if (canBeLarge) {
            requestManager.load(url)
                    .apply(DEFAULT_OPTIONS)
                    .into(image);
        } else {
            loadSimple(requestManager, url, image);
        }
    }

    /**
     * For an empty URL the placeholder is set at once and the callback fires without any request
     * being made.
     */
    private void loadWithCallback(RequestManager manager, String url, ImageView target, SuccessCallback callback) {
        if (EmptyUtils.isEmpty(url)) {
            target.setImageDrawable(placeholderDrawable);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // SimpleRequestListener sends failures into this two-argument onResourceReady with a
            // null resource, so the callback fires on failure as well as on success.
            manager.load(url).listener(new SimpleRequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // super returns false, which leaves Glide to set the image or the error
                    // drawable on the target.
                    return super.onResourceReady(resource, model);
                }
            }).apply(requestOptions).into(target);
        }
    }

    @Override
    public void loadImage(String url, ImageView target, SuccessCallback callback) {
        // Without a bound manager, the manager comes from the view's context.
        if (requestManager == null) {
            loadWithCallback(Glide.with(target.getContext()), url, target, callback);
        } else {
            loadWithCallback(requestManager, url, target, callback);
        }
    }

    public void loadFromActivity(Activity activity, String url, ImageView target) {
        loadWithManager(Glide.with(activity), url, target);
    }

    public void loadFromFragment(Fragment fragment, String url, ImageView target) {
        loadWithManager(Glide.with(fragment), url, target);
    }

    public void loadWithManager(RequestManager manager, String url, ImageView target) {
        // An empty URL shows the placeholder without starting a request.
        if (EmptyUtils.isEmpty(url)) {
            target.setImageDrawable(placeholderDrawable);
        } else {
            manager.load(url)
                    .apply(requestOptions)
                    .into(target);
        }
    }

    /**
     * Chooses the manager the same way as loadImage, but reports to no callback.
     */
    public void loadDefault(String url, ImageView target) {
        if (requestManager == null) {
            loadWithManager(Glide.with(target.getContext()), url, target);
        } else {
            loadWithManager(requestManager, url, target);
        }
    }

    public void loadStreamItems(List<StreamItem> streamItems, ImageConfig config, boolean showThumbnails, Context context,
                                SuccessCallback cb) {
        // cb must be non-null, because it is called right away when there are no items, no context
        // or no config.
        if (EmptyUtils.isEmpty(streamItems) || context == null || config == null) {
            cb.onSuccess();
            return;
        }

        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so a side left at this value
        // loads at the image's original size.
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        if (showThumbnails) {
            // A configured thumbnail side of zero keeps the original size for that side.
            width = config.thumbnailSize.width == 0 ? width : config.thumbnailSize.width;
            height = config.thumbnailSize.height == 0 ? height : config.thumbnailSize.height;
        } else {
            // Without thumbnails only the width is bounded; the height stays at the original-size
            // value.
            width = config.width;
        }
        // The batch follows the lifecycle of the given context.
        RequestManager manager = Glide.with(context);
        // Stored before any request starts so the shared listener can find it.
        callback = cb;

        HashMap<String, ImageSize> urlSizeMap = new HashMap<>();
        putUrlSizes(urlSizeMap, streamItems, new ImageSize(config.baseSize), config, 0);
        // With no URLs at all, no listener would ever run, so cb is called directly.
        if (urlSizeMap.size() == 0) {
            cb.onSuccess();
            return;
        }

        // One count for each distinct URL, which matches the number of requests submitted below.
        successCount = new AtomicInteger(urlSizeMap.size());

        RequestBuilder<Drawable> builder;
        // submit loads each image into Glide's caches without a view; the returned future is not
        // kept.
        for (Map.Entry<String, ImageSize> urlSizeEntry : urlSizeMap.entrySet()) {
            builder = manager
                    .load(urlSizeEntry.getKey())
                    .listener(getListener());
            ImageSize size = urlSizeEntry.getValue();
            if (size == null) {
                // Thumbnails are scaled down to fit inside the size. The other images use
                // optionalFitCenter, which skips resource types it cannot transform.
                builder = (showThumbnails) ? builder.centerInside() : builder.optionalFitCenter();
                // For example, a thumbnail size of 200 by 0 submits 200 by Integer.MIN_VALUE, so
                // only the width is bounded.
                builder.submit(width, height);
            } else {
                // Entries with a size, which are avatars and shared News thumbs, use their own
                // width and height.
                builder.centerInside().submit(size.width, size.height);
            }
        }
    }

}
