package app.image2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Image loader.
 * You can use it to show loaded image into ImageView
 */
public class ImageLoader {

    /**
     * Load and show image in the ImageView from given source with glide
     */
    public void loadInto(RequestManager glide, String imageSrc, ImageView target) {
        // The source string reaches Glide unchanged, and two request options are applied before
        // into() starts loading for target.
        RequestBuilder<Drawable> request = glide.load(imageSrc).dontTransform();
        request = request.downsample(DownsampleStrategy.AT_MOST);
        request.into(target);
    }

    public void release() {
    }
}
