package render;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * Readies a video renderer of a call.
 */
public final class RendererUtils {

    private RendererUtils() {
    }

    /**
     * Binds the renderer to the call's EGL context; fit shows the whole frame (the fullscreen
     * view), otherwise the frame fills the view (the tiles). events may be null.
     */
    public static void init(SurfaceViewRenderer renderer, EglBase.Context context, boolean fit,
                            RendererCommon.RendererEvents events) {
        renderer.init(context, events);
        renderer.setScalingType(fit ? RendererCommon.ScalingType.SCALE_ASPECT_FIT
                : RendererCommon.ScalingType.SCALE_ASPECT_FILL);
    }
}
