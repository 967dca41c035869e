// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// writes a collection of models with one saver.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public class ListModelSaver<T> {
    private final ModelSaver<T> modelSaver;

    public ListModelSaver(ModelSaver<T> modelSaver) {
        this.modelSaver = modelSaver;
    }

    public ModelSaver<T> getModelSaver() {
        return modelSaver;
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            saved(model, modelSaver.save(model, wrapper));
        }
    }

    /** One insert statement is compiled for all models. */
    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        if (models.isEmpty()) {
            return;
        }
        DatabaseStatement statement = modelSaver.getModelAdapter().getInsertStatement(wrapper);
        try {
            for (T model : models) {
                saved(model, modelSaver.insert(model, statement, wrapper) > 0);
            }
        } finally {
            statement.close();
        }
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            saved(model, modelSaver.update(model, wrapper));
        }
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            deleting(model);
            modelSaver.delete(model, wrapper);
        }
    }

    /** Called after each write of a model, with whether it was written. */
    protected void saved(T model, boolean written) {
    }

    /** Called before each model is deleted. */
    protected void deleting(T model) {
    }
}
