package app.net.intercept;

import app.net.internal.InternalBridge;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Tries connection specs in list order and remembers its position between calls. After a failure,
 * a later call falls back to the next compatible spec.
 */
public final class TlsSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    /**
     * Index of the first spec not yet tried. It moves past each spec that is selected.
     */
    private int nextSpecIndex = 0;
    private boolean isFallback;

    /** Whether a spec after the selected one is still compatible with the socket, so a fallback is possible. */
    private boolean isCompatibleSpec;


    public TlsSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Returns true if any spec from the next index on is compatible with the socket.
     */
    private boolean hasCompatibleSpecFrom(SSLSocket socket) {
        // Called after nextSpecIndex has advanced, so it looks only at specs after the selected
        // one.
        for (int i = nextSpecIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }

    public ConnectionSpec selectConnectionSpec(SSLSocket socket) throws UnknownServiceException {
        // Find the first connection spec supported by both client and server
        ConnectionSpec spec = null;
        int i = nextSpecIndex;

        for (int size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(socket)) {
                // The next call skips this spec. If none matches, the index is unchanged and the
                // method throws.
                nextSpecIndex = i + 1;
                spec = connectionSpec;
                break;
            }
        }

        if (spec == null) {
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback="
                    + isFallback + ", modes=" + connectionSpecs
                    + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        }

        // Example: with specs [A, B, C] and A selected, this checks B and C. shouldRetry uses the
        // result.
        isCompatibleSpec = hasCompatibleSpecFrom(socket);
        // isFallback is false on the first selection and true after any call to shouldRetry.
        InternalBridge.instance.applyTlsSpec(spec, socket, isFallback);
        return spec;
    }

    /**
     * Returns true for retry.
     */
    public boolean shouldRetry(IOException e) {
        // Set even when no retry follows, so any later selection counts as a fallback.
        isFallback = true;
        // With no later compatible spec there is nothing to fall back to, whatever the error.
        if (!isCompatibleSpec) return false;

        // If there was a protocol problem, don't recover.
        if (e instanceof ProtocolException) {
            return false;
        }

        // If there was an interruption, don't recover.
        if (e instanceof InterruptedIOException) {
            return false;
        }

        // Look for known client-side or negotiation errors that are unlikely to be fixed by trying
        // again with a different connection spec.
        if (e instanceof SSLHandshakeException) {
            // If the problem was a CertificateException from the X509TrustManager,
            // do not retry.
            return !(e.getCause() instanceof CertificateException);
        }
        // This check and the handshake check must stay before the final SSLException test, since
        // both exception types extend SSLException.
        if (e instanceof SSLPeerUnverifiedException) {
            // e.g. a certificate pinning error.
            return false;
        }

        // Retry for all other SSL failures.
        return e instanceof SSLProtocolException || e instanceof SSLException;
    }
}
