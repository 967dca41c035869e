/*
 * Static setDetail assigns the given WebUrls to ScoringDetailActivity's webUtils field.
 */
package scoring;

import app.feed2.WebUrls;
import de.lorletec.ui.home.scoring.ScoringDetailActivity;

public final class ScoringDetailBinder {

    public static void setDetail(ScoringDetailActivity object, WebUrls webUrls) {
        object.webUtils = webUrls;
    }

}
