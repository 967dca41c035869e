// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a comparison of one column with values that are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * `column` = ?, `column` LIKE ?, or `column` IN (?,...). Comparing with null gives IS NULL.
 */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final List<Object> values;

    private Operator(String column, String operation, List<Object> values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    public static <T> Operator<T> op(String column, String operation, Object value) {
        List<Object> values = new ArrayList<>(1);
        values.add(value);
        return new Operator<>(column, operation, values);
    }

    public static <T> Operator<T> in(String column, Collection<?> values) {
        return new Operator<>(column, "IN", new ArrayList<Object>(values));
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column);
        if ("IN".equals(operation)) {
            query.append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
            }
            query.append(')');
            args.addAll(values);
        } else if (values.get(0) == null && "=".equals(operation)) {
            query.append(" IS NULL");
        } else {
            query.append(operation.equals("=") ? "=" : " " + operation + " ").append('?');
            args.add(values.get(0));
        }
    }
}
