package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import g3.i_2;

import java.io.File;

public class ImageRequests extends RequestManager {
    public ImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public synchronized ImageRequests b(i_2 imageOptions) {
        return (ImageRequests) super.b(imageOptions);
    }

    @Override
    protected void B(i_2 imageOptions) {
        // Options of any other class are copied into an ImageRequestOptions first, so super.B only
        // receives that subclass.
        if (imageOptions instanceof ImageRequestOptions) {
            super.B(imageOptions);
        } else {
            super.B(new ImageRequestOptions().a(imageOptions));
        }
    }

    @Override
    public synchronized ImageRequests A(i_2 imageOptions) {
        return (ImageRequests) super.A(imageOptions);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> d(Class<ResourceType> cls) {
        // The casts in l, m, n, u and v hold only while the superclass creates its builders
        // through d.
        return new ImageRequest<>(this.a, this, cls, this.b);
    }

    @Override
    public ImageRequest<Bitmap> l() {
        return (ImageRequest) super.l();
    }

    @Override
    public ImageRequest<Drawable> m() {
        return (ImageRequest) super.m();
    }

    @Override
    public ImageRequest<File> n() {
        return (ImageRequest) super.n();
    }

    @Override
    public ImageRequest<Drawable> u(Uri uri) {
        return (ImageRequest) super.u(uri);
    }

    @Override
    public ImageRequest<Drawable> v(String str) {
        return (ImageRequest) super.v(str);
    }
}
