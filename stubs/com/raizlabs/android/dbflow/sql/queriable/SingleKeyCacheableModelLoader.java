// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a row loader that returns the cached model when one with the row's key is cached.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleKeyCacheableModelLoader<T> extends SingleModelLoader<T> {

    public SingleKeyCacheableModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    /** The key column must be among the selected columns. */
    @Override
    protected T convertToData(FlowCursor cursor) {
        return CacheableLoading.fromCacheOrRow(getModelAdapter(), cursor);
    }
}

/** The cache lookup both cacheable loaders share. */
final class CacheableLoading {

    private CacheableLoading() {
    }

    static <T> T fromCacheOrRow(ModelAdapter<T> adapter, FlowCursor cursor) {
        Object key = adapter.getCachingColumnValueFromCursor(cursor);
        T model = adapter.getModelCache().get(key);
        if (model == null) {
            model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            adapter.getModelCache().addModel(key, model);
        }
        return model;
    }
}
