// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a query run on the transaction queue, with its result handed to a callback.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<T> {
    private final BaseModelQueriable<T> queriable;
    private QueryTransaction.QueryResultListCallback<T> listCallback;

    public AsyncQuery(BaseModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    /** The list of results is handed over on the main thread. */
    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.listCallback = callback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(queriable.getTable())
                .beginTransactionAsync(new QueryTransaction<>(queriable, listCallback))
                .execute();
    }
}
