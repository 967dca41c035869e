/*
 * Runs one of five reminder operations against ProfileApi, chosen by the integer action in
 * ReminderParams, and returns a list only for the two fetching actions. The action defaults to 3,
 * the paged read. createResultHolder copies the action into the ReminderResult, so the holder
 * records which branch ran. The api and language fields must be injected before loadResult runs.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.api.modelnoproguard.routine.RoutineReminder;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;

import app.core.LocaleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list of reminder
 */
public class RoutineReminderJob extends BaseJob<List<RoutineReminder>> {

    public static class ReminderResult extends PermissionCheck<List<RoutineReminder>> {
        public int action;

        public ReminderResult(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    public static class ReminderParams extends de.lorletec.core.jobs.JobParams {
        /**
         * 1 marks done, 2 fetches one, 3 reads a page, 4 adds and 5 deletes. Any other value makes
         * loadResult return null without an API call.
         */
        public int action = 3;
        public Integer reminderIndex;
        public String profileId;
        public String categoryId;

        public ReminderParams(String publisher) {
            super(publisher);
        }

        @Override
        public RoutineReminderJob build() {
            return new RoutineReminderJob(this);
        }

        public ReminderParams setReminderIndex(Integer reminderIndex) {
            this.reminderIndex = reminderIndex;
            return this;
        }

        public ReminderParams setAction(int action) {
            this.action = action;
            return this;
        }
    }

    public static final Integer DEFAULT_LIMIT = 6;

    ProfileApi api;
    LocaleManager language;

    public static ReminderParams createParams(String publisher) {
        return new ReminderParams(publisher);
    }

    public RoutineReminderJob(ReminderParams params) {
        super(params);
    }

    @Override
    protected List<RoutineReminder> loadResult() {
        ReminderParams p = (ReminderParams) jobParams;
        RoutineReminder reminder;
        switch (p.action) {
            case 1:
                // done
                api.doneRoutine(p.locale, p.reminderIndex);
                // Write actions return null, and any response from doneRoutine is dropped.
                return null;
            case 2:
                // get
                reminder = api.getReminder(p.locale, language.getLanguageOrDefault()).data;
                // Wraps the single reminder to fit the list return type; the list holds the
                // element even when the response data was null.
                ArrayList<RoutineReminder> result = new ArrayList<RoutineReminder>(1);
                result.add(reminder);
                return result;
            case 3:
                //read
                return api.getReminders(p.locale, p.reminderIndex, p.profileId, p.categoryId, p.placeId, p.country, p.search,
                    p.persist, p.page, p.limit, language.getLanguageOrDefault()).data;
            case 4:
                api.addReminders(p.locale);
                return null;
            case 5:
                // Cleared before the delete call, so it stays false even if the delete throws.
                // This case then leaves the switch and reaches the final return null.
                publishResult = false;
                api.deleteReminder(p.locale);
        }
        return null;
    }

    @Override
    protected PermissionCheck<List<RoutineReminder>> createResultHolder() {
        RoutineReminderJob.ReminderResult ret = new RoutineReminderJob.ReminderResult(page, eventId);
        // The cast holds because the constructor takes ReminderParams; for example, setAction(5)
        // yields a holder whose action is 5.
        ret.action = ((ReminderParams) jobParams).action;
        return ret;
    }
}
