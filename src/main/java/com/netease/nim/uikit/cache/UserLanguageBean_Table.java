/*
 * Maps UserLanguageBean objects to the DBFlow table `UserLanguageBean`, which has an
 * auto-increment id key and five data columns. The static properties name each column for query
 * building, as the manager class does with userId, languagesId, languageType and languageName.
 * DBFlow calls the bind methods to write a bean into ContentValues or into the two INSERT
 * statements, and calls loadFromCursor to read a row back. The column order in
 * ALL_COLUMN_PROPERTIES, the insert queries and the bind indices must stay in step.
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
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UserLanguageBean_Table extends ModelAdapter<UserLanguageBean> {
  public static final Property<Long> id = new Property<>(UserLanguageBean.class, "id");

  public static final IntProperty userId = new IntProperty(UserLanguageBean.class, "userId");

  public static final IntProperty languagesId = new IntProperty(UserLanguageBean.class, "languagesId");

  public static final IntProperty languageType = new IntProperty(UserLanguageBean.class, "languageType");

  public static final Property<String> languageName = new Property<>(UserLanguageBean.class, "languageName");

  public static final IntProperty languageLevels = new IntProperty(UserLanguageBean.class, "languageLevels");

  /**
   * Lists the columns in table order with id first; getAllColumnProperties returns this same
   * array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, languagesId, languageType, languageName, languageLevels};

  public UserLanguageBean_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserLanguageBean> getModelClass() {
    return UserLanguageBean.class;
  }

  @Override
  public final String getTableName() {
    return "`UserLanguageBean`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "userId" and "`userId`" reach the same
    // case; any name that is not a column of this table throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`userId`":
        return userId;
      case "`languagesId`":
        return languagesId;
      case "`languageType`":
        return languageType;
      case "`languageName`":
        return languageName;
      case "`languageLevels`":
        return languageLevels;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(UserLanguageBean model, Number id) {
    // Writes the key the database generated on insert back into the bean, so a later update or
    // delete that matches on id targets that row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserLanguageBean model) {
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
  public final void bindToInsertValues(ContentValues values, UserLanguageBean model) {
    values.put("`userId`", model.getUserId());
    values.put("`languagesId`", model.getLanguagesId());
    values.put("`languageType`", model.getLanguageType());
    String refArg = model.getLanguageName();
    values.put("`languageName`", refArg != null ? refArg : null);
    values.put("`languageLevels`", model.getLanguageLevels());
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserLanguageBean model) {
    // id is added here but not in bindToInsertValues, which leaves it out so the database assigns
    // it.
    values.put("`id`", model.getId() != null ? model.getId() : null);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserLanguageBean model, int start) {
    // With start 0 these fill placeholders 1 to 5 of getInsertStatementQuery; bindToStatement
    // passes start 1 to shift them to 2 to 6.
    statement.bindLong(1 + start, model.getUserId());
    statement.bindLong(2 + start, model.getLanguagesId());
    statement.bindLong(3 + start, model.getLanguageType());
    String refArg = model.getLanguageName();
    // A null name is bound as SQL NULL instead of being passed to bindString.
    if (refArg != null) {
      statement.bindString(4 + start, refArg);
    } else {
      statement.bindNull(4 + start);
    }
    statement.bindLong(5 + start, model.getLanguageLevels());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserLanguageBean model) {
    // Placeholder 1 of getCompiledStatementQuery is id; a null id binds NULL, which an INTEGER
    // PRIMARY KEY AUTOINCREMENT column replaces with a new key on insert.
    if (model.getId() != null) {
      statement.bindLong(1, model.getId());
    } else {
      statement.bindNull(1);
    }
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserLanguageBean`(`userId`,`languagesId`,`languageType`,`languageName`,`languageLevels`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserLanguageBean`(`id`,`userId`,`languagesId`,`languageType`,`languageName`,`languageLevels`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table is already there, so running it never alters
    // an existing table's columns.
    return "CREATE TABLE IF NOT EXISTS `UserLanguageBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`languagesId` INTEGER,`languageType` INTEGER,`languageName` TEXT,`languageLevels` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserLanguageBean model) {
    // Each column is looked up by name; a column missing from the cursor (index -1) or holding
    // NULL leaves id and languageName null and the int fields 0, so a row with a NULL userId reads
    // back the same as one with userId 0.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(null);
    }
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getInt(index_userId));
    } else {
      model.setUserId(0);
    }
    int index_languagesId = cursor.getColumnIndex("languagesId");
    if (index_languagesId != -1 && !cursor.isNull(index_languagesId)) {
      model.setLanguagesId(cursor.getInt(index_languagesId));
    } else {
      model.setLanguagesId(0);
    }
    int index_languageType = cursor.getColumnIndex("languageType");
    if (index_languageType != -1 && !cursor.isNull(index_languageType)) {
      model.setLanguageType(cursor.getInt(index_languageType));
    } else {
      model.setLanguageType(0);
    }
    int index_languageName = cursor.getColumnIndex("languageName");
    if (index_languageName != -1 && !cursor.isNull(index_languageName)) {
      model.setLanguageName(cursor.getString(index_languageName));
    } else {
      model.setLanguageName(null);
    }
    int index_languageLevels = cursor.getColumnIndex("languageLevels");
    if (index_languageLevels != -1 && !cursor.isNull(index_languageLevels)) {
      model.setLanguageLevels(cursor.getInt(index_languageLevels));
    } else {
      model.setLanguageLevels(0);
    }
  }

  @Override
  public final boolean exists(UserLanguageBean model, DatabaseWrapper wrapper) {
    // Returns false without querying when id is set but zero or negative; otherwise it counts rows
    // matching getPrimaryConditionClause and reports whether any exist.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && SQLite.selectCountOf()
    .from(UserLanguageBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserLanguageBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is id alone, so two beans with equal user and language fields but different ids are
    // separate rows.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final UserLanguageBean newInstance() {
    return new UserLanguageBean();
  }
}
