/*
 * Table row with an auto-increment Long id, an account string and two int fields, status and
 * isLooked. FriendsSysetemMessage_Table reads and writes every column through these getters and
 * setters. Renaming any of them therefore breaks that mapping.
 */
package com.netease.nim.uikit.cache;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = FriendsDatabase.class)
public class FriendsSysetemMessage extends BaseModel{

    /**
     * Long rather than long, so the id can be null before the first insert. The adapter writes the
     * assigned key back through setId.
     */
    @PrimaryKey(autoincrement = true)
    private Long id;

    @Column
    private String Account;

    @Column
    private int status;

    @Column
    private int isLooked;

    public int getIsLooked() {
        return isLooked;
    }

    public void setIsLooked(int isLooked) {
        this.isLooked = isLooked;
    }

    /**
     * Used by the adapter's newInstance before loadFromCursor fills the fields.
     */
    public FriendsSysetemMessage(){}

    public FriendsSysetemMessage(Long id){
        this.id=id;
    }

    public FriendsSysetemMessage(Long id,String Account,int status,int isLooked){
        this.id=id;
        this.Account=Account;
        this.status=status;
        this.isLooked=isLooked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
