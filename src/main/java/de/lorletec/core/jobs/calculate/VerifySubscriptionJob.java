/*
 * Asks the backend to verify a calculate plan subscription purchase. The order id, product id and
 * purchase token are sent in a PurchaseRequest together with a fixed package string, the app
 * project and the current language, and the data part of the response becomes the result. The
 * purchase token is also copied onto the VerifySubscriptionEvent, and failures are only logged.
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
import billing.PurchaseRequest;
import app.core.LocaleManager;
import logging.Logger;
import app.network.PermissionCheck;
import app.api.response.ApiError;
import app.ui.EmptyUtils;

import java.util.List;

/**
 * Calculate plan purchase verification on backend.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class VerifySubscriptionJob extends BaseJob<PurchaseAckResponse> {

    @Inject
    ProfileApi api;
    @Inject
    LocaleManager language;

    private final String orderId;

    private final String productId;
    private String purchaseToken;

    public VerifySubscriptionJob(String orderId, String productId, String purchaseToken, String eventId) {
        super(eventId);
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    @Override
    protected PermissionCheck<PurchaseAckResponse> createResultHolder() {
        VerifySubscriptionEvent ev = new VerifySubscriptionEvent(eventId);
        ev.purchaseToken = purchaseToken;
        return ev;
    }

    @Override
    protected PurchaseAckResponse loadResult() {
        return api.calculateVerify(new PurchaseRequest("com.example.app", orderId, productId, purchaseToken),
                AuthService.APP_PROJECT, language.language).data;
    }

    @Override
    protected void handleError(Throwable e) {
        Logger.d(e, "Error while verifying subscription");
    }

    public static class VerifySubscriptionEvent extends PermissionCheck<PurchaseAckResponse> {

        public String purchaseToken;

        public VerifySubscriptionEvent(String eventId) {
            super(eventId);
        }

        @Override
        public boolean showToast(Context context) {
            if (messageResId == 5063) {
                // For code 5063, detail is rebuilt from the ApiException's field errors when there
                // are any. Otherwise whatever detail was already set decides the result.
                if (cause instanceof ApiException) {
                    List errors = ((ApiException) cause).error.errors;
                    if (!EmptyUtils.isEmpty(errors)) {
                        detail = context.getString(R.string.please_fill) + " " + ApiError.joinErrorFields(errors, ", ");
                    }
                }
                return !EmptyUtils.isEmpty(detail);
            }
            // For code 5062 the detail is never rebuilt, so a toast is shown only if detail was
            // already non-empty. All other codes return false.
            return messageResId == 5062 && !EmptyUtils.isEmpty(detail);
        }
    }


}
