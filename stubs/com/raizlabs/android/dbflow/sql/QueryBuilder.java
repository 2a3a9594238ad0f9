/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Puts a name in back quotes unless it already has them. */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
