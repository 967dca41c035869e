// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the saver of tables with an auto-increment key.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A model that has an id already is inserted with it (the compiled query with the key column);
 * one without is inserted without the key, and the id SQLite assigns is written back.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        if (!adapter.hasAutoIncrement(model)) {
            return super.insert(model, wrapper);
        }
        DatabaseStatement statement = adapter.getCompiledStatement(wrapper);
        try {
            adapter.bindToStatement(statement, model);
            long id = statement.executeInsert();
            if (id > -1) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
