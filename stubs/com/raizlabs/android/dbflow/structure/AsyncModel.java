// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the writes of one model, run later on its database's transaction queue.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

/**
 * The writes return before they happen, so they can't report a result: the boolean ones give
 * false and insert gives -1.
 */
public class AsyncModel<TModel> {
    private final TModel model;

    public AsyncModel(TModel model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<TModel> adapter() {
        return FlowManager.getModelAdapter((Class<TModel>) model.getClass());
    }

    public boolean save() {
        executeTransaction(wrapper -> adapter().save(model, wrapper));
        return false;
    }

    public long insert() {
        executeTransaction(wrapper -> adapter().insert(model, wrapper));
        return -1;
    }

    public boolean update() {
        executeTransaction(wrapper -> adapter().update(model, wrapper));
        return false;
    }

    /** Queues the transaction on the model's database. */
    protected void executeTransaction(ITransaction transaction) {
        FlowManager.getDatabaseForTable(model.getClass()).beginTransactionAsync(transaction).execute();
    }
}
