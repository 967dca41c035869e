package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ReflectionUtils copies from a loaded object into a stored one. value names
 * the source field when it differs from the Java name; type groups the fields copied together;
 * calculable fields are skipped when the caller asks to; trackUpdates marks fields whose changes
 * are watched.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Keep2 {
    String value() default "";

    int type() default 0;

    boolean calculable() default false;

    boolean trackUpdates() default false;
}
