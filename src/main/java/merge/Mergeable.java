package merge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a stored record whose old value survives when the record is rebuilt from the
 * server (UserProfile copies these back with ReflectionUtils.copyAnnotatedFields).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mergeable {
}
