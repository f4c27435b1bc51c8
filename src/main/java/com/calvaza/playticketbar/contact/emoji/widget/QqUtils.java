package com.calvaza.playticketbar.contact.emoji.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.playticketbar.contact.emoji.Constants;
import com.calvaza.playticketbar.contact.emoji.DefQqEmoticons;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * The QQ-style emoticons (DefQqEmoticons): the keyboard page, typing them into a text field, and
 * showing codes such as "[微笑]" as images. The text keeps the codes, so toString() gives them.
 */
public class QqUtils {

    /** Number of emoticons, drawn by R.drawable.phiz1 .. phiz85. */
    private static final int PHIZ_COUNT = 85;
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** Shows the emoticon codes in et as images, now and whenever its text changes. */
    public static void initEmoticonsEditText(final EmoticonsEditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                spanEmoticons(et, s);
            }
        });
        spanEmoticons(et, et.getText());
    }

    /**
     * Types the tapped emoticon's code at the cursor of et (replacing a selection); the delete key
     * removes the selection, or else the emoticon code or character before the cursor.
     */
    public static EmoticonClickListener getCommonEmoticonClickListener(final EditText et) {
        return new EmoticonClickListener<String>() {
            @Override
            public void onEmoticonClick(String code, int actionType, boolean isDelBtn) {
                Editable text = et.getText();
                int start = Math.max(0, Math.min(et.getSelectionStart(), et.getSelectionEnd()));
                int end = Math.max(0, Math.max(et.getSelectionStart(), et.getSelectionEnd()));
                if (isDelBtn || code == null) {
                    if (start == end && end > 0) {
                        start = end - 1;
                        if (text.charAt(start) == ']') {
                            int open = text.toString().lastIndexOf('[', start);
                            if (open >= 0 && DefQqEmoticons.sQqEmoticonHashMap
                                    .containsKey(text.subSequence(open, end).toString())) {
                                start = open;
                            }
                        }
                    }
                    text.delete(start, end);
                } else if (actionType == Constants.EMOTICON_CLICK_TEXT) {
                    text.replace(start, end, code);
                }
            }
        };
    }

    /** Adds the emoticon page to the keyboard's adapter, in phiz1 .. phiz85 order. */
    public static void addQqPageSetEntity(PageSetAdapter pageSetAdapter, Context context,
                                          EmoticonClickListener emoticonClickListener) {
        // Code of each icon, to order the codes by the icon's number.
        Map<Integer, String> codeOfIcon = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : DefQqEmoticons.sQqEmoticonHashMap.entrySet()) {
            codeOfIcon.put(e.getValue(), e.getKey());
        }
        LinkedHashMap<String, Integer> emoticons = new LinkedHashMap<>();
        for (int i = 1; i <= PHIZ_COUNT; i++) {
            int icon = context.getResources().getIdentifier("phiz" + i, "drawable", context.getPackageName());
            String code = codeOfIcon.get(icon);
            if (code != null) {
                emoticons.put(code, icon);
            }
        }
        pageSetAdapter.add(emoticons, (EmoticonClickListener<String>) emoticonClickListener);
    }

    /** Sets content on tv with its emoticon codes shown as images. */
    public static void spannableEmoticonFilter(TextView tv, String content) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        spanEmoticons(tv, spannable);
        tv.setText(spannable);
    }

    /** Replaces the emoticon spans of text with one image for each known code, sized to tv's text. */
    private static void spanEmoticons(TextView tv, Spannable text) {
        for (EmoticonSpan span : text.getSpans(0, text.length(), EmoticonSpan.class)) {
            text.removeSpan(span);
        }
        int size = (int) (tv.getTextSize() * 13 / 10);
        Matcher matcher = EMOTICON.matcher(text);
        while (matcher.find()) {
            Integer icon = DefQqEmoticons.sQqEmoticonHashMap.get(matcher.group());
            if (icon == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(tv.getContext(), icon);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new EmoticonSpan(drawable), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** An emoticon's image, told apart from other image spans of the text. */
    private static class EmoticonSpan extends ImageSpan {
        EmoticonSpan(Drawable drawable) {
            super(drawable);
        }
    }
}
