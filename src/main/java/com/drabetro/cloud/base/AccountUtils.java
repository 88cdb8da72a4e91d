/*
 * Keeps the signed-in account as one JSON string under the "account" settings key. saveAccount
 * writes it with FastJson, and getAccountEntity parses it back on every call, so no copy is held
 * in memory.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.AccountEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * The signed-in account, kept in the settings after a login.
 */
public class AccountUtils {
    private static final String ACCOUNT_KEY = "account";

    public static AccountEntity getAccountEntity(Context context) {
        String text = XmlUtils.getInstance(context).getKeyStringValue(ACCOUNT_KEY, "");
        return StringUtils.isEmpty(text) ? null : FastJsonTools.createJsonBean(text, AccountEntity.class);
    }

    public static String getMemberId(Context context) {
        AccountEntity account = getAccountEntity(context);
        // Callers get an empty string, never null, both when nothing is saved and when the saved
        // account has no member id.
        return account == null || account.getMemberid() == null ? "" : account.getMemberid();
    }

    public static void saveAccount(Context context, AccountEntity account) {
        // Overwrites any earlier account under the same key.
        XmlUtils.getInstance(context).saveKey(ACCOUNT_KEY, FastJsonTools.createJsonString(account));
    }
}
