/*
 * A RequestManager subclass that hands out ImageRequest builders instead of plain RequestBuilders
 * and keeps its stored options as ImageRequestOptions. as() is the one place where builders are
 * created. asBitmap, asDrawable, asFile and both load overloads call the base versions, which
 * reach as(), so their casts to ImageRequest hold.
 */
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
        // Merges into the current default options, whereas setDefaultRequestOptions replaces them.
        return (ImageRequests) super.applyDefaultRequestOptions(imageOptions);
    }

    @Override
    protected void setRequestOptions(RequestOptions imageOptions) {
        // Options of any other class are copied into an ImageRequestOptions first, so super.setRequestOptions only
        // receives that subclass.
        if (imageOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(imageOptions);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(imageOptions));
        }
    }

    @Override
    public synchronized ImageRequests setDefaultRequestOptions(RequestOptions imageOptions) {
        return (ImageRequests) super.setDefaultRequestOptions(imageOptions);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> as(Class<ResourceType> cls) {
        // Every builder gets this manager, so its requests follow this manager's lifecycle.
        return new ImageRequest<>(this.glide, this, cls, this.context);
    }

    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest) super.asBitmap();
    }

    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest) super.asDrawable();
    }

    @Override
    public ImageRequest<File> asFile() {
        return (ImageRequest) super.asFile();
    }

    @Override
    public ImageRequest<Drawable> load(Uri uri) {
        return (ImageRequest) super.load(uri);
    }

    @Override
    public ImageRequest<Drawable> load(String string) {
        return (ImageRequest) super.load(string);
    }
}
