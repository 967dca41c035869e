package eightbitlab.com.blurview;

import android.graphics.Canvas;

import app.blur.BlurBuilder;

interface BlurController extends BlurBuilder {
    /**
     * Return value goes to the caller; RootViewBlurController returns false only for BitmapCanvas targets.
     */
    boolean draw(Canvas canvas);

    void updateBlurViewSize();

    void destroy();
}
