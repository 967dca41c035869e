package de.lorletec.core.jobs.profile.stream;

import app.image.ImageConfig;

/**
 * Params of a timeline page of the community stream, loaded by StreamActivitiesJob: the global
 * stream, or the project's stream from the top, optionally filtered.
 */
public class StreamJobBuilder extends StreamActivitiesJob.StreamActivitiesParams {

    /**
     * The project's stream instead of the global one.
     */
    public boolean fromTop;
    /**
     * Narrows the stream (the project filter the stream endpoints take); null for none.
     */
    public String filter;

    public StreamJobBuilder(String eventId) {
        super(eventId);
    }

    public static StreamJobBuilder newParams(String eventId) {
        return new StreamJobBuilder(eventId);
    }

    public StreamJobBuilder setFromTop(boolean fromTop) {
        this.fromTop = fromTop;
        return this;
    }

    public StreamJobBuilder setFilter(String filter) {
        this.filter = filter;
        return this;
    }

    public StreamJobBuilder setStreamConfig(ImageConfig config) {
        setImageConfig(config);
        return this;
    }
}
