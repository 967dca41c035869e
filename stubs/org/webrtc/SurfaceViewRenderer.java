// Stand-in for WebRTC's SurfaceViewRenderer (org.webrtc, not served here): a SurfaceView that
// takes frames as a VideoSink and keeps the last frame's aspect ratio in its layout. No frame
// arrives here, since no peer connects.
package org.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private int frameWidth;
    private int frameHeight;
    private boolean released;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) return;
        final int w = frame.getRotatedWidth();
        final int h = frame.getRotatedHeight();
        if (w == frameWidth && h == frameHeight) return;
        uiHandler.post(() -> {
            frameWidth = w;
            frameHeight = h;
            requestLayout();
        });
    }

    /** Fits the last frame's aspect ratio into the space offered. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(Integer.MAX_VALUE, widthSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightSpec);
        if (frameWidth > 0 && frameHeight > 0 && width != Integer.MAX_VALUE && height != Integer.MAX_VALUE) {
            float aspect = frameWidth / (float) frameHeight;
            if (width / aspect <= height) {
                height = Math.round(width / aspect);
            } else {
                width = Math.round(height * aspect);
            }
        }
        setMeasuredDimension(width == Integer.MAX_VALUE ? 0 : width, height == Integer.MAX_VALUE ? 0 : height);
    }

    /** Drops later frames; the view itself stays in its layout. */
    public void release() {
        released = true;
        uiHandler.removeCallbacksAndMessages(null);
    }
}
