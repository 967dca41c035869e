package de.lorletec.ui.base;

/**
 * A fragment that gives the screen hosting it its own configuration of the given type.
 */
public interface ScreenConfigProvider {

    ScreenConfig screenConfig(int type);
}
