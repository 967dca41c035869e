package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import g3.a_2;
import g3.i_2;

import q2.e_2;
import q2.g_2;
import q2.l_2;

/**
 * Every override only calls super and narrows the return type, so a chain started on
 * ImageRequestOptions keeps that type and needs no cast at the call site.
 */
public final class ImageRequestOptions extends i_2 {
    /**
     * ImageRequests.B uses this to copy options of another class into a new ImageRequestOptions.
     */
    @Override
    public ImageRequestOptions a(a_2<?> baseRequestOptions) {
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
    public ImageRequestOptions e() {
        return (ImageRequestOptions) super.e();
    }

    @Override
    public ImageRequestOptions f() {
        return (ImageRequestOptions) super.f();
    }

    @Override
    public ImageRequestOptions i(Class<?> cls) {
        return (ImageRequestOptions) super.i(cls);
    }

    @Override
    public ImageRequestOptions j(s2.a_2 decodeFormat) {
        return (ImageRequestOptions) super.j(decodeFormat);
    }

    @Override
    public ImageRequestOptions k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public ImageRequestOptions l() {
        return (ImageRequestOptions) super.l();
    }

    @Override
    public ImageRequestOptions m(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.m(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions n(int i) {
        return (ImageRequestOptions) super.n(i);
    }

    @Override
    public ImageRequestOptions o(Drawable drawable) {
        return (ImageRequestOptions) super.o(drawable);
    }

    @Override
    public ImageRequestOptions p(int i) {
        return (ImageRequestOptions) super.p(i);
    }

    @Override
    public ImageRequestOptions r(Drawable drawable) {
        return (ImageRequestOptions) super.r(drawable);
    }

    @Override
    public ImageRequestOptions t() {
        return (ImageRequestOptions) super.t();
    }

    @Override
    public ImageRequestOptions c0() {
        return (ImageRequestOptions) super.c0();
    }

    @Override
    public ImageRequestOptions d0() {
        return (ImageRequestOptions) super.d0();
    }

    @Override
    public ImageRequestOptions e0() {
        return (ImageRequestOptions) super.e0();
    }

    @Override
    public ImageRequestOptions f0() {
        return (ImageRequestOptions) super.f0();
    }

    @Override
    public ImageRequestOptions i0(int i) {
        return (ImageRequestOptions) super.i0(i);
    }

    @Override
    public ImageRequestOptions j0(int i, int i2) {
        return (ImageRequestOptions) super.j0(i, i2);
    }

    @Override
    public ImageRequestOptions k0(int i) {
        return (ImageRequestOptions) super.k0(i);
    }

    @Override
    public ImageRequestOptions l0(Drawable drawable) {
        return (ImageRequestOptions) super.l0(drawable);
    }

    @Override
    public ImageRequestOptions m0(Priority priority) {
        return (ImageRequestOptions) super.m0(priority);
    }

    /**
     * Y ties the value to the option's declared type, so the two must match.
     */
    @Override
    public <Y> ImageRequestOptions r0(g_2<Y> option, Y y) {
        return (ImageRequestOptions) super.r0(option, y);
    }

    @Override
    public ImageRequestOptions s0(e_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.s0(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions t0(float f) {
        return (ImageRequestOptions) super.t0(f);
    }

    @Override
    public ImageRequestOptions u0(boolean z) {
        return (ImageRequestOptions) super.u0(z);
    }

    @Override
    public ImageRequestOptions x0(l_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.x0(transformation);
    }

    @Override
    @SafeVarargs
    public final ImageRequestOptions z0(l_2<Bitmap>... transformationArr) {
        return (ImageRequestOptions) super.z0(transformationArr);
    }

    @Override
    public ImageRequestOptions A0(boolean z) {
        return (ImageRequestOptions) super.A0(z);
    }

}
