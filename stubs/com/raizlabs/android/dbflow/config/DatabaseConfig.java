// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// names one database class that FlowManager.init opens.
package com.raizlabs.android.dbflow.config;

public final class DatabaseConfig {
    private final Class<?> databaseClass;

    private DatabaseConfig(Builder builder) {
        this.databaseClass = builder.databaseClass;
    }

    public static Builder builder(Class<?> databaseClass) {
        return new Builder(databaseClass);
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    public static final class Builder {
        private final Class<?> databaseClass;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
