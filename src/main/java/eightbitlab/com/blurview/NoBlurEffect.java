package eightbitlab.com.blurview;

import android.graphics.Bitmap;

import app.blur.BlurEffect;

/**
 * The algorithm a blur view starts with until it is given one: the bitmap is shown as it is,
 * unblurred.
 */
class NoBlurEffect implements BlurEffect {

    @Override
    public Bitmap.Config getConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean preservesAlpha() {
        return true;
    }

    @Override
    public Bitmap blur(Bitmap input, float radiusPx) {
        return input;
    }

    @Override
    public void destroy() {
    }
}
