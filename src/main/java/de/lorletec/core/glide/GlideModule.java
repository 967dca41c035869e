/*
 * Glide configuration picked up through the GlideModule annotation: it sets logging, the memory
 * cache size and default options for every request. Manifest module parsing is turned off, so only
 * this annotated module configures Glide.
 */
package de.lorletec.core.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.GlideBuilder;

import de.mcshape.R;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

@com.bumptech.glide.annotation.GlideModule
public class GlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // Log level 6 is android.util.Log.ERROR. The memory cache holds about 20 screens of
        // bitmaps as computed by MemorySizeCalculator; the bitmap pool setting only feeds that
        // calculation. Each load defaults to no animation, a light gray placeholder and the stub
        // drawable on error.
        builder.setLogLevel(6)
                .setIsActiveResourceRetentionAllowed(true)
                .setMemoryCache(new LruResourceCache(new com.bumptech.glide.load.engine.cache.MemorySizeCalculator.Builder(context)
                        .setMemoryCacheScreens(20)
                        .setBitmapPoolScreens(0.5f)
                        .build()
                        .getMemoryCacheSize()))
                .setDefaultRequestOptions(new RequestOptions()
                        .dontAnimate()
                        .placeholder(new ColorDrawable(Color.LTGRAY))
                        .error(R.drawable.ic_image_photo_stub));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
