package app.image;

import com.bumptech.glide.load.engine.GlideException;

import g3.h_2;

import h3.j_2;

import q2.a_2;

/**
 * Routes both outcomes into one method; on failure the resource is null and the exception is
 * dropped, so overrides must handle a null resource.
 */
public class SimpleRequestListener<R> implements h_2<R> {

    public boolean onResourceReady(R resource, Object model) {
        return false;
    }

    @Override
    public boolean b(R resource, Object model, j_2<R> target, a_2 dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model);
    }

    @Override
    public boolean l(GlideException e, Object model, j_2<R> target, boolean isFirstResource) {
        return onResourceReady(null, model);
    }
}
