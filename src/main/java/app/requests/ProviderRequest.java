/*
 * Types PermissionCheck to Void and pairs the callback with a MediaType owner fixed at
 * construction.
 */
package app.requests;

import app.media.MediaType;
import app.network.PermissionCheck;

public class ProviderRequest extends PermissionCheck<Void> {
    public final MediaType owner;

    public ProviderRequest(MediaType owner, String callback) {
        super(callback);
        this.owner = owner;
    }
}
