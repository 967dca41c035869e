// Stand-in for WebRTC's SdpObserver (org.webrtc, not served here): the callbacks of creating and
// setting session descriptions.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
