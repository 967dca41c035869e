/*
 * Inserts one model row on a background transaction and falls back to delete-then-insert when the
 * first insert throws an SQLiteException. The constructor looks up the adapter for the model's
 * runtime class and builds a one-model ProcessModelTransaction, and insert() only submits that
 * prebuilt transaction.
 */
package app.session;

import android.database.sqlite.SQLiteException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.AsyncModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

/**
 * Executes a DB-flow AsyncModel insert using a transaction.
 * In case of failure, the data stored will be deleted and then newly inserted.
 */
public class AsyncInsertModel<TModel> extends AsyncModel<TModel> {
    private ModelAdapter<TModel> modelAdapter;
    private ProcessModelTransaction<TModel> transaction;

    public AsyncInsertModel(TModel model) {
        super(model);
        modelAdapter = FlowManager.getModelAdapter((Class<TModel>) model.getClass());
        transaction = new ProcessModelTransaction.Builder<TModel>(
                new ProcessModelTransaction.ProcessModel<TModel>() {
                    @Override
                    public void processModel(TModel model, DatabaseWrapper wrapper) {
                        try {
                            modelAdapter.insert(model, wrapper);
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                            // The delete drops the row the adapter matches for this model, so the
                            // repeated insert can write it anew inside the same transaction.
                            modelAdapter.delete(model, wrapper);
                            modelAdapter.insert(model, wrapper);
                        }
                    }
                }).add(model).build();
    }

    @Override
    public long insert() {
        executeTransaction(transaction);
        // The transaction runs asynchronously, so no row id is known here and -1 is returned every
        // time.
        return -1;
    }
}
