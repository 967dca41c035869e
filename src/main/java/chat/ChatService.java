/*
 * Declares the operations a chat or signaling client offers: acknowledging and replying to peers,
 * sending offers, private data and presence, requesting history, joining a room, managing
 * listeners and disconnecting. No behaviour is defined here; implementations decide ordering and
 * threading.
 */
package chat;

import app.webrtc.signaling.CandidateMessage;
import app.webrtc.signaling.IceServerConfig;
import app.webrtc.signaling.MuteMessage;
import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;

public interface ChatService {
  public void acknowledge(PeerInfo peerInfo);
  
  public void sendMessage(PeerInfo peerInfo, OfferMessage offerMessage);
  
  public void removeListener(IceServerConfig peerServiceStatusListener);
  
  public void disconnect();
  
  public void requestHistory(String peerinfo, CandidateMessage message);
  
  public void sendPresence(MuteMessage message);
  
  public void replyTo(PeerInfo peerInfo, OfferMessage message);
  
  public void joinRoom(String roomString);
  
  public void addListener(IceServerConfig peerServiceStatusListener);
  
  public void sendPrivate(String peerInfo, String data);
}
