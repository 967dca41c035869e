/*
 * Callback interface for a session lifecycle: start, cancel, success or failure with a
 * PeerSession, completion, and text messages.
 */
package chat;

import app.webrtc.signaling.PeerSession;

public interface SyncListener {
  public void onStart();
  
  public void onCancel();
  
  public void onSuccess(PeerSession session);
  
  public void onFailure(PeerSession peerInfo);
  
  public void onComplete();
  
  public void onMessage(String message);
  
}
