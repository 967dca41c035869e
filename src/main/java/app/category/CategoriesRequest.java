/*
 * A permission-gated request whose payload type is a list of Categories; it also carries the given
 * ActivityTypeProvider in a public field.
 */
package app.category;

import app.network.PermissionCheck;
import de.lorletec.core.db.model.Categories;

import java.util.List;

import types.ActivityTypeProvider;

public class CategoriesRequest extends PermissionCheck<List<Categories>> {
    public ActivityTypeProvider categoryCallback;
    public CategoriesRequest(ActivityTypeProvider callback, String permission) {
        super(permission);
        categoryCallback = callback;
    }
}
