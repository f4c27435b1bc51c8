package com.calvaza.playticketbar.base.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that breaks its lines by character width instead of at word boundaries, so mixed
 * Chinese and Latin text fills each line to the right edge.
 */
public class AutoSplitTextView extends TextView {
    /** The text as last given to setText, before line breaks were inserted. */
    private CharSequence raw;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        raw = text;
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int avail = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && avail > 0 && raw != null) {
            String split = split(raw.toString(), getPaint(), avail);
            if (!split.contentEquals(getText())) super.setText(split, BufferType.NORMAL);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Inserts a newline wherever the next character would pass avail pixels. */
    static String split(String text, Paint paint, float avail) {
        StringBuilder sb = new StringBuilder();
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            float width = 0;
            for (int i = 0, n; i < line.length(); i += n) {
                n = Character.charCount(line.codePointAt(i));
                float w = paint.measureText(line, i, i + n);
                if (width + w > avail && width > 0) {
                    sb.append('\n');
                    width = 0;
                }
                sb.append(line, i, i + n);
                width += w;
            }
            if (l < lines.length - 1) sb.append('\n');
        }
        return sb.toString();
    }
}
