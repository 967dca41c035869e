// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// writes one model through its adapter's compiled INSERT, UPDATE and DELETE statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    /** Updates the row when the model exists, and inserts it when it doesn't or no row changed. */
    public boolean save(T model, DatabaseWrapper wrapper) {
        boolean saved = modelAdapter.exists(model, wrapper) && update(model, wrapper);
        if (!saved) {
            saved = insert(model, wrapper) > -1;
        }
        return saved;
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getInsertStatement(wrapper);
        try {
            return insert(model, statement, wrapper);
        } finally {
            statement.close();
        }
    }

    /**
     * Inserts with a statement compiled from the adapter's insert query, so one statement can serve
     * many models. Returns the new row id; a key that exists already throws SQLiteException.
     */
    public long insert(T model, DatabaseStatement statement, DatabaseWrapper wrapper) {
        modelAdapter.bindToInsertStatement(statement, model);
        long id = statement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    /** Whether a row was changed. */
    public boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getUpdateStatement(wrapper);
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    /** Whether a row was deleted; a deleted model's auto-increment id goes back to 0. */
    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getDeleteStatement(wrapper);
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                modelAdapter.updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
