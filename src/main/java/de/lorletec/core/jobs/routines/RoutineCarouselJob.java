/*
 * Fetches one page of routine carousel entries through ProfileApi.getCarousel and returns the
 * response data, which BaseJob wraps in the CarouselResult made by createResultHolder.
 * CarouselParams builds the job. Both api and language are dereferenced in loadResult, so both
 * must be injected before the job runs.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.api.modelnoproguard.routine.RoutineCarousel;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;

import app.core.LocaleManager;

import java.util.List;

/**
 * Loads carousel entries for one page, in the language read from language.getLanguageOrDefault() at load
 * time.
 */
public class RoutineCarouselJob extends BaseJob<List<RoutineCarousel>> {

    public static class CarouselResult extends PermissionCheck<List<RoutineCarousel>> {
        public CarouselResult(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    public static class CarouselParams extends de.lorletec.core.jobs.JobParams {
        public CarouselParams(String publisher) {
            super(publisher);
        }

        @Override
        public RoutineCarouselJob build() {
            return new RoutineCarouselJob(this);
        }

    }

    /**
     * Package-private so RoutineCarouselJobInjector can assign it; it stays null until injected.
     */
    ProfileApi api;
    LocaleManager language;

    public static CarouselParams createParams(String publisher) {
        return new CarouselParams(publisher);
    }

    public RoutineCarouselJob(CarouselParams params) {
        super(params);
    }

    @Override
    protected List<RoutineCarousel> loadResult() {
        // Only the data field of the response is returned. Page and limit are passed straight from
        // the params, with no checks here.
        return api.getCarousel(jobParams.page, jobParams.limit, language.getLanguageOrDefault()).data;
    }

    @Override
    protected PermissionCheck<List<RoutineCarousel>> createResultHolder() {
        return new CarouselResult(page, eventId);
    }
}
