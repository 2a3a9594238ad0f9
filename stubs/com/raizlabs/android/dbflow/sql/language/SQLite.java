/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(false);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(true);
    }

    /** Builds a delete of the whole table; as in DBFlow, nothing runs until it is executed. */
    public static <T> From<T> delete(Class<T> table) {
        return new From<>(table, false);
    }
}
