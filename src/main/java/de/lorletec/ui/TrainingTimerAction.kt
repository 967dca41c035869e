/*
 * Gives the training timer web action its URL from a fixed template: custom apps resolve all of
 * its placeholders, other builds only localize it, and the caller supplies the title.
 */
package de.lorletec.ui

import de.lorletec.AppConfig
import navigation.WebAction
import app.feed2.WebUrls

internal class TrainingTimerAction constructor(title: String) : WebAction(title) {

    /**
     * Get detail url for the action.
     */
    override fun detailUrl(): String {
        return if (AppConfig.CUSTOM_APP) {
            WebUrls.resolveAllPlaceholders("https://www.timer-app.example/{lang}/timer", null, null, null, true)
        } else {
            WebUrls.localizeUrl("https://www.timer-app.example/{lang}/timer")
        }
    }
}
