/*
 * Reads, writes, compares and copies object fields and calls methods by reflection, mostly
 * catching reflective failures and printing their stack traces instead of throwing. The Keep2
 * helpers list annotated fields across the whole class hierarchy and filter them by the
 * annotation's type and calculable attributes. copyFieldsByType and notifyChangedFields pair each
 * such field with a public source field named by Keep2.value or the field's own name.
 * getTrackedValues and joinAnnotatedNames look only at a class's own declared fields.
 */
package app.ui;

import static app.ui.EmptyUtils.isEmpty;
import static app.ui.EqualityUtils.objectsEqual;

import android.util.ArrayMap;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import annotation.Keep2;
import annotations.SettingKey;

/**
 * Reflection utilities for field and method manipulation.
 */
public class ReflectionUtils {

    /**
     * Looks only at methods declared on the object's runtime class, not inherited ones, with at
     * most one parameter type. A null params or null paramType calls the method without arguments;
     * otherwise params are passed through. Any reflective failure, including an exception thrown
     * by the method itself as InvocationTargetException, prints a trace and returns null, and the
     * result cast is unchecked.
     */
    public static <RESULT> RESULT invokeMethod(Object object, String methodName, Class<?> paramType, Object... params) {
        try {
            String className = object.getClass().getName();
            Class<?> innerClass = Class.forName(className);

            if (params == null) {
                Method method = innerClass.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return (RESULT) method.invoke(object);
            }

            Method method;
            if (paramType == null) {
                method = innerClass.getDeclaredMethod(methodName);
            } else {
                method = innerClass.getDeclaredMethod(methodName, paramType);
            }

            method.setAccessible(true);
            if (paramType == null) {
                return (RESULT) method.invoke(object);
            } else {
                return (RESULT) method.invoke(object, params);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies fields with specified annotation from source to target object.
     */
    public static void copyAnnotatedFields(Object to, Object from, Class<? extends Annotation> annotation) {
        if (from == null) return;

        // Fields are listed from the source's class chain and set straight onto the target, so the
        // target is expected to be of that class; each field that fails through access or type is
        // printed and skipped.
        List<Field> fields = getFieldsWithAnnotation(from.getClass(), annotation);
        if (isEmpty(fields)) return;

        for (Field field : fields) {
            try {
                field.set(to, field.get(from));
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies @Keep2 fields by type from source to target object.
     */
    public static void copyFieldsByType(Object to, Object from, int type, boolean skipCalculable, boolean keepFieldName) {
        if (from == null) return;

        HashMap<Field, Annotation> fieldMap = getAnnotatedFields(to.getClass(), Keep2.class);
        if (isEmpty(fieldMap)) return;

        Class<?> fromClass = from.getClass();

        for (Map.Entry<Field, Annotation> entry : fieldMap.entrySet()) {
            try {
                Keep2 annotation = (Keep2) entry.getValue();
                if (skipCalculable && annotation.calculable()) continue;
                if (annotation.type() != type) {
                    continue;
                }

                Field field = entry.getKey();
                String name;
                if (keepFieldName) {
                    name = field.getName();
                } else {
                    name = annotation.value();
                    if (isEmpty(name)) name = field.getName();
                }

                // getField finds public fields only, inherited ones included; a missing or
                // inaccessible source field is skipped silently, while an IllegalArgumentException
                // from a type mismatch is not caught.
                Field fromField = fromClass.getField(name);

                Object value = fromField.get(from);
                field.set(to, value);

            } catch (ReflectiveOperationException ignored) {
                // no need to handle
            }

        }
    }

    public interface FieldChangeListener {
        /**
         * Receives the resolved source-side name, the target Field and the source value; an
         * IllegalAccessException it throws is caught and printed by notifyChangedFields.
         */
        void onFieldChanged(String name, Field field, Object value) throws IllegalAccessException;
    }


    /**
     * Only reports differences: for each non-calculable Keep2 field of the given type it compares
     * the target's value with the source field of the resolved name and calls the listener when
     * objectsEqual returns false, without writing anything.
     */
    public static void notifyChangedFields(Object to, Object from, FieldChangeListener listener, int type) {
        if (from == null) return;

        HashMap<Field, Annotation> fieldMap = getAnnotatedFields(to.getClass(), Keep2.class);
        if (isEmpty(fieldMap)) return;

        Class<?> fromClass = from.getClass();

        for (Map.Entry<Field, Annotation> entry : fieldMap.entrySet()) {
            try {
                Keep2 annotation = (Keep2) entry.getValue();
                if (annotation.calculable() || annotation.type() != type) continue;

                Field field = entry.getKey();
                String name = annotation.value();
                if (isEmpty(name)) name = field.getName();

                Object value = field.get(to);

                Field fromField = fromClass.getField(name);
                Object fromValue = fromField.get(from);

                if (!objectsEqual(value, fromValue)) {
                    listener.onFieldChanged(name, field, fromValue);
                }

            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both objects are read through the fields of object's class, so previousObject must be of
     * that class or a subclass. Returns false for a null previousObject or a class with no Keep2
     * fields, and true when every Keep2 field of the given type is equal, including when none has
     * that type; a field that cannot be read is printed and passed over as equal.
     */
    public static <ITEM> boolean annotatedFieldsEqual(ITEM object, ITEM previousObject, int annotationType) {
        if (previousObject == null) {
            return false;
        }

        HashMap<Field, Annotation> fieldMap = getAnnotatedFields(object.getClass(), Keep2.class);
        if (isEmpty(fieldMap)) {
            return false;
        }

        for (Map.Entry<Field, Annotation> entry : fieldMap.entrySet()) {
            try {
                Keep2 annotation = (Keep2) entry.getValue();
                if (annotation.type() != annotationType) {
                    continue;
                }

                Field field = entry.getKey();
                Object previousValue = field.get(previousObject);
                Object newValue = field.get(object);

                if (!objectsEqual(previousValue, newValue)) {
                    return false;
                }

            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    private static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks up through every superclass, collecting declared fields of any visibility with
        // subclass fields first; interfaces are not visited.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields;
    }

    public static HashMap<Field, Annotation> getAnnotatedFields(Class<?> clazz, Class<? extends Annotation> annotationClass) {
        List<Field> fields = getAllFields(clazz);
        // Null only when the whole chain declares no fields; fields that are present but not
        // annotated give an empty map. HashMap keys leave the iteration order seen by callers
        // unspecified.
        if (isEmpty(fields)) return null;

        HashMap<Field, Annotation> fieldMap = new HashMap<>();

        for (Field field : fields) {
            Annotation annotation = field.getAnnotation(annotationClass);
            if (annotation != null) {
                fieldMap.put(field, annotation);
            }
        }

        return fieldMap;
    }

    private static List<Field> getFieldsWithAnnotation(final Class<?> cls, Class<? extends Annotation> annotation) {
        List<Field> fields = getAllFields(cls);
        // Same null-versus-empty rule as getAnnotatedFields, but keeps the subclass-first order.
        if (isEmpty(fields)) return null;

        List<Field> validFields = new ArrayList<>();

        for (final Field field : fields) {
            if (field.isAnnotationPresent(annotation)) {
                validFields.add(field);
            }
        }

        return validFields;
    }

    public static Map<String, Object> getTrackedValues(Class<?> clazz, Object object) {
        // Inherited fields are not examined, and only Keep2 fields with trackUpdates set are
        // collected, keyed by field name; a null value is stored rather than skipped, and a field
        // that cannot be read is printed and left out.
        Field[] fields = clazz.getDeclaredFields();
        if (isEmpty(fields)) return null;

        Map<String, Object> trackedFields = new ArrayMap<>();

        for (Field field : fields) {
            try {
                Keep2 keep2 = field.getAnnotation(Keep2.class);
                if (keep2 == null) {
                    continue;
                }

                if (keep2.trackUpdates()) {

                    Object value = field.get(object);
                    if (value instanceof Boolean) {
                        Object val = field.get(object);
                        boolean boolValue = Boolean.TRUE.equals(val);
                        trackedFields.put(field.getName(), boolValue);
                    } else {
                        trackedFields.put(field.getName(), field.get(object));
                    }
                }

            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }

        return trackedFields;
    }

    public static <RESULT> RESULT getFieldValue(Class<?> clazz, Object object, String fieldName) {
        try {
            // Only fields declared on clazz itself are found, and setAccessible lets private ones
            // be read. A missing field gives null, which looks the same as a field holding null.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (RESULT) field.get(object);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <RESULT> RESULT getFieldValue(Object object, Field field) {
        try {
            // There is no setAccessible here, so the Field must already be accessible.
            return (RESULT) field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <RESULT> RESULT getStaticFieldValue(String className, String fieldName) {
        try {
            // Class.forName also initialises the class, running its static initialisers; getField
            // sees public fields, inherited ones included, and reads with a null receiver, so the
            // field must be static.
            Class<?> innerClass = Class.forName(className);
            Field field = innerClass.getField(fieldName);
            return (RESULT) field.get(null);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String joinAnnotatedNames(Class<?> type, String prefix) {
        StringBuilder fields = new StringBuilder();
        Field[] typeFields = type.getDeclaredFields();

        boolean isFirst = true;
        for (Field typeField : typeFields) {
            Annotation[] annotations = typeField.getDeclaredAnnotations();
            if (isEmpty(annotations)) continue;

            for (Annotation annotation : annotations) {
                if (annotation instanceof SettingKey) {
                    // The comma goes before every entry but the first, so no separator trails;
                    // e.g. prefix "p." with field a (empty value) and field b (value "x") gives
                    // "p.a,p.x".
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        fields.append(",");
                    }

                    String value = ((SettingKey) annotation).value();
                    if (value.isEmpty()) {
                        fields.append(prefix).append(typeField.getName());
                    } else {
                        fields.append(prefix).append(value);
                    }

                    // Stops at the first SettingKey, so each field adds one name at most.
                    break;
                }

            }

        }
        return fields.toString();
    }

    public static Method getMethod(String className, String methodName, Class<?>... parameters) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method;
            // A null parameters array is treated as no parameters; setAccessible lets private
            // methods be called, and any failure returns null, which invokeStatic then ignores.
            if (parameters != null) {
                method = clazz.getDeclaredMethod(methodName, parameters);
            } else {
                method = clazz.getDeclaredMethod(methodName);
            }
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void invokeStatic(Method method, Object... arguments) {
        if (method == null) return;

        try {
            // The null receiver means the method must be static; the result is dropped, and
            // reflective failures, including exceptions thrown by the method, are printed.
            method.invoke(null, arguments);

        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void setFieldValue(Class<?> clazz, Object object, String fieldName, Object value) {
        try {
            // Declared on clazz only; setAccessible allows private fields, and a missing field
            // prints a trace and changes nothing.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);

        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void setFieldValue(Object object, Field field, Object value) {
        try {
            field.set(object, value);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
