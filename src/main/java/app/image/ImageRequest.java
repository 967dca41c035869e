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

/**
 * Builder subclass whose overrides only narrow the return type, so calls chained off ImageRequests
 * keep ImageRequest and its TranscodeType.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Not reachable outside app.image; ImageRequests.d creates instances through it.
     */
    ImageRequest(Glide glide, RequestManager manager, Class<TranscodeType> cls, Context context) {
        super(glide, manager, cls, context);
    }

    @Override
    public ImageRequest<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        // The raw cast is unchecked: at runtime only ImageRequest is tested, so a wrong
        // TranscodeType would surface later where the result is used, not here.
        return (ImageRequest) super.apply(baseRequestOptions);
    }

    @Override
    public ImageRequest<TranscodeType> clone() {
        // Holds while super.clone keeps the runtime class; a plain RequestBuilder copy would throw
        // here.
        return (ImageRequest) super.clone();
    }

    @Override
    public ImageRequest<TranscodeType> centerInside() {
        return (ImageRequest) super.centerInside();
    }

    @Override
    public ImageRequest<TranscodeType> circleCrop() {
        return (ImageRequest) super.circleCrop();
    }

    @Override
    public ImageRequest<TranscodeType> decode(Class<?> cls) {
        return (ImageRequest) super.decode(cls);
    }

    @Override
    public ImageRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy decodeFormat) {
        return (ImageRequest) super.diskCacheStrategy(decodeFormat);
    }

    @Override
    public ImageRequest<TranscodeType> dontTransform() {
        return (ImageRequest) super.dontTransform();
    }

    @Override
    public ImageRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> error(int i) {
        return (ImageRequest) super.error(i);
    }

    @Override
    public ImageRequest<TranscodeType> error(Drawable drawable) {
        return (ImageRequest) super.error(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(int i) {
        return (ImageRequest) super.fallback(i);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(Drawable drawable) {
        return (ImageRequest) super.fallback(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // The listener is typed to TranscodeType, so it must accept the resource class this
        // request was built for.
        return (ImageRequest) super.listener(requestListener);
    }

    @Override
    public ImageRequest<TranscodeType> load(Uri uri) {
        return (ImageRequest) super.load(uri);
    }

    @Override
    public ImageRequest<TranscodeType> load(Object obj) {
        return (ImageRequest) super.load(obj);
    }

    @Override
    public ImageRequest<TranscodeType> load(String str) {
        return (ImageRequest) super.load(str);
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
    public ImageRequest<TranscodeType> override(int i) {
        return (ImageRequest) super.override(i);
    }

    @Override
    public ImageRequest<TranscodeType> override(int i, int i2) {
        return (ImageRequest) super.override(i, i2);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int i) {
        return (ImageRequest) super.placeholder(i);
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
    public ImageRequest<TranscodeType> signature(Key diskCacheStrategy) {
        return (ImageRequest) super.signature(diskCacheStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> sizeMultiplier(float f) {
        return (ImageRequest) super.sizeMultiplier(f);
    }

    @Override
    public ImageRequest<TranscodeType> skipMemoryCache(boolean z) {
        return (ImageRequest) super.skipMemoryCache(z);
    }

    @Override
    public ImageRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        // Only a builder with the same TranscodeType is accepted.
        return (ImageRequest) super.thumbnail(requestBuilder);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequest) super.transform(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap>... transformationArr) {
        return (ImageRequest) super.transform(transformationArr);
    }

    @Override
    public ImageRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequest) super.transition(transitionOptions);
    }

    @Override
    public ImageRequest<TranscodeType> useAnimationPool(boolean z) {
        return (ImageRequest) super.useAnimationPool(z);
    }

    @Override
    public ImageRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequest) super.addListener(requestListener);
    }

}
