package news;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import android.graphics.drawable.Drawable;

import de.mcshape.R;

import app.ui.EmptyUtils;

/**
 * Loads the header images of a news list. A list that shows placeholder rows while it loads also
 * shows the empty photo while an image loads and where a news has none.
 */
public class NewsImageLoader {

    private final RequestManager glide;
    private final boolean placeholders;

    public NewsImageLoader(Context context, boolean placeholders) {
        this.glide = Glide.with(context);
        this.placeholders = placeholders;
    }

    public void load(String url, ImageView target) {
        if (EmptyUtils.isEmpty(url)) {
            glide.clear(target);
            if (placeholders) {
                target.setImageResource(R.drawable.ic_photo_empty);
            } else {
                target.setImageDrawable(null);
            }
            return;
        }
        RequestBuilder<Drawable> request = glide.load(url).downsample(DownsampleStrategy.AT_MOST);
        if (placeholders) {
            request = request.placeholder(R.drawable.ic_photo_empty);
        }
        request.into(target);
    }
}
