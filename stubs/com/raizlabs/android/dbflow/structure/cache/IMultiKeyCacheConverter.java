// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// makes one cache key from the values of a table's several key columns.
package com.raizlabs.android.dbflow.structure.cache;

public interface IMultiKeyCacheConverter<CacheKey> {

    CacheKey getCachingKey(Object[] values);
}
