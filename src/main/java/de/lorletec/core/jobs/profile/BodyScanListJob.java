/*
 * Loads the body-scan list from HealthService and turns each raw BodyscanIq into a BodyScanParsed,
 * keeping the server order. BodyScanParams carries only the event id and builds the job, and
 * BodyScanPage is the result holder keyed by page and event.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.bodyscan.BodyScanParsed;
import de.lorletec.core.model.bodyscan.BodyscanIq;

import java.util.ArrayList;
import java.util.List;

public class BodyScanListJob extends BaseJob<List<BodyScanParsed>> {

    HealthService api;

    public BodyScanListJob(JobParams params) {
        super(params);
    }

    public static BodyScanParams createParams(@org.jetbrains.annotations.Nullable String event) {
        return new BodyScanParams(event);
    }

    @Override
    protected PermissionCheck<List<BodyScanParsed>> createResultHolder() {
        return new BodyScanPage(page, eventId);
    }

    @Override
    protected List<BodyScanParsed> loadResult() {
        // When EmptyUtils.isEmpty reports the list empty the job returns null, not an empty list;
        // otherwise the output list is presized to the input, with one parsed entry per raw one.
        List<BodyscanIq> list = api.getBodyScanIqList();
        if (!EmptyUtils.isEmpty(list)) {
            List<BodyScanParsed> data;
            data = new ArrayList<>(list.size());
            for (BodyscanIq bodyscan : list) {
                data.add(new BodyScanParsed(bodyscan));
            }
            return data;
        }
        return null;
    }

    public static class BodyScanPage extends PermissionCheck<List<BodyScanParsed>> {

        public BodyScanPage(int page, String eventId) {
            super(page, eventId);
        }
    }

    public static class BodyScanParams extends JobParams {

        public BodyScanParams(@org.jetbrains.annotations.Nullable String event) {
            super(event);
        }

        @Override
        public BodyScanListJob build() {
            return new BodyScanListJob(this);
        }
    }
}
