// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// runs a query inside a transaction and hands its list of models to a callback.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<TResult> implements ITransaction {

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    private final BaseModelQueriable<TResult> queriable;
    private final QueryResultListCallback<TResult> listCallback;

    public QueryTransaction(BaseModelQueriable<TResult> queriable,
                            QueryResultListCallback<TResult> listCallback) {
        this.queriable = queriable;
        this.listCallback = listCallback;
    }

    /** The callback gets the list on the main thread. */
    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<TResult> result = queriable.queryList(databaseWrapper);
        if (listCallback != null) {
            Transaction.runOnMainThread(() -> listCallback.onListQueryResult(this, result));
        }
    }
}
