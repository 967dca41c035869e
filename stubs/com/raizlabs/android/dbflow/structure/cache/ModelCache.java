// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the models a caching adapter keeps by their key.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * @param <TModel>     the model
 * @param <CacheClass> the structure the models are kept in
 */
public class ModelCache<TModel, CacheClass> {
    private final Map<Object, TModel> models = new HashMap<>();

    /** Replaces any model kept under the same key. */
    public synchronized void addModel(Object id, TModel model) {
        models.put(id, model);
    }

    public synchronized TModel removeModel(Object id) {
        return models.remove(id);
    }

    public synchronized TModel get(Object id) {
        return models.get(id);
    }
}
