/*
 * PermissionCheck typed with a String list; the query is fixed at construction in a final field.
 */
package core.requests;

import app.network.PermissionCheck;

import java.util.List;

public class TagListRequest extends PermissionCheck<List<String>> {

    public final String query;

    public TagListRequest(String sessionKey, String query) {
        super(sessionKey);
        this.query = query;
    }

}
