// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// the WHERE and ORDER BY of a query; the values of the conditions are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class Where<T> extends BaseModelQueriable<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();

    Where(From<T> from) {
        super(from.table, from.select, from.count);
        this.from = from;
    }

    /** Adds a condition; all conditions must hold. */
    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",")
                .append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    @Override
    protected String getQuery(List<Object> args) {
        StringBuilder query = new StringBuilder();
        if (!conditions.isEmpty()) {
            conditions.appendConditionToQuery(query, args);
            query.insert(0, " WHERE ");
        }
        return from.getQuery(args) + query + orderBy;
    }
}
