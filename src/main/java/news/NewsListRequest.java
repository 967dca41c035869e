/*
 * A PermissionCheck for a list of News, built from a type id and a uuid, and also carrying an
 * ActivityTypeProvider and an isLibrary flag.
 */
package news;

import app.network.PermissionCheck;
import de.lorletec.core.model.news.News;
import types.ActivityTypeProvider;

import java.util.List;

public class NewsListRequest extends PermissionCheck<List<News>> {
    public ActivityTypeProvider type;
    public boolean isLibrary;

    public NewsListRequest(Integer typeId, String uuid, ActivityTypeProvider type, boolean isLibrary) {
        super(typeId, uuid);
        this.type = type;
        this.isLibrary = isLibrary;
    }
}
