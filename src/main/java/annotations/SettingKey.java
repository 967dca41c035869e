package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a project setting field: ReflectionUtils copies the marked fields from loaded settings
 * into stored ones and joins their keys for the API's field list. value is the key in the API
 * when it differs from the Java name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingKey {
    String value() default "";
}
