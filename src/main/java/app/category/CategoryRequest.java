/*
 * A permission-gated request typed to a single Category, built from a permission string.
 */
package app.category;

import app.network.PermissionCheck;
import de.lorletec.core.model.Category;

public class CategoryRequest extends PermissionCheck<Category> {
    public CategoryRequest(String permission) {
        super(permission);
    }
}
