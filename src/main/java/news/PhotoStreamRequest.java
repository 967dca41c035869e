/*
 * A PermissionCheck for a list of PhotoStream, keyed by an int type and a uuid.
 */
package news;

import app.network.PermissionCheck;
import de.lorletec.core.model.news.PhotoStream;

import java.util.List;

public class PhotoStreamRequest extends PermissionCheck<List<PhotoStream>> {
    public PhotoStreamRequest(int type, String uuid) {
        super(type, uuid);
    }
}
