/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/** column = value or column != value; a null value is matched with IS (NOT) NULL. */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final boolean equal;
    private final T value;

    public Operator(String column, boolean equal, T value) {
        this.column = column;
        this.equal = equal;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append(QueryBuilder.quoteIfNeeded(column));
        if (value == null) {
            sql.append(equal ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(equal ? "=?" : "!=?");
            args.add(String.valueOf(value));
        }
    }
}
