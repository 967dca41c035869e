/*
 * Lays out three ImageViews as a collage, with one tall image on the left half and two stacked
 * images on the right half. A MaskView drawn on top fills the whole area with the background color
 * except for a transparent circle. Children are added in a fixed order, so onMeasure and onLayout
 * can reach the mask as child index 3. Images come either from the individual URL setters or from
 * setProfilesAvatars, which also hides the slots it has no avatar for.
 */
package de.lorletec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import app.feed2.ImageUrls;
import app.image.ImageLoader;
import app.ui.EmptyUtils;

import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Combine up to three images to a collage.
 */
public class CollageView extends ViewGroup {

    private ImageView majorImage;
    private ImageView topImage;
    private ImageView bottomImage;

    /**
     * clearPaint uses CLEAR mode to erase pixels inside the mask's own layer; backgroundPaint
     * fills the rest and is white until setBackgroundPaint changes its color.
     */
    private Paint clearPaint;
    private Paint backgroundPaint;

    private String majorImageUrl;
    private String topImageUrl;
    private String bottomImageUrl;

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        // A missing view or an empty URL returns early and leaves the current image untouched
        // rather than clearing it.
        if (imageView == null || EmptyUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageLoader.loadImage(getContext(), imageUrl, imageView, false);
    }

    private void initViews(AttributeSet attrs) {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);

        majorImage = new ImageView(getContext());
        majorImage.setId(View.generateViewId());
        majorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        topImage = new ImageView(getContext());
        topImage.setId(View.generateViewId());
        topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bottomImage = new ImageView(getContext());
        bottomImage.setId(View.generateViewId());
        bottomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(majorImage);
        addView(topImage);
        addView(bottomImage);
        // The mask is added last so it draws above the images and sits at child index 3, which
        // onMeasure and onLayout rely on.
        addView(new MaskView(getContext()));

        loadImage(majorImage, majorImageUrl);
        loadImage(topImage, topImageUrl);
        loadImage(bottomImage, bottomImageUrl);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For a 200x200 view the major image spans (0,0)-(100,200), the top image
        // (100,0)-(200,100) and the bottom image (100,100)-(200,200).
        majorImage.layout(0, 0, majorImage.getMeasuredWidth(), majorImage.getMeasuredHeight());
        // The right-hand images extend to the full width, so with an odd width such as 201 they
        // are laid out 101 px wide while the major image is 100.
        topImage.layout(majorImage.getMeasuredWidth(), 0, getMeasuredWidth(), topImage.getMeasuredHeight());
        bottomImage.layout(majorImage.getMeasuredWidth(), topImage.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
        getChildAt(3).layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children's exact specs are derived from the size the superclass measured, using
        // integer halving.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        majorImage.measure(
                makeMeasureSpec(getMeasuredWidth() / 2, EXACTLY),
                makeMeasureSpec(getMeasuredHeight(), EXACTLY)
        );

        topImage.measure(
                makeMeasureSpec(getMeasuredWidth() / 2, EXACTLY),
                makeMeasureSpec(getMeasuredHeight() / 2, EXACTLY)
        );

        bottomImage.measure(
                makeMeasureSpec(getMeasuredWidth() / 2, EXACTLY),
                makeMeasureSpec(getMeasuredHeight() / 2, EXACTLY)
        );

        getChildAt(3).measure(
                makeMeasureSpec(getMeasuredWidth(), EXACTLY),
                makeMeasureSpec(getMeasuredHeight(), EXACTLY)
        );

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setBackgroundPaint(int color) {
        backgroundPaint.setColor(color);
    }

    public void setBottomImage(String url) {
        bottomImageUrl = url;
        loadImage(bottomImage, url);
    }

    public void setMajorImage(String url) {
        majorImageUrl = url;
        loadImage(majorImage, url);
    }

    /**
     * Takes the first three profiles that have a non-empty avatar URL and skips the rest: with
     * five profiles where the second has none, the avatars of profiles 1, 3 and 4 are used. An
     * empty list returns before any visibility changes.
     */
    public void setProfilesAvatars(List<Profile> profiles) {
        if (EmptyUtils.isEmpty(profiles)) {
            return;
        }
        List<String> urls = new ArrayList<>();

        int numberOfViews = 0;
        for (Profile profile : profiles) {
            String avatarUrl = ImageUrls.getImageUrl(profile.getSafeMedia(), null);
            if (EmptyUtils.isEmpty(avatarUrl)) {
                continue;
            }

            urls.add(avatarUrl);

            numberOfViews++;
            if (numberOfViews >= 3) {
                break;
            }
        }

        // Slots fill in the order major, top, bottom; every slot beyond the number of avatars
        // found is hidden, and finding none hides all three.
        if (numberOfViews > 0) {
            majorImage.setVisibility(VISIBLE);
            loadImage(majorImage, urls.get(0));

            if (numberOfViews > 1) {
                topImage.setVisibility(VISIBLE);
                loadImage(topImage, urls.get(1));

                if (numberOfViews > 2) {
                    bottomImage.setVisibility(VISIBLE);
                    loadImage(bottomImage, urls.get(2));
                } else {
                    bottomImage.setVisibility(GONE);
                }
            } else {
                topImage.setVisibility(GONE);
                bottomImage.setVisibility(GONE);
            }

        } else {
            majorImage.setVisibility(GONE);
            topImage.setVisibility(GONE);
            bottomImage.setVisibility(GONE);
        }
    }

    public void setTopImage(String url) {
        topImageUrl = url;
        loadImage(topImage, url);
    }

    // Fills the view and clears a circle out of it
    class MaskView extends View {
        public MaskView(Context context) {
            super(context);

            // A software layer gives the mask its own offscreen bitmap, so the CLEAR circle erases
            // only the mask's fill and the images beneath show through.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), backgroundPaint);
            // Center and radius both come from the width, so the circle is inscribed only in a
            // square view; for 200x300 it is centered at (100,100) with radius 100, touching the
            // top edge.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2, clearPaint);
        }
    }
}
