/*
 * Checks whether a whole text is exactly one bracketed code of one to three CJK ideographs or
 * capital letters, like [AB]; null or empty gives false.
 */
package com.callalia.ikoyofuel.util;

import java.util.regex.Pattern;

public class EmojiPatternUtils {

    public static boolean containsEmoji(CharSequence value) {
        return matchesPattern("\\[[\u4E00-\u9FA5A-Z]{1,3}\\]", value);
    }

    public static boolean matchesPattern(String pattern, CharSequence value) {
        return value != null && value.length() > 0 && Pattern.matches(pattern, value);
    }

}
