/*
 * Request whose result is a list of Mibenix; it passes categoryId and toast up to PermissionCheck
 * and keeps active in the public enabled field.
 */
package requests2;

import de.lorletec.core.model.Mibenix;

import java.util.List;

import app.network.PermissionCheck;

public class MibenixListRequest extends PermissionCheck<List<Mibenix>> {

    public Boolean enabled;

    public MibenixListRequest(int categoryId, Boolean active, String toast) {
        super(categoryId, toast);
        this.enabled = active;
    }
}
