/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/** Maps each model class to the database that holds its table. */
public abstract class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }
}
