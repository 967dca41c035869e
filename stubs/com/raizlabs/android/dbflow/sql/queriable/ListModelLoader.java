// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// turns every row of a cursor into a model.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader<T> {
    private final Class<T> modelClass;

    public ListModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    protected ModelAdapter<T> getModelAdapter() {
        return FlowManager.getModelAdapter(modelClass);
    }

    /** One model a row, in the cursor's order, in an ArrayList. */
    public List<T> load(FlowCursor cursor) {
        List<T> models = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                models.add(convertToData(cursor));
            } while (cursor.moveToNext());
        }
        return models;
    }

    protected T convertToData(FlowCursor cursor) {
        T model = getModelAdapter().newInstance();
        getModelAdapter().loadFromCursor(cursor, model);
        return model;
    }
}
