/*
 * Holds one process-wide target EditText and hands each emoticon grid a click listener. A tapped
 * code is inserted at the cursor and the text is re-spanned through SpanStringUtils, while the
 * null delete item removes a character or a whole code. An attach-state listener drops the field
 * when it leaves the window and takes it back on return, so taps do nothing while no field is
 * held.
 */
package com.calvaza.playticketbar.base.emotionkeybord.utils;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * One shared target for the emoticon grids: the EditText last attached receives the emoticons
 * tapped in any grid.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private Context mContext;
    private EditText mEditText;
    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (mEditText == null) mEditText = (EditText) v;
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (mEditText == v) mEditText = null;
        }
    };

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) instance = new GlobalOnItemClickManagerUtils();
        // Only the application context is kept, refreshed on each call, so the shared instance
        // holds no activity.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public void attachToEditText(EditText editText) {
        // The previous field loses the attach listener so it cannot take the slot back later.
        if (mEditText != null) mEditText.removeOnAttachStateChangeListener(mAttachListener);
        mEditText = editText;
        if (editText != null) {
            // Removing first keeps the listener from being added twice when the same field is
            // attached again.
            editText.removeOnAttachStateChangeListener(mAttachListener);
            editText.addOnAttachStateChangeListener(mAttachListener);
        }
    }

    /**
     * For a grid whose items are emoticon codes; a null item is the delete key.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotion_map_type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText == null) return;
                String name = (String) parent.getItemAtPosition(position);
                if (name == null) {
                    deleteBack(emotion_map_type);
                } else {
                    insert(emotion_map_type, name);
                }
            }
        };
    }

    private void insert(int type, String name) {
        // A negative selection start, as with no selection, inserts at 0.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        StringBuilder sb = new StringBuilder(mEditText.getText().toString());
        sb.insert(start, name);
        // setText replaces the whole text, so the caret is then placed just after the inserted
        // code.
        mEditText.setText(SpanStringUtils.getEmotionContent(type, mContext, mEditText, sb.toString()));
        mEditText.setSelection(start + name.length());
    }

    /**
     * Deletes the character before the cursor, or the whole emoticon code when one ends there.
     */
    private void deleteBack(int type) {
        int end = mEditText.getSelectionStart();
        if (end <= 0) return;
        Editable text = mEditText.getText();
        String before = text.subSequence(0, end).toString();
        int start = end - 1;
        int open = before.lastIndexOf('[');
        // Take "ab[微笑]" with the cursor at 6. It ends with ']' and its last '[' is at 2, so if
        // "[微笑]" is a known code, 2 to 6 is deleted; otherwise only the ']' goes.
        if (before.endsWith("]") && open >= 0 && EmotionUtils.getImgByName(type, before.substring(open)) != -1) {
            start = open;
        }
        text.delete(start, end);
    }
}
