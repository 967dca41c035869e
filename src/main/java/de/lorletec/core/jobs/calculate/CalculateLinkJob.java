/*
 * Fetches the calculate plan purchase link for the app project in the current language and decides
 * how it is delivered. An empty response clears the stored link and yields null. Otherwise the
 * pending link is cleared and the data is returned. When acknowledging is requested and tokens are
 * present, the data is instead published early, final publication is suppressed, and a
 * BillingController starts acknowledging the tokens. Both constructor flags are copied onto the
 * CalculateLinkEvent so its observers see how the job was configured.
 */
package de.lorletec.core.jobs.calculate;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.BaseJob;
import de.mcshape.R;

import billing.PurchaseAckResponse;
import app.core.LocaleManager;
import logging.Logger;
import app.network.PermissionCheck;
import app.billing.BillingController;
import app.api.response.ApiError;
import app.ui.EmptyUtils;

import java.util.List;

/**
 * Load calculate plan purchase url. If acknowledging is requested and the response contains purchase tokens,
 * it starts acknowledging them and the result is not published.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CalculateLinkJob extends BaseJob<PurchaseAckResponse> {

    @Inject
    ProfileApi api;
    @Inject
    LocaleManager language;

    private final boolean acknowledgePurchases;
    private final boolean updateUiStateOnly;

    /**
     * @param acknowledgePurchases whether to acknowledge purchase tokens returned by the server
     * @param updateUiStateOnly    whether errors are not logged
     * @param eventId              See {@link PermissionCheck}
     */
    public CalculateLinkJob(String eventId, boolean acknowledgePurchases, boolean updateUiStateOnly) {
        super(eventId);
        this.acknowledgePurchases = acknowledgePurchases;
        this.updateUiStateOnly = updateUiStateOnly;
    }

    @NonNull
    @Override
    protected PermissionCheck<PurchaseAckResponse> createResultHolder() {
        CalculateLinkEvent event = new CalculateLinkEvent(eventId);
        event.acknowledgePurchases = acknowledgePurchases;
        event.updateUiStateOnly = updateUiStateOnly;
        return event;
    }

    @Override
    protected PurchaseAckResponse loadResult() {
        PurchaseAckResponse data = api.getCalculateLink(AuthService.APP_PROJECT, language.language).data;
        // A null body or a blank URL counts as no link. The stored link is reset to an empty
        // string and the job's result is null.
        if (data == null || EmptyUtils.isEmpty(data.url)) {
            prefs.setCalculateLink("");
            return null;
        }
        prefs.setPendingCalculateLink("");

        if (acknowledgePurchases && data.hasAckTokens()) {
            publishData(data);
            // signal that the observer does not need to be notified yet
            publishResult = false;
            // The controller is built with the application context and receives the response's
            // token list. The null returned afterwards does not replace the data, which
            // publishData already handed over above.
            BillingController billingController = new BillingController(getApplicationContext());
            billingController.startAcknowledging(data.ack_purchase_tokens);
            return null;
        }

        return data;
    }

    @Override
    protected void handleError(Throwable e) {
        // On failure the stored link is reset, matching the empty-response path. Logging is
        // skipped when updateUiStateOnly is set.
        prefs.setCalculateLink("");
        if (!updateUiStateOnly) {
            Logger.d(e, "Error while getting calculate link");
        }
    }

    public static class CalculateLinkEvent extends PermissionCheck<PurchaseAckResponse> {

        public boolean acknowledgePurchases;

        public boolean updateUiStateOnly;

        public CalculateLinkEvent(String eventId) {
            super(eventId);
        }

        @Override
        public boolean showToast(Context context) {
            // Only codes 5063 and 5062 reach the base toast, and only when a cause exists. Every
            // other code clears detail and returns false.
            if (cause == null) return false;
            if (messageResId == 5063) {
                if (cause instanceof ApiException) {
                    List errors = ((ApiException) cause).error.errors;
                    // Detail is replaced only when the error list is non-empty. For two listed
                    // fields it becomes the please_fill string, a space, then both field names
                    // joined by ", ".
                    if (!EmptyUtils.isEmpty(errors))
                        detail = context.getString(R.string.please_fill) + " " + ApiError.joinErrorFields(errors, ", ");
                }
                return super.showToast(context);
            }
            if (messageResId == 5062) {
                return super.showToast(context);
            }
            detail = null;
            return false;
        }
    }
}
