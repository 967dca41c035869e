// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// turns the first row of a cursor into a model.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SingleModelLoader<T> {
    private final Class<T> modelClass;

    public SingleModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    protected ModelAdapter<T> getModelAdapter() {
        return FlowManager.getModelAdapter(modelClass);
    }

    /** The model of the first row, or null for an empty cursor. */
    public T load(FlowCursor cursor) {
        return cursor.moveToFirst() ? convertToData(cursor) : null;
    }

    /** A new model filled from the cursor's current row. */
    protected T convertToData(FlowCursor cursor) {
        T model = getModelAdapter().newInstance();
        getModelAdapter().loadFromCursor(cursor, model);
        return model;
    }
}
