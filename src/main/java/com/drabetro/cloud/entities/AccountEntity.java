/*
 * Member data of the sign-in answer, stored as JSON by AccountUtils, whose getMemberId reads
 * memberid.
 */
package com.drabetro.cloud.entities;

/**
 * The signed-in member, as the sign-in answers it.
 */
public class AccountEntity {
    private String memberid;
    private String nickname;
    private String mobile;

    public String getMemberid() {
        return memberid;
    }

    public String getNickname() {
        return nickname;
    }
}
