/*
 * A PermissionCheck for a single News, built from a uuid.
 */
package news;

import app.network.PermissionCheck;
import de.lorletec.core.model.news.News;

public class NewsDetailRequest extends PermissionCheck<News> {
    public NewsDetailRequest(String uuid) {
        super(uuid);
    }
}
