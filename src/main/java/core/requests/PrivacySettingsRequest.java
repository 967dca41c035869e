/*
 * Void-typed PermissionCheck whose constructor passes null upward and sets the inherited handled
 * field to true. Its eight public booleans start false.
 */
package core.requests;

import app.network.PermissionCheck;

public class PrivacySettingsRequest extends PermissionCheck<Void> {

    public boolean allowComments;
    public boolean allowLikes;
    public boolean allowTagging;
    public boolean allowMessages;

    public boolean showOnline;
    public boolean showAge;
    public boolean showLocation;
    public boolean showEmail;

    public PrivacySettingsRequest() {
        super(null);
        this.handled = true;
    }
}
