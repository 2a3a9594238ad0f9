/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class LongProperty extends BaseProperty<LongProperty> {
    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Operator<Long> eq(long value) {
        return new Operator<>(getName(), true, (Long) value);
    }
}
