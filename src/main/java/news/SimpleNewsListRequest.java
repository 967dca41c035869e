/*
 * A PermissionCheck for a list of NewsSimple, built from an int type and a uuid.
 */
package news;

import app.network.PermissionCheck;
import de.lorletec.core.db.model.NewsSimple;

import java.util.List;

public class SimpleNewsListRequest extends PermissionCheck<List<NewsSimple>> {
    public SimpleNewsListRequest(int type, String uuid) {
        super(type, uuid);
    }
}
