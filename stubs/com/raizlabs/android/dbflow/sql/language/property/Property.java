/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> extends BaseProperty<Property<T>> {
    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getName(), true, value);
    }

    public Operator<T> isNot(T value) {
        return new Operator<>(getName(), false, value);
    }
}
