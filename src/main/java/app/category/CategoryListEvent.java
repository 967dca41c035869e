/*
 * A permission-gated event typed to a list of Categories that carries only its permission string.
 */
package app.category;

import app.network.PermissionCheck;
import de.lorletec.core.db.model.Categories;

import java.util.List;

public class CategoryListEvent  extends PermissionCheck<List<Categories>> {
    public CategoryListEvent(String permission) {
        super(permission);
    }
}
