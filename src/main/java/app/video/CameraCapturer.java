/*
 * Delegates each lifecycle call straight to the wrapped WebRTC capturer: initialize once, then
 * start and stop capture, then dispose.
 */
package app.video;

import android.content.Context;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

// Wraps a WebRTC VideoCapturer together with the CameraEnumerator it was created from.
public class CameraCapturer {

  private final VideoCapturer capturer;
  private final CameraEnumerator enumerator;

  public CameraCapturer(
      VideoCapturer capturer,
      CameraEnumerator enumerator) {
    this.capturer = capturer;
    this.enumerator = enumerator;
  }

  public void dispose() {
    capturer.dispose();
  }

  /**
   * Must run before startCapture, since the observer given here receives the captured frames.
   */
  public void initialize(
      final SurfaceTextureHelper surfaceTextureHelper,
      Context applicationContext,
      CapturerObserver capturerObserver) {
    capturer.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
  }

  public boolean isScreencast() {
    return capturer.isScreencast();
  }

  /**
   * Width and height are in pixels and framerate in frames per second, all passed on unchanged.
   */
  public void startCapture(
      int width,
      int height,
      int framerate) {
    capturer.startCapture(width, height, framerate);
  }

  public void stopCapture() {
    capturer.stopCapture();
  }

  /**
   * Works only when the wrapped capturer is a CameraVideoCapturer; otherwise the cast throws
   * ClassCastException. Passing null as the handler means the switch result is not reported back.
   */
  public void switchCamera() {
    CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) capturer;
    cameraVideoCapturer.switchCamera(null);
  }

}
