/*
 * Membership states whose constant names are the status strings. parse returns null instead of
 * throwing when EmptyUtils.isEmpty reports the input as empty or when the text names no constant;
 * valueOf is case-sensitive.
 */
package app.profile.model;

import app.ui.EmptyUtils;

public enum MembershipStatus {
    not_invited,
    invited,
    accepted,
    declined,
    kicked,
    left;

    public static MembershipStatus parse(String val) {
        if (EmptyUtils.isEmpty(val)) return null;
        try {
            return valueOf(val);
        } catch (IllegalArgumentException ignore) {}
        return null;
    }
}
