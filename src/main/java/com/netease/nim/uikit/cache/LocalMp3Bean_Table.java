/*
 * Maps LocalMp3Bean objects to the LocalMp3Bean SQLite table for DBFlow. It names the five columns
 * as typed properties, writes a model into ContentValues or a prepared statement, reads a model
 * back from a cursor, and builds the primary-key condition used by exists. The insert paths leave
 * out id so SQLite assigns it, and updateAutoIncrement then copies the new key onto the model. The
 * full paths include id. Column order in the bind methods must match the placeholder order of the
 * two INSERT strings.
 */
package com.netease.nim.uikit.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class LocalMp3Bean_Table extends ModelAdapter<LocalMp3Bean> {

    /**
     * Primary Key
     */
    public static final LongProperty id = new LongProperty(LocalMp3Bean.class, "id");

    public static final IntProperty downloadStatus = new IntProperty(LocalMp3Bean.class, "downloadStatus");

    public static final Property<String> downloadPath = new Property<String>(LocalMp3Bean.class, "downloadPath");

    public static final Property<String> mp3UUidName = new Property<String>(LocalMp3Bean.class, "mp3UUidName");

    public static final Property<String> mp3Name = new Property<String>(LocalMp3Bean.class, "mp3Name");

    /**
     * Lists the columns in the same order as the creation query, with id first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, downloadStatus, downloadPath, mp3UUidName, mp3Name};

    public LocalMp3Bean_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<LocalMp3Bean> getModelClass() {
        return LocalMp3Bean.class;
    }

    @Override
    public final String getTableName() {
        return "`LocalMp3Bean`";
    }

    @Override
    @SuppressWarnings("unchecked")
    public final BaseProperty getProperty(String columnName) {
        // The name is first put in its backtick-quoted form, so both id and `id` reach the same
        // case. A name that is not a column of this table throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`downloadStatus`": {
                return downloadStatus;
            }
            case "`downloadPath`": {
                return downloadPath;
            }
            case "`mp3UUidName`": {
                return mp3UUidName;
            }
            case "`mp3Name`": {
                return mp3Name;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(LocalMp3Bean model, Number id) {
        // Receives the key that SQLite assigned after an insert that left id out, narrowed with
        // longValue.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(LocalMp3Bean model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, LocalMp3Bean model) {

        // id is left out here so the database picks it. bindToContentValues adds it for writes
        // that need the full row.
        values.put("`downloadStatus`", model.getDownloadStatus());

        String refdownloadPath = model.getDownloadPath();
        if (refdownloadPath == null) {
            refdownloadPath = null;
        }
        values.put("`downloadPath`", refdownloadPath);

        String refmp3UUidName = model.getMp3UUidName();
        if (refmp3UUidName == null) {
            refmp3UUidName = null;
        }
        values.put("`mp3UUidName`", refmp3UUidName);

        String refmp3Name = model.getMp3Name();
        if (refmp3Name == null) {
            refmp3Name = null;
        }
        values.put("`mp3Name`", refmp3Name);
    }

    @Override
    public final void bindToContentValues(ContentValues values, LocalMp3Bean model) {
        values.put("`id`", model.getId());
        // Writing id first and then delegating keeps the four shared columns in one place.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, LocalMp3Bean model, int start) {

        // Positions are offset by start. With start 0 the four values fill placeholders 1 to 4 of
        // the insert query. bindToStatement passes 1, so they fill 2 to 5, after id at 1.
        statement.bindLong(1 + start, model.getDownloadStatus());

        String refdownloadPath = model.getDownloadPath();
        // A null string is bound as SQL NULL rather than as text.
        if (refdownloadPath != null) {
            statement.bindString(2 + start, refdownloadPath);
        } else {
            statement.bindNull(2 + start);
        }

        String refmp3UUidName = model.getMp3UUidName();
        if (refmp3UUidName != null) {
            statement.bindString(3 + start, refmp3UUidName);
        } else {
            statement.bindNull(3 + start);
        }

        String refmp3Name = model.getMp3Name();
        if (refmp3Name != null) {
            statement.bindString(4 + start, refmp3Name);
        } else {
            statement.bindNull(4 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, LocalMp3Bean model) {
        // id goes to placeholder 1 of the five in the compiled query, ahead of the shared columns.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `LocalMp3Bean`(`downloadStatus`,`downloadPath`,`mp3UUidName`,`mp3Name`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LocalMp3Bean`(`id`,`downloadStatus`,`downloadPath`,`mp3UUidName`,`mp3Name`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // mp3UUidName is unique and a duplicate insert fails. This is why
        // LocalMp3BeanManager.insertData removes an older row with the same name before saving.
        return "CREATE TABLE IF NOT EXISTS `LocalMp3Bean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`downloadStatus` INTEGER,`downloadPath` TEXT,`mp3UUidName` TEXT UNIQUE ON CONFLICT FAIL,`mp3Name` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, LocalMp3Bean model) {
        // getColumnIndex returns -1 when the cursor lacks the column, so partial selections still
        // load. A missing or NULL id becomes 0L.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0L);
        }

        int index_downloadStatus = cursor.getColumnIndex("downloadStatus");
        if (index_downloadStatus != -1 && !cursor.isNull(index_downloadStatus)) {
            model.setDownloadStatus(cursor.getInt(index_downloadStatus));
        } else {
            // Missing or NULL numbers fall back to 0 and missing or NULL strings fall back to
            // null. Every field is set on both branches, so a reused model keeps no earlier
            // values.
            model.setDownloadStatus(0);
        }

        int index_downloadPath = cursor.getColumnIndex("downloadPath");
        if (index_downloadPath != -1 && !cursor.isNull(index_downloadPath)) {
            model.setDownloadPath(cursor.getString(index_downloadPath));
        } else {
            model.setDownloadPath(null);
        }

        int index_mp3UUidName = cursor.getColumnIndex("mp3UUidName");
        if (index_mp3UUidName != -1 && !cursor.isNull(index_mp3UUidName)) {
            model.setMp3UUidName(cursor.getString(index_mp3UUidName));
        } else {
            model.setMp3UUidName(null);
        }

        int index_mp3Name = cursor.getColumnIndex("mp3Name");
        if (index_mp3Name != -1 && !cursor.isNull(index_mp3Name)) {
            model.setMp3Name(cursor.getString(index_mp3Name));
        } else {
            model.setMp3Name(null);
        }
    }

    @Override
    public final boolean exists(LocalMp3Bean model, DatabaseWrapper wrapper) {
        // An id of 0 or less marks an unsaved model, so the count query is skipped and false is
        // returned. Otherwise a row with that id must be present.
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(LocalMp3Bean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(LocalMp3Bean model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The primary key is id alone, so this single equality picks out the row.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final LocalMp3Bean newInstance() {
        return new LocalMp3Bean();
    }

}
