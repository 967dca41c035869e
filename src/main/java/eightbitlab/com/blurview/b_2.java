package eightbitlab.com.blurview;

import android.graphics.Canvas;

import app.blur.BlurBuilder;

interface b_2 extends BlurBuilder {
    /**
     * Return value goes to the caller; a_2 returns false only for BitmapCanvas targets.
     */
    boolean e(Canvas canvas);

    void d();

    void destroy();
}
