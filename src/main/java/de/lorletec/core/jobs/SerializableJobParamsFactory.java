/*
 * Builds a SerializableJobParams by passing a job class and event id to its constructor.
 */
package de.lorletec.core.jobs;

public class SerializableJobParamsFactory {

    public static SerializableJobParams create(Class jobClass, String eventId) {
        return new SerializableJobParams(jobClass, eventId);
    }
}
