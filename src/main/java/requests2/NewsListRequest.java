/*
 * Request whose result is a list of News; it passes gymId and toast up to PermissionCheck.
 */
package requests2;

import de.lorletec.core.model.news.News;

import java.util.List;

import app.network.PermissionCheck;

public class NewsListRequest extends PermissionCheck<List<News>> {

    public NewsListRequest(int gymId, String toast) {
        super(gymId, toast);
    }
}
