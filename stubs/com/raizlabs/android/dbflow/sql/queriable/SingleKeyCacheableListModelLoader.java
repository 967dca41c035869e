// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a list loader that reuses cached models by the key of each row.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleKeyCacheableListModelLoader<T> extends ListModelLoader<T> {

    public SingleKeyCacheableListModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T convertToData(FlowCursor cursor) {
        return CacheableLoading.fromCacheOrRow(getModelAdapter(), cursor);
    }
}
