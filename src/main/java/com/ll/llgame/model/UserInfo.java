/*
 * Holds the signed-in user's profile as plain mutable fields with getters and setters; isLogined
 * is the only method that derives anything from them.
 */
package com.ll.llgame.model;

/**
 * The signed-in user as the account server describes it. An empty instance (uin 0, no login key)
 * stands for "not logged in".
 */
public class UserInfo {
    private long uin;
    /**
     * String fields start as "" so their getters return non-null values until a setter stores
     * null; setters store values as given.
     */
    private String loginKey = "";
    private String accountName = "";
    private String phoneNum = "";
    private String nickName = "";
    private String headImgUrl = "";
    private String smallHeadImgUrl = "";
    /**
     * vipLevel and uin default to 0 when never set.
     */
    private int vipLevel;
    private String realName = "";
    private String realId = "";
    /** Wallet balance in yuan. */
    private double balance;
    /** Reward amount in fen (hundredths of a yuan). */
    private long rewardAmount;

    /** Logged in when the user has a uin and a login key. */
    public boolean isLogined() {
        // Both parts are needed: uin 5 with no key is not logged in, nor is uin 0 or a negative
        // uin with any key; a null key, which setLoginKey accepts, reads as logged out instead of
        // throwing.
        return uin > 0 && loginKey != null && !loginKey.isEmpty();
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSmallHeadImgUrl() {
        return smallHeadImgUrl;
    }

    public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        this.smallHeadImgUrl = smallHeadImgUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * The two amounts use different units and types: a balance of 1.5 here is one and a half yuan,
     * while setRewardAmount(150) means 150 fen, also 1.5 yuan.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
