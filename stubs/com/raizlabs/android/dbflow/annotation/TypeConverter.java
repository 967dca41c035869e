// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// marks a class as a type converter that the database holder registers for its model type.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface TypeConverter {
}
