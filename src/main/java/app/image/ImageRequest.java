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

import g3.a_2;
import g3.h_2;

import q2.e_2;
import q2.g_2;
import q2.l_2;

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
    public ImageRequest<TranscodeType> a(a_2<?> baseRequestOptions) {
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
    public ImageRequest<TranscodeType> f() {
        return (ImageRequest) super.f();
    }

    @Override
    public ImageRequest<TranscodeType> g() {
        return (ImageRequest) super.g();
    }

    @Override
    public ImageRequest<TranscodeType> i(Class<?> cls) {
        return (ImageRequest) super.i(cls);
    }

    @Override
    public ImageRequest<TranscodeType> j(s2.a_2 decodeFormat) {
        return (ImageRequest) super.j(decodeFormat);
    }

    @Override
    public ImageRequest<TranscodeType> l() {
        return (ImageRequest) super.l();
    }

    @Override
    public ImageRequest<TranscodeType> m(DownsampleStrategy downsampleStrategy) {
        return (ImageRequest) super.m(downsampleStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> n(int i) {
        return (ImageRequest) super.n(i);
    }

    @Override
    public ImageRequest<TranscodeType> o(Drawable drawable) {
        return (ImageRequest) super.o(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> p(int i) {
        return (ImageRequest) super.p(i);
    }

    @Override
    public ImageRequest<TranscodeType> r(Drawable drawable) {
        return (ImageRequest) super.r(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> O0(h_2<TranscodeType> requestListener) {
        // The listener is typed to TranscodeType, so it must accept the resource class this
        // request was built for.
        return (ImageRequest) super.O0(requestListener);
    }

    @Override
    public ImageRequest<TranscodeType> P0(Uri uri) {
        return (ImageRequest) super.P0(uri);
    }

    @Override
    public ImageRequest<TranscodeType> Q0(Object obj) {
        return (ImageRequest) super.Q0(obj);
    }

    @Override
    public ImageRequest<TranscodeType> R0(String str) {
        return (ImageRequest) super.R0(str);
    }

    @Override
    public ImageRequest<TranscodeType> c0() {
        return (ImageRequest) super.c0();
    }

    @Override
    public ImageRequest<TranscodeType> d0() {
        return (ImageRequest) super.d0();
    }

    @Override
    public ImageRequest<TranscodeType> e0() {
        return (ImageRequest) super.e0();
    }

    @Override
    public ImageRequest<TranscodeType> f0() {
        return (ImageRequest) super.f0();
    }

    @Override
    public ImageRequest<TranscodeType> i0(int i) {
        return (ImageRequest) super.i0(i);
    }

    @Override
    public ImageRequest<TranscodeType> j0(int i, int i2) {
        return (ImageRequest) super.j0(i, i2);
    }

    @Override
    public ImageRequest<TranscodeType> k0(int i) {
        return (ImageRequest) super.k0(i);
    }

    @Override
    public ImageRequest<TranscodeType> l0(Drawable drawable) {
        return (ImageRequest) super.l0(drawable);
    }

    @Override
    public ImageRequest<TranscodeType> m0(Priority priority) {
        return (ImageRequest) super.m0(priority);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> r0(g_2<Y> option, Y y) {
        return (ImageRequest) super.r0(option, y);
    }

    @Override
    public ImageRequest<TranscodeType> s0(e_2 diskCacheStrategy) {
        return (ImageRequest) super.s0(diskCacheStrategy);
    }

    @Override
    public ImageRequest<TranscodeType> t0(float f) {
        return (ImageRequest) super.t0(f);
    }

    @Override
    public ImageRequest<TranscodeType> u0(boolean z) {
        return (ImageRequest) super.u0(z);
    }

    @Override
    public ImageRequest<TranscodeType> Y0(RequestBuilder<TranscodeType> requestBuilder) {
        // Only a builder with the same TranscodeType is accepted.
        return (ImageRequest) super.Y0(requestBuilder);
    }

    @Override
    public ImageRequest<TranscodeType> x0(l_2<Bitmap> transformation) {
        return (ImageRequest) super.x0(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> z0(l_2<Bitmap>... transformationArr) {
        return (ImageRequest) super.z0(transformationArr);
    }

    @Override
    public ImageRequest<TranscodeType> Z0(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequest) super.Z0(transitionOptions);
    }

    @Override
    public ImageRequest<TranscodeType> A0(boolean z) {
        return (ImageRequest) super.A0(z);
    }

    @Override
    public ImageRequest<TranscodeType> B0(h_2<TranscodeType> requestListener) {
        return (ImageRequest) super.B0(requestListener);
    }

}
