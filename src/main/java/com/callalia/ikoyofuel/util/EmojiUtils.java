/*
 * Renders bracketed emoji codes in a TextView as inline image spans. Five fixed id groups are
 * flattened into one list when the class loads. The first setEmojiText call fills a shared
 * name-to-id map, pairing each name from five string arrays with the list entry at group index
 * times 20 plus position. The text is then scanned with the bracket pattern, and each known code
 * gets an ImageSpan; unknown codes stay as plain text.
 */
package com.callalia.ikoyofuel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.callalia.ikoyofuel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

    /**
     * Null until setEmojiText first runs; replaceEmojiSpans reads it unchecked, so it must be
     * filled before any direct call.
     */
    public static HashMap<String, Integer> emojiMap;

    /**
     * Each group holds 20 ids followed by one trailing entry shared by all groups, which
     * buildEmojiIds leaves out.
     */
    public static final int[] emojiIdsGroup1 = {
            2131230933,
            2131230934,
            2131230935,
            2131230936,
            2131230937,
            2131230938,
            2131230939,
            2131230940,
            2131230941,
            2131230942,
            2131230943,
            2131230944,
            2131230945,
            2131230946,
            2131230947,
            2131230948,
            2131230949,
            2131230950,
            2131230951,
            2131230952,
            2131230922};

    public static final int[] emojiIdsGroup2 = {
            2131230953,
            2131230954,
            2131230955,
            2131230956,
            2131230957,
            2131230958,
            2131230959,
            2131230960,
            2131230961,
            2131230962,
            2131230963,
            2131230964,
            2131230965,
            2131230966,
            2131230967,
            2131230968,
            2131230969,
            2131230970,
            2131230971,
            2131230972,
            2131230922};

    public static final int[] emojiIdsGroup3 = {
            2131230973,
            2131230974,
            2131230975,
            2131230976,
            2131230977,
            2131230978,
            2131230979,
            2131230980,
            2131230981,
            2131230982,
            2131230983,
            2131230984,
            2131230985,
            2131230986,
            2131230987,
            2131230988,
            2131230989,
            2131230990,
            2131230991,
            2131230992,
            2131230922
    };

    public static final int[] emojiIdsGroup4 = {
            2131230993,
            2131230994,
            2131230995,
            2131230996,
            2131230997,
            2131230998,
            2131230999,
            2131231000,
            2131231001,
            2131231002,
            2131231003,
            2131231004,
            2131231005,
            2131231006,
            2131231007,
            2131231008,
            2131231009,
            2131231010,
            2131231011,
            2131231012,
            2131230922
    };

    public static final int[] emojiIdsGroup5 = {
            2131231013,
            2131231014,
            2131231015,
            2131231016,
            2131231017,
            2131231018,
            2131231019,
            2131231020,
            2131231021,
            2131231022,
            2131231023,
            2131231024,
            2131231025,
            2131231026,
            2131231027,
            2131231028,
            2131231029,
            2131231030,
            2131231031,
            2131231032,
            2131230922
    };

    public static int[][] emojiIdGroups = {emojiIdsGroup1, emojiIdsGroup2, emojiIdsGroup3, emojiIdsGroup4, emojiIdsGroup5};

    /**
     * Must stay below emojiIdGroups: static fields initialize in textual order, and buildEmojiIds
     * reads emojiIdGroups.
     */
    public static List<Integer> emojiIds = buildEmojiIds();

    /**
     * Array i names group i; its j-th name takes id index i * 20 + j, so each array pairs with at
     * most 20 ids.
     */
    public static final int emojiNameArrays[] = {R.array.emoji_names_1, R.array.emoji_names_2, R.array.emoji_names_3, R.array.emoji_names_4, R.array.emoji_names_5};

    /**
     * Places one span per call: it skips matches before startIndex and unknown codes, spans the
     * first known one, then recurses from that code's end with a fresh matcher and stops. For
     * "[A]x[B]" with both known, the first call spans 0-3; the recursive call skips [A], spans [B]
     * at 4-7 and, with end equal to the length, recurses no further.
     */
    public static void replaceEmojiSpans(Context context, SpannableStringBuilder spannableStringBuilder, Pattern pattern, int startIndex, boolean isBitmap) {
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            String key = matcher.group();
            Log.i("jdoe", "key ====" + key + "====" + matcher.start());
            if (matcher.start() < startIndex) {
                continue;
            }
            Integer integer = emojiMap.get(key);
            if (integer == null) {
                continue;
            }
            if (isBitmap) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), integer);
                BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Marking the density as 1.5 times the screen dpi makes the bitmap draw at two
                // thirds of its pixel size, e.g. 48px at 480 dpi is marked 720 and renders 32px.
                bitmap.setDensity((int) (1.5 * displayMetrics.densityDpi));
                ImageSpan span = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BOTTOM);
                int end = matcher.start() + key.length();
                // With inclusive-exclusive flags, text inserted at the start of the code joins the
                // span, while text inserted at its end does not.
                spannableStringBuilder.setSpan(span, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < spannableStringBuilder.length()) {
                    replaceEmojiSpans(context, spannableStringBuilder, pattern, end, isBitmap);
                }
            } else {
                ImageSpan span = new ImageSpan(context, integer);
                int end = matcher.start() + key.length();
                spannableStringBuilder.setSpan(span, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < spannableStringBuilder.length()) {
                    replaceEmojiSpans(context, spannableStringBuilder, pattern, end, isBitmap);
                }
            }
            // The recursive call has already handled the rest of the text, so this loop ends here.
            break;
        }
    }

    private static List<Integer> buildEmojiIds() {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < emojiIdGroups.length; i++) {
            // length - 1 leaves out each group's shared last entry, giving 5 x 20 = 100 ids.
            for (int j = 0; j < emojiIdGroups[i].length - 1; j++) {
                list.add(emojiIdGroups[i][j]);
            }
        }
        return list;
    }

    public static void setEmojiText(TextView textView, String content) {
        if (emojiMap == null) {
            emojiMap = new HashMap<String, Integer>();

            for (int i = 0; i < emojiNameArrays.length; i++) {
                String[] strings = textView.getContext().getResources().getStringArray(emojiNameArrays[i]);

                for (int j = 0; j < strings.length; j++) {
                    // For the third array (i = 2), name 0 takes list entry 40, the first id of the
                    // third group.
                    emojiMap.put(strings[j], emojiIds.get(i * 20 + j));
                }
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Case-insensitive, so [ab] is found too, but it gets a span only if the map holds that
        // exact spelling.
        Pattern sinaPatten = Pattern.compile("\\[[\u4E00-\u9FA5A-Z]{1,3}\\]", Pattern.CASE_INSENSITIVE);
        try {
            replaceEmojiSpans(textView.getContext(), spannableStringBuilder, sinaPatten, 0, false);
        } catch (Exception ex) {
            Log.e("rroe", "替换表情===" + ex.getMessage());
        }
        textView.setText(spannableStringBuilder);
    }
}
