/*
 * Turns a code point into a String; above 0xFFFF that takes two chars.
 */
package com.drabetro.cloud.base;

public class EmojiUtils {

    public static String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
