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
        return (ImageRequest) super.a(baseRequestOptions);
    }

    @Override
    public ImageRequest<TranscodeType> clone() {
        // Holds while super.clone keeps the runtime class; a plain RequestBuilder copy would throw
        // here.
        return (ImageRequest) super.clone();
    }

    @Override
    public ImageRequest<TranscodeType> centerInside() {
        return (ImageRequest) super.f();
    }

    @Override
    public ImageRequest<TranscodeType> circleCrop() {
        return (ImageRequest) super.g();
    }

    @Override
    public ImageRequest<TranscodeType> decode(Class<?> cls) {
        return (ImageRequest) super.i(cls);
    }

    @Override
    public ImageRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy decodeFormat) {
        return (ImageRequest) super.j(decodeFormat);
    }

    @Override
    public ImageRequest<TranscodeType> dontTransform() {
        return (ImageRequest) super.l();
    }

    @Override
    public ImageRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequest) super.m(downsampleStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> error(int i) {
        return (ImageRequest) super.n(i);
    }

    @Override
    public ImageRequest<TranscodeType> error(Drawable drawable) {
        return (ImageRequest) super.o(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(int i) {
        return (ImageRequest) super.p(i);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(Drawable drawable) {
        return (ImageRequest) super.r(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // The listener is typed to TranscodeType, so it must accept the resource class this
        // request was built for.
        return (ImageRequest) super.O0(requestListener);
    }

    @Override
    public ImageRequest<TranscodeType> load(Uri uri) {
        return (ImageRequest) super.P0(uri);
    }

    @Override
    public ImageRequest<TranscodeType> load(Object obj) {
        return (ImageRequest) super.Q0(obj);
    }

    @Override
    public ImageRequest<TranscodeType> load(String str) {
        return (ImageRequest) super.R0(str);
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterCrop() {
        return (ImageRequest) super.c0();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterInside() {
        return (ImageRequest) super.d0();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCircleCrop() {
        return (ImageRequest) super.e0();
    }

    @Override
    public ImageRequest<TranscodeType> optionalFitCenter() {
        return (ImageRequest) super.f0();
    }

    @Override
    public ImageRequest<TranscodeType> override(int i) {
        return (ImageRequest) super.i0(i);
    }

    @Override
    public ImageRequest<TranscodeType> override(int i, int i2) {
        return (ImageRequest) super.j0(i, i2);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int i) {
        return (ImageRequest) super.k0(i);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(Drawable drawable) {
        return (ImageRequest) super.l0(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> priority(Priority priority) {
        return (ImageRequest) super.m0(priority);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> set(Option<Y> option, Y y) {
        return (ImageRequest) super.r0(option, y);
    }

    @Override
    public ImageRequest<TranscodeType> signature(Key diskCacheStrategy) {
        return (ImageRequest) super.s0(diskCacheStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> sizeMultiplier(float f) {
        return (ImageRequest) super.t0(f);
    }

    @Override
    public ImageRequest<TranscodeType> skipMemoryCache(boolean z) {
        return (ImageRequest) super.u0(z);
    }

    @Override
    public ImageRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        // Only a builder with the same TranscodeType is accepted.
        return (ImageRequest) super.Y0(requestBuilder);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequest) super.x0(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap>... transformationArr) {
        return (ImageRequest) super.z0(transformationArr);
    }

    @Override
    public ImageRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequest) super.Z0(transitionOptions);
    }

    @Override
    public ImageRequest<TranscodeType> useAnimationPool(boolean z) {
        return (ImageRequest) super.A0(z);
    }

    @Override
    public ImageRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequest) super.B0(requestListener);
    }

}
