// Stand-in for the emoticon keyboard library's PageSetAdapter (sj.keyboard.adpater): the emoticon
// sets the keyboard shows. Each set added is a code -> icon map, shown in its iteration order and
// followed by a delete key; a tap calls that set's listener.
package sj.keyboard.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetAdapter extends BaseAdapter {
    /** actionType of a tap: the emoticon is a text code. */
    public static final int CLICK_TEXT = 1;

    private static class Cell {
        String code; // null: the delete key
        int icon;
        EmoticonClickListener<String> listener;
    }

    private final List<Cell> cells = new ArrayList<>();

    public void add(Map<String, Integer> emoticons, EmoticonClickListener<String> listener) {
        for (Map.Entry<String, Integer> e : emoticons.entrySet()) {
            cells.add(cell(e.getKey(), e.getValue(), listener));
        }
        cells.add(cell(null, android.R.drawable.ic_input_delete, listener));
    }

    private static Cell cell(String code, int icon, EmoticonClickListener<String> listener) {
        Cell c = new Cell();
        c.code = code;
        c.icon = icon;
        c.listener = listener;
        return c;
    }

    /** The tap on cell position, as the keyboard reports it. */
    public void onClick(int position) {
        Cell c = cells.get(position);
        if (c.listener != null) {
            c.listener.onEmoticonClick(c.code, CLICK_TEXT, c.code == null);
        }
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position).code;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView v = (ImageView) convertView;
        if (v == null) {
            v = new ImageView(parent.getContext());
            int size = (int) (44 * parent.getResources().getDisplayMetrics().density);
            int pad = size / 6;
            v.setLayoutParams(new AbsListView.LayoutParams(size, size));
            v.setPadding(pad, pad, pad, pad);
            v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        v.setImageResource(cells.get(position).icon);
        v.setContentDescription(cells.get(position).code);
        return v;
    }
}
