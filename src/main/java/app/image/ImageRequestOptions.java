/*
 * A RequestOptions subclass that only narrows return types: each option method calls
 * RequestOptions and casts the result to ImageRequestOptions, so chains stay typed. ImageRequests
 * copies any other options class it receives into one of these. The casts hold because each base
 * method returns this object or a clone of it, and clone keeps the runtime class.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public final class ImageRequestOptions extends RequestOptions {
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        // Merges the argument into these options; values set in the argument win.
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public ImageRequestOptions clone() {
        // Independent copy; changing it leaves the original options unchanged.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions centerCrop() {
        // Scales the image to fill the target and crops the overflow, whereas centerInside scales
        // down so the whole image fits.
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public ImageRequestOptions decode(Class<?> cls) {
        return (ImageRequestOptions) super.decode(cls);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    public ImageRequestOptions dontTransform() {
        // Removes every transformation set earlier on these options.
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions error(int id) {
        // The resource-id and drawable forms of error replace each other; the same holds for
        // fallback and placeholder.
        return (ImageRequestOptions) super.error(id);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    public ImageRequestOptions fallback(int id) {
        return (ImageRequestOptions) super.fallback(id);
    }

    @Override
    public ImageRequestOptions fallback(Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @Override
    public ImageRequestOptions fitCenter() {
        // Scales the image, keeping its aspect ratio, until it fits inside the target.
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        // The optional forms skip resource types they cannot transform instead of failing.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions override(int size) {
        // A single value means a square request of that size on each side.
        return (ImageRequestOptions) super.override(size);
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions placeholder(int id) {
        return (ImageRequestOptions) super.placeholder(id);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y y) {
        return (ImageRequestOptions) super.set(option, y);
    }

    @Override
    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float value) {
        // The value must be within 0 to 1, or Glide throws IllegalArgumentException.
        return (ImageRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final ImageRequestOptions transform(Transformation<Bitmap>... transformationArr) {
        return (ImageRequestOptions) super.transform(transformationArr);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

}
