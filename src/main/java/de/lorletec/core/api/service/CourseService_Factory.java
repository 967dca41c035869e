/*
 * Supplies CourseService instances for javax.inject. Each get call builds a new service around the
 * api the held provider returns, and newInstance does the same from a given api.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.CourseApi;

import javax.inject.Provider;

public final class CourseService_Factory implements Provider {
    private final Provider<CourseApi> apiProvider;

    public CourseService_Factory(Provider<CourseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static CourseService_Factory create(Provider<CourseApi> apiProvider) {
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
