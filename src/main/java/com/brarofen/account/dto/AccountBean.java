package com.brarofen.account.dto;

import java.io.Serializable;
import java.util.Set;

/**
 * The signed-in user's account as the account service returns it.
 */
public class AccountBean implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private String cover;
    private String gender;
    private String description;
    private String telephone;
    private Set<SocialBean> socials;
    /**
     * An account built on the client (from a login payload) has no source from the server and
     * counts as one of the service's own.
     */
    private Platform registerSource = Platform.WANDOUJIA;
    /**
     * One of the BindStatus values; 1 is BINDED.
     */
    private int bindStatus;

    public String getAvatar() {
        return avatar;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getNick() {
        return nick;
    }

    public Platform getRegisterSource() {
        return registerSource;
    }

    public Set<SocialBean> getSocials() {
        return socials;
    }

    public String getTelephone() {
        return telephone;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
