package de.lorletec.ui.base;

/**
 * A screen's configuration of one type (e.g. type 1, the one a fragment on top may give), as the
 * main screen asks its fragments for it; see ScreenConfigProvider.
 */
public class ScreenConfig {

    public final int type;

    public ScreenConfig(int type) {
        this.type = type;
    }
}
