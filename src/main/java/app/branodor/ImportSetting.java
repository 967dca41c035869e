/*
 * Pairs a ProfileField with an on/off flag; both fields are public and can be reassigned after
 * construction.
 */
package app.branodor;

import app.profile.fields.ProfileField;

public class ImportSetting {

    public ProfileField source;
    public boolean enabled;

    public ImportSetting(ProfileField source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }
}
