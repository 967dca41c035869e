package eightbitlab.com.blurview;

import android.graphics.Canvas;

import app.blur.BlurBuilder;
import app.blur.BlurEffect;

/**
 * Does nothing: every builder call returns this unchanged and draw always returns true, so drawing
 * is never blocked.
 */
class NoOpBlurController implements BlurController {
    @Override
    public boolean draw(Canvas canvas) {
        return true;
    }

    @Override
    public void updateBlurViewSize() {

    }

    @Override
    public BlurBuilder setBlurAutoUpdate(boolean forceCopy) {
        return this;
    }

    @Override
    public BlurBuilder setBlurAlgorithm(BlurEffect algorithm) {
        return this;
    }

    @Override
    public BlurBuilder setHasFixedTransformationMatrix(boolean opaque) {
        return this;
    }

    @Override
    public BlurBuilder setRadius(float blurRadius) {
        return this;
    }

    @Override
    public void destroy() {

    }
}
