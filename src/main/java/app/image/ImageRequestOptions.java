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

/**
 * Every override only calls super and narrows the return type, so a chain started on
 * ImageRequestOptions keeps that type and needs no cast at the call site.
 */
public final class ImageRequestOptions extends RequestOptions {
    /**
     * ImageRequests.B uses this to copy options of another class into a new ImageRequestOptions.
     */
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        // The cast holds only while the superclass returns an object of this runtime class;
        // anything else throws ClassCastException here.
        return (ImageRequestOptions) super.a(baseRequestOptions);
    }

    /**
     * The copy must keep the runtime class, or this cast fails.
     */
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.e();
    }

    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.f();
    }

    @Override
    public ImageRequestOptions decode(Class<?> cls) {
        return (ImageRequestOptions) super.i(cls);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy decodeFormat) {
        return (ImageRequestOptions) super.j(decodeFormat);
    }

    @Override
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.l();
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.m(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions error(int i) {
        return (ImageRequestOptions) super.n(i);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.o(drawable);
    }

    @Override
    public ImageRequestOptions fallback(int i) {
        return (ImageRequestOptions) super.p(i);
    }

    @Override
    public ImageRequestOptions fallback(Drawable drawable) {
        return (ImageRequestOptions) super.r(drawable);
    }

    @Override
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.t();
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.c0();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.d0();
    }

    @Override
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.e0();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.f0();
    }

    @Override
    public ImageRequestOptions override(int i) {
        return (ImageRequestOptions) super.i0(i);
    }

    @Override
    public ImageRequestOptions override(int i, int i2) {
        return (ImageRequestOptions) super.j0(i, i2);
    }

    @Override
    public ImageRequestOptions placeholder(int i) {
        return (ImageRequestOptions) super.k0(i);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.l0(drawable);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.m0(priority);
    }

    /**
     * Y ties the value to the option's declared type, so the two must match.
     */
    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y y) {
        return (ImageRequestOptions) super.r0(option, y);
    }

    @Override
    public ImageRequestOptions signature(Key diskCacheStrategy) {
        return (ImageRequestOptions) super.s0(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float f) {
        return (ImageRequestOptions) super.t0(f);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean z) {
        return (ImageRequestOptions) super.u0(z);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.x0(transformation);
    }

    @Override
    @SafeVarargs
    public final ImageRequestOptions transform(Transformation<Bitmap>... transformationArr) {
        return (ImageRequestOptions) super.z0(transformationArr);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean z) {
        return (ImageRequestOptions) super.A0(z);
    }

}
