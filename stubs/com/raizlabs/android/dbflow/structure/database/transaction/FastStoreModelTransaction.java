// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// inserts a list of models with one compiled statement, in one transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FastStoreModelTransaction<TModel> implements ITransaction {
    private final ModelAdapter<TModel> adapter;
    private final List<TModel> models;

    private FastStoreModelTransaction(Builder<TModel> builder) {
        this.adapter = builder.adapter;
        this.models = builder.models;
    }

    public static <TModel> Builder<TModel> insertBuilder(ModelAdapter<TModel> adapter) {
        return new Builder<>(adapter);
    }

    /** A model whose key is stored already makes the insert, and so the transaction, fail. */
    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        adapter.insertAll(models, databaseWrapper);
    }

    public static final class Builder<TModel> {
        private final ModelAdapter<TModel> adapter;
        private final List<TModel> models = new ArrayList<>();

        Builder(ModelAdapter<TModel> adapter) {
            this.adapter = adapter;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            this.models.addAll(models);
            return this;
        }

        public FastStoreModelTransaction<TModel> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
