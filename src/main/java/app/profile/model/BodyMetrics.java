package app.profile.model;

import json.JsonName;

public class BodyMetrics {

    @JsonName("height") public Float height;
    @JsonName("weight") public Float weight;
    @JsonName("fat") public Float fat;

    /**
     * Each getter returns 0 for a missing value, so the boxed result is never null.
     */
    public Float getFat() {
        return fat == null ? 0f : fat;
    }

    public Float getHeight() {
        return height == null ? 0f : height;
    }

    public Float getWeight() {
        return weight == null ? 0f : weight;
    }
}
