/*
 * Loads a page of exercises filtered by category, place and search text. It either returns them as
 * the job result or, in simple mode, converts them into simple news entries and posts them on the
 * event bus instead. The category filter can be a ready comma-separated string or a set of ids
 * collected from Category objects. Both loadResult and buildSerializable join the id set into that
 * string only when the string is empty. The params class is filled through fluent setters, and
 * buildSerializable copies its values into a serializable form.
 */
package de.lorletec.core.jobs.exercises;

import androidx.annotation.Keep;

import app.network.PermissionCheck;

import news.SimpleNewsListRequest;

import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.SerializableJobParamsFactory;
import de.lorletec.core.model.Category;

import exercises.Exercise;

import java.util.HashSet;
import java.util.List;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

@SuppressWarnings("unchecked")
public class GetExercisesListDataJob extends BaseJob<List<Exercise>> {

    /**
     * Set through GetExercisesListDataJobInjector.injectApi, and must be assigned before
     * loadResult runs.
     */
    NewsApi api;

    @Keep
    public GetExercisesListDataJob(JobParams eventId) {
        super(eventId);
    }

    public static GetExercisesListDataJobParams params(String eventId) {
        return new GetExercisesListDataJobParams(eventId);
    }

    @Override
    protected PermissionCheck<List<Exercise>> createResultHolder() {
        return new GetExercisesListDataJobRequest(eventId);
    }

    @Override
    protected List<Exercise> loadResult() {
        // The cast fails with a ClassCastException if the job was built with any other JobParams
        // subclass.
        GetExercisesListDataJobParams prms = (GetExercisesListDataJobParams) this.jobParams;
        // An explicit category string takes precedence over the id set. The ids {"a","b"} become
        // "a,b", in whatever order the HashSet yields. The joined value is written back into the
        // params.
        if (EmptyUtils.isEmpty(prms.category) && !EmptyUtils.isEmpty(prms.categoryIds)) {
            prms.category = SpanUtils.join(",", prms.categoryIds);
        }
        List<Exercise> exercises = api.getExercises(prms.category, prms.placeId, prms.search, prms.persist, prms.page, prms.limit).data;
        // In simple mode the result goes out only through the posted SimpleNewsListRequest.
        // publishResult is cleared and loadResult returns null.
        if (prms.simple) {
            // send SimpleNewsListRequest bus event
            publishResult = false;
            // The request is tagged with the job's page and eventId.
            SimpleNewsListRequest simpleRequest = new SimpleNewsListRequest(page, eventId);
            // Exercises are converted together with the callback stored in the params.
            simpleRequest.value = NewsSimple.fromExercises(exercises, prms.callback);
            bus.post(simpleRequest);
            return null;
        }
        return exercises;
    }

    public static class GetExercisesListDataJobParams extends JobParams<GetExercisesListDataJob> {
        public String category;
        /**
         * Filled only by addCategories, and used only while category is empty.
         */
        public HashSet<String> categoryIds;
        public boolean simple;

        public GetExercisesListDataJobParams(String eventId) {
            super(eventId);
        }

        /**
         * A null or empty list leaves categoryIds as it was. Otherwise the set is replaced with a
         * new one, categories with an empty id are skipped, and duplicate ids collapse into one
         * entry.
         */
        public GetExercisesListDataJobParams addCategories(List<Category> categories) {
            if (EmptyUtils.isEmpty(categories)) return this;
            categoryIds = new HashSet<>();
            for (Category temp : categories) {
                if (!EmptyUtils.isEmpty(temp.getId())) {
                    categoryIds.add(temp.getId());
                }
            }
            return this;
        }

        public GetExercisesListDataJobParams withCategory(String category) {
            this.category = category;
            return this;
        }

        public GetExercisesListDataJobParams withSimple() {
            this.simple = true;
            return this;
        }

        /**
         * Runs the same category join as loadResult before building, so the serialized form
         * carries the joined string rather than the id set.
         */
        public SerializableJobParams buildSerializable() {
            if (EmptyUtils.isEmpty(category) && !EmptyUtils.isEmpty(categoryIds)) {
                category = SpanUtils.join(",", categoryIds);
            }
            return SerializableJobParamsFactory.create(GetExercisesListDataJob.class, eventId)
                    .category(category)
                    .simple(simple)
                    .comment(origin)
                    .ingredients(sessionKey)
                    .languages(query)
                    .project(location)
                    .subproject(subProject)
                    .sort(country)
                    .select(placeId)
                    .languages(query)
                    .hasNextPage(force)
                    .page(page).limit(limit);
        }
    }

    public static class GetExercisesListDataJobRequest extends PermissionCheck<List<Exercise>> {
        public GetExercisesListDataJobRequest(String id) {
            super(id);
        }
    }
}
