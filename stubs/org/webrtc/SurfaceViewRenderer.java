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
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the renderer; events (may be null) hear of the first frame and size changes. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        released = false;
        events = rendererEvents;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) return;
        final int w = frame.getRotatedWidth();
        final int h = frame.getRotatedHeight();
        if (events != null) {
            if (frameWidth == 0 && frameHeight == 0) events.onFirstFrameRendered();
            if (w != frameWidth || h != frameHeight) events.onFrameResolutionChanged(w, h, frame.getRotation());
        }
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
        if (scalingType != RendererCommon.ScalingType.SCALE_ASPECT_FILL
                && frameWidth > 0 && frameHeight > 0 && width != Integer.MAX_VALUE && height != Integer.MAX_VALUE) {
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
        events = null;
        uiHandler.removeCallbacksAndMessages(null);
    }
}
