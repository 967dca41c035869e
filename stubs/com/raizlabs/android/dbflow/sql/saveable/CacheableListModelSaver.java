// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a list saver that keeps the adapter's model cache in step with what it writes.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class CacheableListModelSaver<T> extends ListModelSaver<T> {

    public CacheableListModelSaver(ModelSaver<T> modelSaver) {
        super(modelSaver);
    }

    /** A written model is cached under its key. */
    @Override
    protected void saved(T model, boolean written) {
        if (written) {
            ModelAdapter<T> adapter = getModelSaver().getModelAdapter();
            adapter.getModelCache().addModel(adapter.getCachingId(model), model);
        }
    }

    /** A model leaves the cache before its row is deleted. */
    @Override
    protected void deleting(T model) {
        ModelAdapter<T> adapter = getModelSaver().getModelAdapter();
        adapter.getModelCache().removeModel(adapter.getCachingId(model));
    }
}
