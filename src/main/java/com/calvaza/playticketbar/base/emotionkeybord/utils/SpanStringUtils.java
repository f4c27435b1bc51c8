package com.calvaza.playticketbar.base.emotionkeybord.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoticon codes such as "[微笑]" in a text into images. The text itself is kept, so
 * toString() still gives the codes.
 */
public class SpanStringUtils {

    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Codes unknown to the given EmotionUtils type stay as text. Images are 1.3 times the text size
     * of tv. A null source gives an empty text.
     */
    public static SpannableString getEmotionContent(int emotion_map_type, Context context, TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source == null ? "" : source);
        int size = (int) (tv.getTextSize() * 13 / 10);
        Matcher matcher = EMOTION.matcher(spannableString);
        while (matcher.find()) {
            int imgRes = EmotionUtils.getImgByName(emotion_map_type, matcher.group());
            if (imgRes == -1) continue;
            Drawable drawable = ContextCompat.getDrawable(context, imgRes);
            drawable.setBounds(0, 0, size, size);
            spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
