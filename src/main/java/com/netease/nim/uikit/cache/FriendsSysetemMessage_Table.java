/*
 * ModelAdapter that maps FriendsSysetemMessage objects to the SQLite table of the same name. It
 * supplies the create, insert and compiled-insert SQL and binds model fields to ContentValues or
 * statement slots. It also reads Cursor rows back into a model and checks existence by primary
 * key. Columns run in the order id, Account, status, isLooked. The plain insert paths leave out id
 * so SQLite assigns it, while the compiled and content-values paths put id first. The static
 * Property fields at the end name each column for queries and for getProperty.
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

public final class FriendsSysetemMessage_Table extends ModelAdapter<FriendsSysetemMessage>

{
/*

  Model adapter for the table FriendsSysetemMessage.
  
 */
public FriendsSysetemMessage_Table(DatabaseHolder holder,DatabaseDefinition databaseDefinition){

super(databaseDefinition);}

@Override

public final Class<FriendsSysetemMessage> getModelClass(){
return FriendsSysetemMessage.class;}

@Override

public final String getTableName(){
return "`"+"FriendsSysetemMessage"+"`";}

@Override

public final BaseProperty getProperty(String columnName){
// quoteIfNeeded wraps a bare name in backticks, so "status" and "`status`" both match. Any other
// name throws IllegalArgumentException.
switch(QueryBuilder.quoteIfNeeded(columnName)){

case "`"+"id"+"`" : return id;
case "`"+"Account"+"`" : return Account;
case "`"+"status"+"`" : return status;
case "`"+"isLooked"+"`" : return isLooked;
}
throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
}

@Override

public final void updateAutoIncrement(FriendsSysetemMessage model,Number value){
 // Called after an insert to copy the new auto-increment key into the model.
 model.setId(value.longValue()); }

@Override

public final Number getAutoIncrementingId(FriendsSysetemMessage model){
 return model.getId(); }

@Override

public final String getAutoIncrementingColumnName(){
return "id";}

@Override

public final IProperty[] getAllColumnProperties(){
return ALL_COLUMN_PROPERTIES;}

@Override

public final void bindToInsertValues(ContentValues values,FriendsSysetemMessage model){

  // A null account goes in as null, which is stored as SQL NULL.
  String ref;  ref= model.getAccount();  values.put("`"+"Account"+"`",ref !=null ? ref:null);
  values.put("`"+"status"+"`",model.getStatus());
 values.put("`"+"isLooked"+"`",model.getIsLooked());
 }

@Override

public final void bindToContentValues(ContentValues values,FriendsSysetemMessage model){
Long ref;
 ref= model.getId();  
 // id is put first, then bindToInsertValues adds the three remaining columns.
 values.put("`"+"id"+"`",ref !=null ? ref:null);  bindToInsertValues(values,model);}

@Override

public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,FriendsSysetemMessage model,int start){

  // Slots are 1-based and offset by start. With start 0, Account is slot 1, status 2 and isLooked
  // 3, matching the three placeholders of getInsertStatementQuery.
  String ref;  ref= model.getAccount();  if(ref !=null) {sqLiteStatement.bindString(1+start,ref);} else {sqLiteStatement.bindNull(1+start);} 
sqLiteStatement.bindLong(2+start,model.getStatus());
sqLiteStatement.bindLong(3+start,model.getIsLooked());
 }

@Override

public final void bindToStatement(DatabaseStatement sqLiteStatement,FriendsSysetemMessage model){
Long ref;
 // id takes slot 1 and the call passes start 1, so Account, status and isLooked land in slots 2, 3
 // and 4. That matches the four placeholders of getCompiledStatementQuery.
 ref= model.getId();  if(ref !=null) {sqLiteStatement.bindLong(1,ref);} else {sqLiteStatement.bindNull(1);}  bindToInsertStatement(sqLiteStatement,model,1);}

@Override

public final String getInsertStatementQuery(){
return "INSERT INTO "+"`"+"FriendsSysetemMessage`"+"(`"+"Account"+"`"+","+"`"+"status"+"`"+","+"`"+"isLooked"+"`"+")"+" VALUES (?,?,?)";}

@Override

public final String getCompiledStatementQuery(){
return "INSERT INTO "+"`"+"FriendsSysetemMessage`"+"(`"+"id"+"`"+","+"`"+"Account"+"`"+","+"`"+"status"+"`"+","+"`"+"isLooked"+"`"+")"+" VALUES (?,?,?,?)";}

@Override

public final String getCreationQuery(){
return "CREATE TABLE IF NOT EXISTS "+"`"+"FriendsSysetemMessage`"+"("+"`"+"id"+"`"+" INTEGER PRIMARY KEY AUTOINCREMENT,"+"`"+"Account"+"`"+" TEXT,"+"`"+"status"+"`"+" INTEGER,"+"`"+"isLooked"+"`"+" INTEGER"+");";}

@Override

public final void loadFromCursor(Cursor cursor,FriendsSysetemMessage model){
int index;
 index= cursor.getColumnIndex("id");
 // A missing column (index -1) or SQL NULL sets id to null. For the int columns below, the same
 // case gives 0.
 if(index != -1 && !cursor.isNull(index)) {model.setId(cursor.getLong(index));} else {model.setId(null);} 
index= cursor.getColumnIndex("Account");
 if(index != -1 && !cursor.isNull(index)) {model.setAccount(cursor.getString(index));} else {model.setAccount(null);} 
index= cursor.getColumnIndex("status");
 if(index != -1 && !cursor.isNull(index)) {model.setStatus(cursor.getInt(index));} else {model.setStatus(0);} 
index= cursor.getColumnIndex("isLooked");
 if(index != -1 && !cursor.isNull(index)) {model.setIsLooked(cursor.getInt(index));} else {model.setIsLooked(0);} 
 }

@Override

public final boolean exists(FriendsSysetemMessage model,DatabaseWrapper wrapper){
// An id of 0 or below returns false without querying. A null or positive id runs a count query on
// the primary-key clause, and the result depends on whether it finds a row.
return (((model.getId()!=null && model.getId()>0)|| model.getId()==null) && SQLite.selectCountOf()
.from(FriendsSysetemMessage.class).where(getPrimaryConditionClause(model))
.hasData(wrapper));}

@Override

public final ConditionGroup getPrimaryConditionClause(FriendsSysetemMessage model){
ConditionGroup clause= ConditionGroup.clause();
clause.and(id.eq(model.getId()));
return  clause;}

@Override

public final FriendsSysetemMessage newInstance(){
return  new FriendsSysetemMessage();}public static final Property<Long> id=new Property<Long>(FriendsSysetemMessage.class,"id");

public static final Property<String> Account=new Property<String>(FriendsSysetemMessage.class,"Account");

public static final IntProperty status=new IntProperty(FriendsSysetemMessage.class,"status");

public static final IntProperty isLooked =new IntProperty(FriendsSysetemMessage.class,"isLooked");
/**
 * Same column order as the creation query.
 */
public static final IProperty[] ALL_COLUMN_PROPERTIES={id,Account,status,isLooked};}
