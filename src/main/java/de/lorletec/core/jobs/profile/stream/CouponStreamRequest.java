package de.lorletec.core.jobs.profile.stream;

import java.util.List;

import app.network.PermissionCheck;
import de.lorletec.ui.home.model.StreamItem;

/**
 * One page of the coupons of the home stream, as stream items; the page is carried so the answer
 * meets the page asked for.
 */
public class CouponStreamRequest extends PermissionCheck<List<StreamItem>> {

    public CouponStreamRequest(Integer page, String eventId) {
        super(page, eventId);
    }
}
