package de.lorletec.core.jobs;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

/**
 * The parameters of a job in a form that survives an intent or an upload: the job class, the event
 * id and named slots. The params classes put their fields into the slots under shared names
 * (origin as comment, location as project, country as sort, placeId as select, force as
 * hasNextPage, ...); toJobParams builds the params class the job takes and sets each slot on the
 * first of its field names that class has, so the values come back where they were taken from.
 */
public class SerializableJobParams implements Serializable {

    // slot name -> the field names it is read back into, the first one the params class has wins
    private static final Map<String, String[]> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("id", new String[]{"itemId", "locale", "id"});
        FIELDS.put("category", new String[]{"categoryFilter", "category"});
        FIELDS.put("categories", new String[]{"categoryIds", "categories"});
        FIELDS.put("subType", new String[]{"sectionType", "subType"});
        FIELDS.put("section", new String[]{"sectionType"});
        FIELDS.put("comment", new String[]{"origin", "comment"});
        FIELDS.put("ingredients", new String[]{"sessionKey"});
        FIELDS.put("project", new String[]{"location"});
        FIELDS.put("subproject", new String[]{"subProject"});
        FIELDS.put("sort", new String[]{"country"});
        FIELDS.put("select", new String[]{"placeId"});
        FIELDS.put("query", new String[]{"query"});
        FIELDS.put("text", new String[]{"text"});
        FIELDS.put("hasNextPage", new String[]{"force"});
        FIELDS.put("dailyGroup", new String[]{"refresh"});
        FIELDS.put("width", new String[]{"width", "imageWidth"});
        FIELDS.put("height", new String[]{"height", "imageHeight"});
    }

    private final Class jobClass;
    private final String eventId;
    private final LinkedHashMap<String, Serializable> slots = new LinkedHashMap<>();

    public SerializableJobParams(Class jobClass, String eventId) {
        this.jobClass = jobClass;
        this.eventId = eventId;
    }

    private SerializableJobParams put(String slot, Serializable value) {
        slots.put(slot, value);
        return this;
    }

    public SerializableJobParams id(String id) {
        return put("id", id);
    }

    public SerializableJobParams category(String category) {
        return put("category", category);
    }

    public SerializableJobParams categories(Serializable categories) {
        return put("categories", categories);
    }

    public SerializableJobParams subType(String subType) {
        return put("subType", subType);
    }

    public SerializableJobParams section(String section) {
        return put("section", section);
    }

    public SerializableJobParams comment(String comment) {
        return put("comment", comment);
    }

    public SerializableJobParams ingredients(String ingredients) {
        return put("ingredients", ingredients);
    }

    public SerializableJobParams project(String project) {
        return put("project", project);
    }

    public SerializableJobParams subproject(String subproject) {
        return put("subproject", subproject);
    }

    public SerializableJobParams onlyCF(Boolean onlyCF) {
        return put("onlyCF", onlyCF);
    }

    public SerializableJobParams onlyVT(Boolean onlyVT) {
        return put("onlyVT", onlyVT);
    }

    public SerializableJobParams onlyFNCF(Boolean onlyFNCF) {
        return put("onlyFNCF", onlyFNCF);
    }

    public SerializableJobParams onlyFNVT(Boolean onlyFNVT) {
        return put("onlyFNVT", onlyFNVT);
    }

    public SerializableJobParams includeFNVT(Boolean includeFNVT) {
        return put("includeFNVT", includeFNVT);
    }

    public SerializableJobParams includeFNCF(Boolean includeFNCF) {
        return put("includeFNCF", includeFNCF);
    }

    public SerializableJobParams simple(boolean simple) {
        return put("simple", simple);
    }

    public SerializableJobParams simpleType(int simpleType) {
        return put("simpleType", simpleType);
    }

    public SerializableJobParams removeMedia(boolean removeMedia) {
        return put("removeMedia", removeMedia);
    }

    public SerializableJobParams patch(boolean patch) {
        return put("patch", patch);
    }

    public SerializableJobParams sort(String sort) {
        return put("sort", sort);
    }

    public SerializableJobParams select(String select) {
        return put("select", select);
    }

    public SerializableJobParams languages(String query) {
        return put("query", query);
    }

    public SerializableJobParams languages(String query, String text) {
        return put("query", query).put("text", text);
    }

    public SerializableJobParams hasNextPage(boolean hasNextPage) {
        return put("hasNextPage", hasNextPage);
    }

    public SerializableJobParams dailyGroup(Boolean dailyGroup) {
        return put("dailyGroup", dailyGroup);
    }

    public SerializableJobParams cachedImageSize(int width, int height) {
        return put("width", width).put("height", height);
    }

    public SerializableJobParams page(Integer page) {
        return put("page", page);
    }

    public SerializableJobParams limit(Integer limit) {
        return put("limit", limit);
    }

    /**
     * Builds the job from toJobParams; null when no params could be made.
     */
    public BaseJob build() {
        JobParams params = toJobParams();
        return params == null ? null : params.build();
    }

    /**
     * A new params object of the class the job's constructor takes, with the event id and every
     * slot set; null when the job takes no params or they can't be made (logged). A slot whose
     * value is null, or whose field is missing or of another type, is left at its default.
     */
    public JobParams toJobParams() {
        try {
            JobParams params = newParams();
            if (params == null) return null;
            params.eventId = eventId;
            if (params.jobClass == null) params.jobClass = jobClass;
            for (Map.Entry<String, Serializable> e : slots.entrySet()) {
                if (e.getValue() == null) continue;
                String[] names = FIELDS.get(e.getKey());
                for (String name : names == null ? new String[]{e.getKey()} : names) {
                    if (setField(params, name, e.getValue())) break;
                }
            }
            return params;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    private JobParams newParams() throws Exception {
        for (Constructor c : jobClass.getConstructors()) {
            Class[] types = c.getParameterTypes();
            if (types.length != 1 || !JobParams.class.isAssignableFrom(types[0])
                    || Modifier.isAbstract(types[0].getModifiers())) continue;
            try {
                return (JobParams) types[0].getConstructor(String.class).newInstance(eventId);
            } catch (NoSuchMethodException e) {
                return (JobParams) types[0].getConstructor().newInstance();
            }
        }
        return null;
    }

    private static boolean setField(Object target, String name, Object value) {
        for (Class c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalArgumentException | IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }
}
