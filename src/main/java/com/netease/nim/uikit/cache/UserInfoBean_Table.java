/*
 * Maps UserInfoBean objects to and from the SQLite table `UserInfoBean` for DBFlow, which calls
 * these overrides when it saves, loads and checks rows. The static properties name the thirteen
 * columns and are what query code such as the cache manager builds its conditions from. Writes
 * come in two shapes: an insert without `id`, so SQLite assigns it and updateAutoIncrement stores
 * it back on the bean, and a full write that puts `id` first. Both shapes depend on the column
 * order in the SQL strings matching the order of the binding methods. Reads fill each field from a
 * cursor column, falling back to 0 or null when the column is absent or NULL.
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

public final class UserInfoBean_Table extends ModelAdapter<UserInfoBean> {

  /**
   * Primary Key
   */
  public static final LongProperty id = new LongProperty(UserInfoBean.class, "id");

  /**
   * Declared UNIQUE in the creation query, so at most one row exists per userId.
   */
  public static final IntProperty userId = new IntProperty(UserInfoBean.class, "userId");

  public static final Property<String> gender = new Property<String>(UserInfoBean.class, "gender");

  public static final Property<String> Email = new Property<String>(UserInfoBean.class, "Email");

  public static final Property<String> Birthday = new Property<String>(UserInfoBean.class, "Birthday");

  public static final Property<String> Mobile = new Property<String>(UserInfoBean.class, "Mobile");

  public static final IntProperty PersonType = new IntProperty(UserInfoBean.class, "PersonType");

  public static final Property<String> Account = new Property<String>(UserInfoBean.class, "Account");

  public static final IntProperty VipStatus = new IntProperty(UserInfoBean.class, "VipStatus");

  public static final IntProperty identity = new IntProperty(UserInfoBean.class, "identity");

  public static final IntProperty motherLandId = new IntProperty(UserInfoBean.class, "motherLandId");

  public static final Property<String> Name = new Property<String>(UserInfoBean.class, "Name");

  public static final Property<String> Avatar = new Property<String>(UserInfoBean.class, "Avatar");

  /**
   * The order is id followed by the insert column order, the same as the compiled statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,gender,Email,Birthday,Mobile,PersonType,Account,VipStatus,identity,motherLandId,Name,Avatar};

  public UserInfoBean_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserInfoBean> getModelClass() {
    return UserInfoBean.class;
  }

  @Override
  public final String getTableName() {
    return "`UserInfoBean`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Names are put into backtick-quoted form first so that both "userId" and "`userId`" match the
    // quoted case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`":{
        return id;
      }
      case "`userId`":{
        return userId;
      }
      case "`gender`":{
        return gender;
      }
      case "`Email`":{
        return Email;
      }
      case "`Birthday`":{
        return Birthday;
      }
      case "`Mobile`":{
        return Mobile;
      }
      case "`PersonType`":{
        return PersonType;
      }
      case "`Account`":{
        return Account;
      }
      case "`VipStatus`":{
        return VipStatus;
      }
      case "`identity`":{
        return identity;
      }
      case "`motherLandId`":{
        return motherLandId;
      }
      case "`Name`":{
        return Name;
      }
      case "`Avatar`":{
        return Avatar;
      }
      default:
        // Any name that is not one of the thirteen columns ends here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(UserInfoBean model, Number id) {
    // Called with the key SQLite generated for an insert, so the bean's id is no longer 0 and
    // later exists() and primary-key checks can find its row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserInfoBean model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must match the AUTOINCREMENT primary key in getCreationQuery.
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserInfoBean model) {
    // `id` is left out so SQLite assigns it on insert.
    values.put("`userId`", model.getUserId());
    String refgender = model.getGender();
    // A null string is put as null, which is written as SQL NULL.
    values.put("`gender`", refgender != null ? refgender : null);
    String refEmail = model.getEmail();
    values.put("`Email`", refEmail != null ? refEmail : null);
    String refBirthday = model.getBirthday();
    values.put("`Birthday`", refBirthday != null ? refBirthday : null);
    String refMobile = model.getMobile();
    values.put("`Mobile`", refMobile != null ? refMobile : null);
    values.put("`PersonType`", model.getPersonType());
    String refAccount = model.getAccount();
    values.put("`Account`", refAccount != null ? refAccount : null);
    values.put("`VipStatus`", model.getVipStatus());
    // identity is read as a field here, not through a getter.
    values.put("`identity`", model.identity);
    values.put("`motherLandId`", model.getMotherLandId());
    String refName = model.getName();
    values.put("`Name`", refName != null ? refName : null);
    String refAvatar = model.getAvatar();
    values.put("`Avatar`", refAvatar != null ? refAvatar : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserInfoBean model) {
    // Puts `id` before the remaining columns so the values cover the whole row, key included.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserInfoBean model,
      int start) {
    // Positions are 1-based and shifted by start, so with start 0 userId binds at 1 and Avatar at
    // 12, and with start 1 they bind at 2 and 13. The order must match the column list in
    // getInsertStatementQuery.
    statement.bindLong(1 + start, model.getUserId());
    String refgender = model.getGender();
    if (refgender != null) {
      statement.bindString(2 + start, refgender);
    } else {
      statement.bindNull(2 + start);
    }
    String refEmail = model.getEmail();
    if (refEmail != null) {
      statement.bindString(3 + start, refEmail);
    } else {
      statement.bindNull(3 + start);
    }
    String refBirthday = model.getBirthday();
    if (refBirthday != null) {
      statement.bindString(4 + start, refBirthday);
    } else {
      statement.bindNull(4 + start);
    }
    String refMobile = model.getMobile();
    if (refMobile != null) {
      statement.bindString(5 + start, refMobile);
    } else {
      statement.bindNull(5 + start);
    }
    // Integer columns are bound with bindLong, so int values widen without loss.
    statement.bindLong(6 + start, model.getPersonType());
    String refAccount = model.getAccount();
    if (refAccount != null) {
      statement.bindString(7 + start, refAccount);
    } else {
      statement.bindNull(7 + start);
    }
    statement.bindLong(8 + start, model.getVipStatus());
    statement.bindLong(9 + start, model.identity);
    statement.bindLong(10 + start, model.getMotherLandId());
    String refName = model.getName();
    if (refName != null) {
      statement.bindString(11 + start, refName);
    } else {
      statement.bindNull(11 + start);
    }
    String refAvatar = model.getAvatar();
    if (refAvatar != null) {
      statement.bindString(12 + start, refAvatar);
    } else {
      statement.bindNull(12 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserInfoBean model) {
    statement.bindLong(1, model.getId());
    // The id takes position 1, so the other columns are bound with start 1, shifting userId to 2
    // and Avatar to 13 to match getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has twelve placeholders, one for each column bound by bindToInsertStatement, in the same
    // order.
    return "INSERT INTO `UserInfoBean`(`userId`,`gender`,`Email`,`Birthday`,`Mobile`,`PersonType`,`Account`,`VipStatus`,`identity`,`motherLandId`,`Name`,`Avatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has thirteen placeholders, with `id` first, matching bindToStatement.
    return "INSERT INTO `UserInfoBean`(`id`,`userId`,`gender`,`Email`,`Birthday`,`Mobile`,`PersonType`,`Account`,`VipStatus`,`identity`,`motherLandId`,`Name`,`Avatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because of UNIQUE ON CONFLICT FAIL, inserting a second row with an existing userId makes the
    // statement fail rather than replace the row.
    return "CREATE TABLE IF NOT EXISTS `UserInfoBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER UNIQUE ON CONFLICT FAIL,`gender` TEXT,`Email` TEXT,`Birthday` TEXT,`Mobile` TEXT,`PersonType` INTEGER,`Account` TEXT,`VipStatus` INTEGER,`identity` INTEGER,`motherLandId` INTEGER,`Name` TEXT,`Avatar` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserInfoBean model) {
    // getColumnIndex returns -1 when the cursor does not contain the column, so a cursor over only
    // some columns still sets every field, using the default for each missing one.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      // A missing or NULL id becomes 0, which exists() treats as a row that is not stored.
      model.setId(0L);
    }
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getInt(index_userId));
    } else {
      model.setUserId(0);
    }
    int index_gender = cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      model.setGender(cursor.getString(index_gender));
    } else {
      model.setGender(null);
    }
    int index_Email = cursor.getColumnIndex("Email");
    if (index_Email != -1 && !cursor.isNull(index_Email)) {
      model.setEmail(cursor.getString(index_Email));
    } else {
      model.setEmail(null);
    }
    int index_Birthday = cursor.getColumnIndex("Birthday");
    if (index_Birthday != -1 && !cursor.isNull(index_Birthday)) {
      model.setBirthday(cursor.getString(index_Birthday));
    } else {
      model.setBirthday(null);
    }
    int index_Mobile = cursor.getColumnIndex("Mobile");
    if (index_Mobile != -1 && !cursor.isNull(index_Mobile)) {
      model.setMobile(cursor.getString(index_Mobile));
    } else {
      model.setMobile(null);
    }
    int index_PersonType = cursor.getColumnIndex("PersonType");
    if (index_PersonType != -1 && !cursor.isNull(index_PersonType)) {
      model.setPersonType(cursor.getInt(index_PersonType));
    } else {
      model.setPersonType(0);
    }
    int index_Account = cursor.getColumnIndex("Account");
    if (index_Account != -1 && !cursor.isNull(index_Account)) {
      model.setAccount(cursor.getString(index_Account));
    } else {
      model.setAccount(null);
    }
    int index_VipStatus = cursor.getColumnIndex("VipStatus");
    if (index_VipStatus != -1 && !cursor.isNull(index_VipStatus)) {
      model.setVipStatus(cursor.getInt(index_VipStatus));
    } else {
      model.setVipStatus(0);
    }
    int index_identity = cursor.getColumnIndex("identity");
    if (index_identity != -1 && !cursor.isNull(index_identity)) {
      model.identity = cursor.getInt(index_identity);
    } else {
      model.identity = 0;
    }
    int index_motherLandId = cursor.getColumnIndex("motherLandId");
    if (index_motherLandId != -1 && !cursor.isNull(index_motherLandId)) {
      model.setMotherLandId(cursor.getInt(index_motherLandId));
    } else {
      model.setMotherLandId(0);
    }
    int index_Name = cursor.getColumnIndex("Name");
    if (index_Name != -1 && !cursor.isNull(index_Name)) {
      model.setName(cursor.getString(index_Name));
    } else {
      model.setName(null);
    }
    int index_Avatar = cursor.getColumnIndex("Avatar");
    if (index_Avatar != -1 && !cursor.isNull(index_Avatar)) {
      model.setAvatar(cursor.getString(index_Avatar));
    } else {
      model.setAvatar(null);
    }
  }

  @Override
  public final boolean exists(UserInfoBean model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without running a count query. Otherwise the
    // result depends on whether a row with that id is present.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(UserInfoBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserInfoBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The match is on `id` alone, so two beans with the same userId but different ids are treated
    // as different rows.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final UserInfoBean newInstance() {
    // The new bean starts with default field values, which loadFromCursor can then overwrite.
    return new UserInfoBean();
  }
}
