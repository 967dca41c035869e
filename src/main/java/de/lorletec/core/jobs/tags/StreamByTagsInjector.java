/*
 * Static setters that give a StreamByTagsJob its PoiApi, LocaleManager and CustomDateFormatter by
 * writing its package-private fields. buildStreamItems calls methods on api and reads language, so
 * both must be set before the job loads.
 */
package de.lorletec.core.jobs.tags;

import app.feed2.CustomDateFormatter;
import app.core.LocaleManager;
import de.lorletec.core.api.interfaces.PoiApi;

public final class StreamByTagsInjector {
    public static void injectApi(final StreamByTagsJob object,
        final PoiApi value) {
        object.api = value;
    }

    public static void injectLanguage(final StreamByTagsJob object,
        final LocaleManager value) {
        object.language = value;
    }

    public static void injectPrettyTime(final StreamByTagsJob object,
        final CustomDateFormatter value) {
        object.prettyTime = value;
    }
}
