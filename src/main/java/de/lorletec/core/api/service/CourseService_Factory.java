package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.CourseApi;

import io.a_2;

/**
 * Every get creates a fresh CourseService from the provider's api; nothing is cached.
 */
public final class CourseService_Factory implements a_2 {
    private final a_2<CourseApi> apiProvider;

    public CourseService_Factory(a_2<CourseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static CourseService_Factory create(a_2<CourseApi> apiProvider) {
        return new CourseService_Factory(apiProvider);
    }

    public static CourseService newInstance(CourseApi courseApi) {
        return new CourseService(courseApi);
    }

    @Override
    public CourseService get() {
        return newInstance(apiProvider.get());
    }
}
