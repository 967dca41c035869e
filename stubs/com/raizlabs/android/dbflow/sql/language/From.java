// Stands in for DBFlow's runtime (com.raizlabs.android.dbflow), which no registry serves:
// a SELECT or DELETE of one model's table, before its WHERE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class From<T> extends BaseModelQueriable<T> {
    private final String action;

    From(String action, Class<T> table, boolean select, boolean count) {
        super(table, select, count);
        this.action = action;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    @Override
    protected String getQuery(List<Object> args) {
        return action + " FROM " + FlowManager.getTableName(table);
    }
}
