/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: the members the app calls, on Android's SQLite. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Writes and reads one model class through the generated *_Table subclass's binds and queries. */
public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract void updateAutoIncrement(TModel model, Number id);

    public abstract Number getAutoIncrementingId(TModel model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public DatabaseWrapper getDatabaseWrapper() {
        return databaseDefinition.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return getDatabaseWrapper().getDatabase();
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(TModel model) {
        // DBFlow notifies registered model-change listeners after each successful save, insert,
        // update or delete. Nothing here sends any such notice, so a listener would never hear of
        // these writes.
        return (exists(model, getDatabaseWrapper()) && update(model)) || insert(model) > 0;
    }

    /** Inserts the row and gives the model the id SQLite assigned. */
    public long insert(TModel model) {
        // DBFlow caches the compiled insert statement. This compiles a new statement on every
        // insert and never closes it.
        DatabaseStatement statement = new DatabaseStatement(getDatabase().compileStatement(getInsertStatementQuery()));
        bindToInsertStatement(statement, model, 0);
        long id = statement.executeInsert();
        if (id > 0) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean update(TModel model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return getDatabase().update(getTableName(), values, where.toString(), args.toArray(new String[0])) > 0;
    }

    public boolean delete(TModel model) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return getDatabase().delete(getTableName(), where.toString(), args.toArray(new String[0])) > 0;
    }
}
