/*
 * Logs in with the account id and access token held in EgymLoginParams and records the login in
 * prefs. It then sends the QR measurements to create a body analysis, stores it through
 * authService and publishes it as a BodycheckJob.BodycheckResult tagged with the QR code. Callers
 * build the params fluently with createParams, the setters and build. EgymLoginRequest decides
 * which toast a failure shows.
 */
package de.lorletec.core.jobs.profile;

import android.content.Context;
import android.widget.Toast;

import app.feed2.ApiRequestUtils;
import app.network.PermissionCheck;
import app.session.UserSession;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.mcshape.R;
import app.params.EgymCredentials;
import app.profile.model.BodyAnalysis;

import java.util.Collections;

public class EgymLoginJob extends BaseJob<Boolean> {

    AuthService authService;
    HealthApi api;
    UserSession settings;

    public EgymLoginJob(EgymLoginParams jobParams) {
        super(jobParams);
    }

    public static EgymLoginParams createParams(String loginToken) {
        return new EgymLoginParams(loginToken);
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        return new EgymLoginRequest(eventId);
    }

    @Override
    protected Boolean loadResult() {
        // The only constructor takes EgymLoginParams, which is what makes this cast hold.
        EgymLoginParams p = (EgymLoginParams) this.jobParams;

        // Steps run in sequence: login, the prefs update, the body analysis request, storing the
        // analysis, then publishing. An exception at any step stops the later ones.
        api.egymLogin(new EgymCredentials(p.accountId, p.accessToken));
        prefs.onEgymLogin();
        BodyAnalysis analysis = api.createBodycheckFromQr(ApiRequestUtils.toJsonBody(p.measurements, false)).data;
        // Uses the profileKey of the session injected into settings, so settings must be set
        // before the job runs.
        authService.loadBodycheck(settings.profileKey, false, false, analysis);
        // create a bodycheck result with only one entry
        BodycheckJob.BodycheckResult r = new BodycheckJob.BodycheckResult(1, p.qrCode);
        r.value = Collections.singletonList(analysis);
        // publish the result
        publishEvent(r);
        // The Boolean result holder receives null. Listeners get the analysis only through the
        // event published above.
        return null;
    }

    /**
     * accountId and accessToken form the login credentials, measurements become the JSON body of
     * the body analysis request, and qrCode tags the published result. Every setter returns this
     * for chaining.
     */
    public static class EgymLoginParams extends JobParams {
        public String accountId;
        public String accessToken;
        public float[] measurements;
        public String qrCode;

        public EgymLoginParams(String loginToken) {
            super(loginToken);
        }

        public EgymLoginParams setMeasurements(float[] measurements) {
            this.measurements = measurements;
            return this;
        }

        @Override
        public EgymLoginJob build() {
            return new EgymLoginJob(this);
        }

        public EgymLoginParams setQrCode(String qrCode) {
            this.qrCode = qrCode;
            return this;
        }

        public EgymLoginParams setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public EgymLoginParams setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }
    }

    public static class EgymLoginRequest extends PermissionCheck<Boolean> {

        public EgymLoginRequest(String eventId) {
            super(eventId);
        }

        @Override
        public boolean showToast(Context context) {
            // With no cause there is no failure to report, so no toast is shown and false is
            // returned.
            if (cause == null) {
                return false;
            }
            // When messageResId equals 4803 the base class's toast is used. Any other failure
            // shows the login_error string for a long duration and reports true.
            if (messageResId == 4803) {
                // use default error message
                return super.showToast(context);
            }
            Toast.makeText(context, R.string.login_error, Toast.LENGTH_LONG).show();
            return true;
        }
    }
}
