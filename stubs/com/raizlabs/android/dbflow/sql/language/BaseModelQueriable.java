// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// runs a built query on the table's database and turns its rows into models.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Without a DatabaseWrapper, a query runs at once on the calling thread against the writable
 * database of the table's database.
 */
public abstract class BaseModelQueriable<T> {
    protected final Class<T> table;
    final boolean select;
    final boolean count;

    BaseModelQueriable(Class<T> table, boolean select, boolean count) {
        this.table = table;
        this.select = select;
        this.count = count;
    }

    /** The SQL, with a '?' for each value; the values are added to args in order. */
    protected abstract String getQuery(List<Object> args);

    public Class<T> getTable() {
        return table;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private DatabaseWrapper writable() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        return wrapper.rawQuery(sql, args.toArray());
    }

    public List<T> queryList() {
        return queryList(writable());
    }

    /** Every matching row as a new model (or the cached one, for caching adapters). */
    public List<T> queryList(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            return adapter().getListModelLoader().load(cursor);
        } finally {
            cursor.close();
        }
    }

    public T querySingle() {
        return querySingle(writable());
    }

    /** The first matching row, or null when none matches. */
    public T querySingle(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args) + " LIMIT 1";
        FlowCursor cursor = wrapper.rawQuery(sql, args.toArray());
        try {
            return adapter().getSingleModelLoader().load(cursor);
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return hasData(writable());
    }

    /** For a count, whether it is above zero; otherwise whether any row matches. */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !count || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public long executeUpdateDelete() {
        return executeUpdateDelete(writable());
    }

    /** Runs a DELETE and returns the number of rows it removed. */
    public long executeUpdateDelete(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(getQuery(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindValue(i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        execute(writable());
    }

    public void execute(DatabaseWrapper wrapper) {
        if (select) {
            query(wrapper).close();
        } else {
            executeUpdateDelete(wrapper);
        }
    }

    /** The same query, run on the database's transaction queue. */
    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
