/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a model's table. */
public interface IProperty<P extends IProperty> {
    String getName();
}
