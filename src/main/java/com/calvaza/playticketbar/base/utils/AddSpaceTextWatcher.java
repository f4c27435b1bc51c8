package com.calvaza.playticketbar.base.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Inserts spaces into what is typed in an edit text: every 4 characters by default (bank cards),
 * or 6-8-4 for an ID card number. Readers strip the spaces again with replace(" ", "").
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        defaultType, IDCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    private boolean formatting;

    /** Attaches itself to editText and limits it to maxLength characters, spaces included. */
    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        afterTextChanged(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String text = s.toString();
        String raw = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (spaceBefore(i)) sb.append(' ');
            sb.append(raw.charAt(i));
        }
        String formatted = sb.toString();
        if (formatted.equals(text)) return;
        // Keeps the cursor after the same number of non-space characters.
        int cursor = editText.getSelectionEnd();
        int kept = 0;
        for (int i = 0; i < Math.min(cursor, text.length()); i++) if (text.charAt(i) != ' ') kept++;
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int pos = 0;
        while (pos < s.length() && kept > 0) {
            if (s.charAt(pos) != ' ') kept--;
            pos++;
        }
        editText.setSelection(pos);
    }

    private boolean spaceBefore(int index) {
        if (spaceType == SpaceType.IDCardNumberType) return index == 6 || index == 14;
        return index > 0 && index % 4 == 0;
    }
}
