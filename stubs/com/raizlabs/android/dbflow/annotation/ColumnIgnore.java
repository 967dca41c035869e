// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// marks a model field that has no column (the generated adapters leave it out).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ColumnIgnore {
}
