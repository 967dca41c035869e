/*
 * Adapter for Glide's RequestListener that routes both callbacks into one two-argument
 * onResourceReady. A failure arrives there with a null resource. Returning false leaves Glide's
 * default handling in place.
 */
package app.image;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

public class SimpleRequestListener<R> implements RequestListener<R> {

    public boolean onResourceReady(R resource, Object model) {
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return onResourceReady(null, model);
    }
}
