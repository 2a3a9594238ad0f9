/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: its SQL with a ? for each value, the values going to args. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
