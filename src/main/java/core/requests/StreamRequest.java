/*
 * PermissionCheck typed with a StreamItem list, passing its int and string arguments to the
 * superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.ui.home.model.StreamItem;

import java.util.List;

public class StreamRequest extends PermissionCheck<List<StreamItem>> {

    public StreamRequest(int page, String pk) {
        super(page, pk);
    }
}
