// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// an ITransaction queued on its database's transaction thread, with callbacks on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The work runs inside one SQL transaction on the database's queue thread, one transaction after
 * another in the order they were queued: all of its writes apply, or none. Success is then
 * reported on the main thread; a failure is thrown on the queue thread.
 */
public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private static Handler mainHandler;

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Success success;

    private Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
        this.success = builder.success;
    }

    /** Queues the transaction and returns at once. */
    public void execute() {
        databaseDefinition.getTransactionQueue().execute(this::executeSync);
    }

    /** Runs the transaction on the calling thread. */
    public void executeSync() {
        databaseDefinition.executeTransaction(transaction);
        if (success != null) {
            runOnMainThread(() -> success.onSuccess(this));
        }
    }

    static synchronized void runOnMainThread(Runnable runnable) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;
        private Success success;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        /** Builds and queues the transaction. */
        public void execute() {
            build().execute();
        }
    }
}
