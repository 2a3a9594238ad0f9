/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty<P> {
    private final String name;

    protected BaseProperty(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
