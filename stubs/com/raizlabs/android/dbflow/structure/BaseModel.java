// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the base of the app's table models, which write themselves through their registered adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Each call writes at once, on the calling thread; {@link #async()} queues the write instead.
 * Holds no state of its own, so the models' JSON and parcels stay as they are.
 */
@SuppressWarnings("unchecked")
public class BaseModel {

    public ModelAdapter getModelAdapter() {
        return FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean delete(DatabaseWrapper wrapper) {
        return getModelAdapter().delete(this, wrapper);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    /** Reads this model's row back into it. */
    public void load() {
        getModelAdapter().load(this);
    }

    public void load(DatabaseWrapper wrapper) {
        getModelAdapter().load(this, wrapper);
    }

    public AsyncModel<? extends BaseModel> async() {
        return new AsyncModel<>(this);
    }
}
