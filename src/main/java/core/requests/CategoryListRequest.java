/*
 * PermissionCheck typed with a Measurement list. The constructor hands limit and the string up,
 * while the public limit and name fields start at 0 and null.
 */
package core.requests;

import app.network.PermissionCheck;
import app.profile.model.Measurement;

import java.util.List;

public class CategoryListRequest extends PermissionCheck<List<Measurement>> {

    public int limit;
    public String name;

    public CategoryListRequest(int limit, String sessionId) {
        super(limit, sessionId);
    }
}
