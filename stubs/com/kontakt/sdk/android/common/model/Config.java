// Stand-in for the Kontakt.io SDK's Config (com.kontakt.sdk, not served here): a beacon's
// advertised major and minor.
package com.kontakt.sdk.android.common.model;

public class Config {

    private final int major;
    private final int minor;

    public Config(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
