package fitness;

/**
 * States of the connection to a fitness device, in the order a connection passes them, as its
 * status callback reports them to the cockpit and its devices dialog.
 */
public enum ConnectionState {
    connecting,
    discoveringServices,
    connected,
    disconnected
}
