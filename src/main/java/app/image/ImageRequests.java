package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageRequests extends RequestManager {
    public ImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public synchronized ImageRequests applyDefaultRequestOptions(RequestOptions imageOptions) {
        return (ImageRequests) super.b(imageOptions);
    }

    @Override
    protected void setRequestOptions(RequestOptions imageOptions) {
        // Options of any other class are copied into an ImageRequestOptions first, so super.B only
        // receives that subclass.
        if (imageOptions instanceof ImageRequestOptions) {
            super.B(imageOptions);
        } else {
            super.B(new ImageRequestOptions().a(imageOptions));
        }
    }

    @Override
    public synchronized ImageRequests setDefaultRequestOptions(RequestOptions imageOptions) {
        return (ImageRequests) super.A(imageOptions);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> as(Class<ResourceType> cls) {
        // The casts in l, m, n, u and v hold only while the superclass creates its builders
        // through d.
        return new ImageRequest<>(this.a, this, cls, this.b);
    }

    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest) super.l();
    }

    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest) super.m();
    }

    @Override
    public ImageRequest<File> asFile() {
        return (ImageRequest) super.n();
    }

    @Override
    public ImageRequest<Drawable> load(Uri uri) {
        return (ImageRequest) super.u(uri);
    }

    @Override
    public ImageRequest<Drawable> load(String str) {
        return (ImageRequest) super.v(str);
    }
}
