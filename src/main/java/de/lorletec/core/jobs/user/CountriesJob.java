/*
 * Loads the countries and languages from the profile service, stores them in UserDataRepository
 * and returns them as the job result, which is reported through a CountriesLoader keyed by the
 * event id.
 */
package de.lorletec.core.jobs.user;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.CountriesAndLanguages;
import app.network.PermissionCheck;
import app.session.UserDataRepository;

public class CountriesJob extends BaseJob<CountriesAndLanguages> {

    public static class CountriesLoader extends PermissionCheck<CountriesAndLanguages> {

        public CountriesLoader(String eventId) {
            super(eventId);
        }
    }

    public CountriesJob(String eventId) {
        super(eventId);
    }

    ProfileService api;


    @Override
    protected PermissionCheck<CountriesAndLanguages> createResultHolder() {
        return new CountriesLoader(eventId);
    }

    @Override
    protected CountriesAndLanguages loadResult() {
        CountriesAndLanguages data = api.getCountriesAndLanguages();
        // The fetched data replaces the stored copy before it is returned, so the repository
        // already holds what the job reports.
        UserDataRepository.replaceCountriesAndLanguages(data);
        return data;
    }

}
