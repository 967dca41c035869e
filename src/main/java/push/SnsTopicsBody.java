package push;

/**
 * Body of subscribing a device to the push topics (api/sns/subscribe/{deviceId}). It names no
 * topics: the server subscribes the device to the topics of its user.
 */
public class SnsTopicsBody {
}
