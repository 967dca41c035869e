/*
 * A RequestBuilder subclass whose chained option methods each call Glide's version and cast the
 * result back to ImageRequest. A chain started from ImageRequests therefore keeps this type to its
 * end. Instances come from ImageRequests.as, which that manager's asX and load methods reach. The
 * casts hold because the base methods return this builder or a clone of it, and clone keeps the
 * runtime class. No method adds behaviour of its own.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in app.image, such as ImageRequests.as, creates these; cls is
     * the type the result is transcoded to.
     */
    ImageRequest(Glide glide, RequestManager manager, Class<TranscodeType> cls, Context context) {
        super(glide, manager, cls, context);
    }

    @Override
    public ImageRequest<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        // Merges the given options into this builder; options set in the argument replace this
        // builder's values.
        return (ImageRequest) super.apply(baseRequestOptions);
    }

    @Override
    public ImageRequest<TranscodeType> clone() {
        // Copies the builder together with its own options, so changes to the copy leave this
        // builder unchanged.
        return (ImageRequest) super.clone();
    }

    @Override
    public ImageRequest<TranscodeType> centerInside() {
        return (ImageRequest) super.centerInside();
    }

    @Override
    public ImageRequest<TranscodeType> circleCrop() {
        // Unlike optionalCircleCrop, this required transformation fails for resource types it
        // cannot transform.
        return (ImageRequest) super.circleCrop();
    }

    @Override
    public ImageRequest<TranscodeType> decode(Class<?> cls) {
        return (ImageRequest) super.decode(cls);
    }

    @Override
    public ImageRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> dontTransform() {
        // Removes any transformation set so far, so the image is neither cropped nor fitted.
        return (ImageRequest) super.dontTransform();
    }

    @Override
    public ImageRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> error(int id) {
        // Drawable shown when the load fails; the resource-id form and the drawable form each
        // replace the other.
        return (ImageRequest) super.error(id);
    }

    @Override
    public ImageRequest<TranscodeType> error(Drawable drawable) {
        return (ImageRequest) super.error(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(int id) {
        // Shown when the model is null, instead of the error drawable.
        return (ImageRequest) super.fallback(id);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(Drawable drawable) {
        return (ImageRequest) super.fallback(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Replaces any listener already set, while addListener appends to them.
        return (ImageRequest) super.listener(requestListener);
    }

    @Override
    public ImageRequest<TranscodeType> load(Uri uri) {
        return (ImageRequest) super.load(uri);
    }

    @Override
    public ImageRequest<TranscodeType> load(Object model) {
        // Accepts any model type for which Glide has a registered loader.
        return (ImageRequest) super.load(model);
    }

    @Override
    public ImageRequest<TranscodeType> load(String string) {
        return (ImageRequest) super.load(string);
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterCrop() {
        return (ImageRequest) super.optionalCenterCrop();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterInside() {
        return (ImageRequest) super.optionalCenterInside();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCircleCrop() {
        return (ImageRequest) super.optionalCircleCrop();
    }

    @Override
    public ImageRequest<TranscodeType> optionalFitCenter() {
        return (ImageRequest) super.optionalFitCenter();
    }

    @Override
    public ImageRequest<TranscodeType> override(int size) {
        // A single value requests a square image of that size on each side.
        return (ImageRequest) super.override(size);
    }

    @Override
    public ImageRequest<TranscodeType> override(int width, int height) {
        return (ImageRequest) super.override(width, height);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int id) {
        return (ImageRequest) super.placeholder(id);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(Drawable drawable) {
        return (ImageRequest) super.placeholder(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> priority(Priority priority) {
        return (ImageRequest) super.priority(priority);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> set(Option<Y> option, Y y) {
        return (ImageRequest) super.set(option, y);
    }

    @Override
    public ImageRequest<TranscodeType> signature(Key key) {
        return (ImageRequest) super.signature(key);
    }

    @Override
    public ImageRequest<TranscodeType> sizeMultiplier(float value) {
        // The value must lie between 0 and 1, or Glide throws IllegalArgumentException; for
        // example, 0.5 on a 400 by 400 target loads 200 by 200.
        return (ImageRequest) super.sizeMultiplier(value);
    }

    @Override
    public ImageRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (ImageRequest) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        // The thumbnail request runs alongside the main one and is shown until the full image
        // arrives.
        return (ImageRequest) super.thumbnail(requestBuilder);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequest) super.transform(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap>... transformationArr) {
        // Applies all the given transformations, in order, as one.
        return (ImageRequest) super.transform(transformationArr);
    }

    @Override
    public ImageRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets the transition played when the resource is shown.
        return (ImageRequest) super.transition(transitionOptions);
    }

    @Override
    public ImageRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (ImageRequest) super.useAnimationPool(flag);
    }

    @Override
    public ImageRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Adds to the listeners already set instead of replacing them.
        return (ImageRequest) super.addListener(requestListener);
    }

}
