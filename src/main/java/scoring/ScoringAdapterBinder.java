/*
 * Static setListener assigns the given ImageLoader to ScoringAdapter's glideUtils field.
 */
package scoring;

import app.image.ImageLoader;
import de.lorletec.ui.home.scoring.ScoringAdapter;

public final class ScoringAdapterBinder {

    public static void setListener(ScoringAdapter object, ImageLoader imageLoader) {
        object.glideUtils = imageLoader;
    }

}
