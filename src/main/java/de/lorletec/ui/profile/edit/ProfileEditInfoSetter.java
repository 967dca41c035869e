/*
 * Static helper that assigns a MembershipFragment's webUtils field.
 */
package de.lorletec.ui.profile.edit;

import app.feed2.WebUrls;

public final class ProfileEditInfoSetter {

    public static void setInfoSource(MembershipFragment field, WebUrls value) {
        field.webUtils = value;
    }

}
