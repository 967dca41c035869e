package de.lorletec.ui.videos;

import app.core.ThemeColors;

/**
 * Sets the @Inject fields of VideoActivity, which are not public: this class shares their package.
 */
public final class VideoActivity_MembersInjector {

    public static void injectTutorialHelper(VideoActivity instance, ThemeColors tutorialHelper) {
        instance.tutorialHelper = tutorialHelper;
    }
}
