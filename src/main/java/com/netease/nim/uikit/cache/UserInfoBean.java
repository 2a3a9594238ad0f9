/*
 * Holds one user's profile as a DBFlow model stored in FriendsDatabase, and implements
 * Serializable. The @Column fields plus the auto-incrementing id make up the row, while identity
 * and motherLandId carry no @Column annotation. The constructors build either an empty bean, a
 * bean with only id set, a bean with every stored field set, or a copy of the profile in an
 * AtUserInfo.
 */
package com.netease.nim.uikit.cache;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@Table(database = FriendsDatabase.class)
public class UserInfoBean extends BaseModel implements Serializable {


    int identity;
    private int motherLandId;
    /**
     * Because of autoincrement, the database assigns id when the row is inserted.
     */
    @PrimaryKey(autoincrement = true)
    private long id;

    @Column
    private int userId;
    @Column
    private String gender;
    @Column
    private String Email;
    @Column
    private String Birthday;
    @Column
    private String Mobile;
    @Column
    private int PersonType;
    @Column
    private String Avatar;

    public int getMotherLandId() {
        return motherLandId;
    }

    public void setMotherLandId(int motherLandId) {
        this.motherLandId = motherLandId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getVipStatus() {
        return VipStatus;
    }

    public void setVipStatus(int vipStatus) {
        VipStatus = vipStatus;
    }

    /**
     * Account, Name and VipStatus are declared after the accessors above, but they are stored
     * columns like the others.
     */
    @Column
    private String Account;
    @Column
    private String Name;
    @Column
    private int VipStatus;


    public void setAccount(String account) {
        Account = account;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setName(String name) {
        Name = name;
    }
    public String getAccount() {
        return Account;
    }

    public String getName() {
        return Name;
    }

    public String getAvatar() {
        return Avatar;
    }


    public UserInfoBean() {
    }

    /**
     * Sets only the key. Every other field keeps its Java default of 0 or null.
     */
    public UserInfoBean(Long id) {
        this.id = id;
    }

    /**
     * Sets every stored column but leaves identity and motherLandId at their defaults.
     */
    public UserInfoBean(Long id, String Avatar, String Name, String Account, int userId, String gender, String Email, String Birthday, String Mobile, int PersonType, int VipStatus) {
        this.id = id;
        this.userId = userId;
        this.gender = gender;
        this.Email = Email;
        this.Birthday = Birthday;
        this.Mobile = Mobile;
        this.PersonType = PersonType;
        this.Account = Account;
        this.Avatar = Avatar;
        this.Name = Name;
        this.VipStatus = VipStatus;
    }

    /**
     * Copies ten profile fields from the AtUserInfo. id, identity and motherLandId are not copied,
     * so id stays 0.
     */
    public UserInfoBean(AtUserInfo au){
        this.userId = au.getUserId();
        this.gender = au.getGender();
        this.Email = au.getEmail();
        this.Birthday = au.getBirthday();
        this.Mobile = au.getMobile();
        this.PersonType = au.getPersonType();
        this.Avatar = au.getAvatar();
        this.Account = au.getAccount();
        this.Name = au.getName();
        this.VipStatus = au.getVipStatus();
    }

    /**
     * The primitive long field is boxed on return, so the result is never null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {return userId; }

    public void setUserId(int userId) {this.userId = userId;}

    public String getGender() {return gender; }

    public void setGender(String gender) {this.gender = gender; }

    public String getEmail() {return Email; }

    public void setEmail(String Email) {this.Email = Email; }

    public String getBirthday() {return Birthday; }

    public void setBirthday(String Birthday) { this.Birthday = Birthday; }

    public String getMobile() {return Mobile; }

    public void setMobile(String Mobile) {this.Mobile = Mobile; }

    public int getPersonType() {return PersonType; }

    public void setPersonType(int PersonType) {this.PersonType = PersonType; }



}
