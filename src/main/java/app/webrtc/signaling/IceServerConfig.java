/*
 * Plain holder for one ICE server's address and login credentials.
 */
package app.webrtc.signaling;

public class IceServerConfig {
    public String url, hostname, username, password;
}
