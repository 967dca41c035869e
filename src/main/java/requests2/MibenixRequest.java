package requests2;

import de.lorletec.core.model.Mibenix;

import app.network.PermissionCheck;

/**
 * Generic class for loading/manipulating a mibenix
 */
public class MibenixRequest extends PermissionCheck<Mibenix> {

    /**
     * The result is one Mibenix, and only the toast text is passed up.
     */
    public MibenixRequest(String toast) {
        super(toast);
    }
}
