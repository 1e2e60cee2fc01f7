/*
 * Holds thirteen String fields about a user, each with a matching getter and setter that stores
 * the value exactly as given, with no checks or derived values. The class implements Serializable,
 * so instances can go through Java serialization. toString is the only method with logic and
 * builds a one-line dump of the fields.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

/**
 * User base info
 *
 * */
public class User implements Serializable{

    /**
     * uuid and uid are separate strings, and neither is filled in at construction because the
     * class has only the default constructor.
     */
    private String uuid;

    private String uid;

    //用户名
    private String name;

    //用户名
    private String username;

    //真实姓名
    private String realName;

    /**
     * Kept apart from mobi; the setters and toString treat the two fields independently.
     */
    private String usermobi;

    //邮箱
    private String usermail;

    //手机号
    private String mobi;

    //昵称
    private String nic;
    /**
     * pass and repass are stored independently, and nothing here compares them.
     */
    private String pass;
    private String repass;
    private String code;
    private String tjm;

    public String getCode() {
        return code;
    }

    public String getMobi() {
        return mobi;
    }

    public String getName() {
        return name;
    }

    public String getNic() {
        return nic;
    }

    public String getPass() {
        return pass;
    }

    public String getRealName() {
        return realName;
    }

    public String getRepass() {
        return repass;
    }

    public String getTjm() {
        return tjm;
    }

    public String getUid() {
        return uid;
    }

    public String getUsermail() {
        return usermail;
    }

    public String getUsermobi() {
        return usermobi;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobi(String mobi) {
        this.mobi = mobi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRepass(String repass) {
        this.repass = repass;
    }

    public void setTjm(String tjm) {
        this.tjm = tjm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsermail(String usermail) {
        this.usermail = usermail;
    }

    public void setUsermobi(String usermobi) {
        this.usermobi = usermobi;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Lists every field except realName, in declaration order, each wrapped in single quotes.
        // A null field prints as 'null' because string concatenation turns null into that text;
        // for example, uid "7" with all else null gives User{uuid='null', uid='7', ...}.
        return "User{" +
                "uuid='" + uuid + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", usermobi='" + usermobi + '\'' +
                ", usermail='" + usermail + '\'' +
                ", mobi='" + mobi + '\'' +
                ", nic='" + nic + '\'' +
                ", pass='" + pass + '\'' +
                ", repass='" + repass + '\'' +
                ", code='" + code + '\'' +
                ", tjm='" + tjm + '\'' +
                '}';
    }
}
