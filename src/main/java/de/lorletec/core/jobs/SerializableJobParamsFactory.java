package de.lorletec.core.jobs;

public class SerializableJobParamsFactory {

    /**
     * Creates a new SerializableJobParams on every call.
     */
    public static SerializableJobParams create(Class jobClass, String eventId) {
        SerializableJobParams jobParams = new SerializableJobParams(jobClass, eventId);
        return jobParams;
    }
}
