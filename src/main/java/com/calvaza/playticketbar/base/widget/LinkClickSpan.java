/*
 * Styles and dispatches clicks on marked parts of a text. detectAt, detectLabel and detectPerson
 * scan the text with regular expressions and record each match as a Link with start and end
 * offsets and a type. linkToSpan colours every link and attaches this span to the whole text.
 * onClick(View, int) finds the link under a character offset and calls the listener registered for
 * that link's type, or the NORMAL listener when no link is hit.
 */
package com.calvaza.playticketbar.base.widget;

import android.graphics.Color;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkClickSpan extends ClickableSpan {

    static final int AtUserColor = Color.parseColor("#298fc7");
    static final int LabelColor = Color.parseColor("#248DFF");
    /**
     * Offsets are start inclusive and end exclusive; when links overlap, the one found first wins
     * in onClick.
     */
    List<Link> links = new ArrayList<>();
    /**
     * Holds at most one listener per type; a second setTextClicker call for the same type replaces
     * the first.
     */
    Map<TextType, OnTextClickListener> mListeners = new HashMap<>();
    private Parcelable extra;

    public LinkClickSpan(Parcelable extra) {
        this.extra = extra;
    }

    public void setTextClicker(OnTextClickListener onTextClick, TextType user) {
        mListeners.put(user, onTextClick);
    }

    public void linkToSpan(SpannableString ss) {
        CharacterStyle span;
        for (Link link : links) {
            // USER links use AtUserColor, OTHER links use gray, and every other type, including
            // ATUSER and LABEL, uses LabelColor.
            if (link.getType() == TextType.USER) {
                span = new ForegroundColorSpan(AtUserColor);
            } else if (link.type == TextType.OTHER) {
                span = new ForegroundColorSpan(Color.GRAY);
            } else {
                span = new ForegroundColorSpan(LabelColor);
            }
            //override the color for specific text
            ss.setSpan(span, link.getStart(), link.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //add default clickable style for whole text
        ss.setSpan(this, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void detectAt(SpannableString msg) {
        Pattern p = Pattern.compile("(@[\\w\\u4E00-\\u9fA5]+)");//匹配规则
        Matcher m = p.matcher(msg);
        while (m.find()) {
            Link link = new Link(m.start(), m.end(), TextType.ATUSER);
            // The stored value drops the leading @.
            link.setClicked(m.group().substring(1));
            add(link);
        }
    }

    public void detectLabel(SpannableString msg) {
        Pattern p = Pattern.compile("#([^\\\\#|.]+)#");//匹配规则
        Matcher m = p.matcher(msg);
        while (m.find()) {
            Link link = new Link(m.start(), m.end(), TextType.LABEL);
            // Group 1 is the text between the two # signs, so the stored value leaves them out.
            link.setClicked(m.group(1));
            add(link);
        }
    }

    public String detectPerson(String msg) {
        Pattern p = Pattern.compile("\\$([\\w\\u4E00-\\u9fA5]+)\\$");//匹配规则

        Matcher m = p.matcher(msg);
        int x = 0;
        while (m.find()) {
            // Each earlier match removes two $ signs, so offsets are shifted back by two per
            // previous match and the end also loses this match's own two. For "a$Bo$ c$Al$" this
            // gives links 1–3 and 5–7 in "aBo cAl".
            Link link = new Link(m.start() - x * 2, m.end() - 2 - x * 2, TextType.USER);
            link.setClicked(m.group());
            add(link);
            x++;
        }
        // The link offsets refer to this returned string, not to msg; the stored clicked value
        // still includes both $ signs.
        return msg.replace("$", "");
    }

    @Override
    public void onClick(View widget) {
        // 不使用该点击事件
    }

    public void onClick(View widget, int offset) {
        // Starts with the NORMAL listener as the fallback when the offset falls outside every
        // link.
        OnTextClickListener lis = mListeners.get(TextType.NORMAL);
        for (Link link : links) {
            if (offset >= link.getStart() && offset < link.getEnd()) {
                lis = mListeners.get(link.getType());
                if (lis != null) {
                    lis.onTextClick(link.getClicked(), extra);
                }
                // A hit on a link whose type has no listener ends here without falling back to
                // NORMAL.
                return;
            }
        }
        if (lis != null) {
            lis.onTextClick(null, extra);
        }
    }

    public void add(Link link) {
        links.add(link);
    }

    public List<Link> getLinks() {
        return links;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour is not applied either, and
        // the text keeps the colours set by linkToSpan.
        ds.setUnderlineText(false);//设置下划线为false
    }

    public interface OnTextClickListener {

        void onTextClick(String value, Parcelable extra);
    }

    public interface OnTextLongClickListener {

        void onTextLongClick(String value, Parcelable extra);
    }


    public enum TextType {
        NORMAL, USER, ATUSER, LABEL, OTHER;
    }

    public static class Link {
        private int start;
        private int end;
        private String clicked;

        private TextType type;

        public Link(int start, int end, TextType type) {
            this(start, end, type, null);
        }


        public Link(int start, int end, TextType type, Object obj) {
            this.start = start;
            this.end = end;
            this.type = type;

        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }


        public TextType getType() {
            return type;
        }

        public void setType(TextType type) {
            this.type = type;
        }

        public String getClicked() {
            return clicked;
        }

        public void setClicked(String clicked) {
            this.clicked = clicked;
        }
    }

}
