/*
 * Builds one emoticon grid page. The type is read from the arguments, the names in that type's
 * emoticon map become the grid items with a null appended, and each cell is an image view. Clicks
 * go to the shared GlobalOnItemClickManagerUtils listener, which reads the item at the tapped
 * position, so the order of names here decides what is inserted.
 */
package com.calvaza.playticketbar.base.emotionkeybord.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.emotionkeybord.utils.EmotionUtils;
import com.calvaza.playticketbar.base.emotionkeybord.utils.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel: a grid of the emoticons of one EmotionUtils type, ending with a delete key.
 * Taps go to the EditText attached to GlobalOnItemClickManagerUtils.
 */
public class EmotiomComplateFragment extends Fragment {

    /**
     * Argument key for the EmotionUtils type; FragmentFactory puts the type under it.
     */
    public static final String EMOTION_MAP_TYPE = "emotion_map_type";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_complate, container, false);
        // With no arguments, or no value under this key, the classic type is used.
        int type = getArguments() == null ? EmotionUtils.EMOTION_CLASSIC_TYPE
                : getArguments().getInt(EMOTION_MAP_TYPE, EmotionUtils.EMOTION_CLASSIC_TYPE);
        List<String> names = new ArrayList<>(EmotionUtils.getEmojiMap(type).keySet());
        // The trailing null is the delete cell. The adapter draws icon_delete for it, and the
        // click listener treats a null item as delete.
        names.add(null);
        GridView grid = (GridView) view.findViewById(R.id.emotion_grid);
        grid.setAdapter(new EmotionGridAdapter(type, names));
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener(type));
        return view;
    }

    private static class EmotionGridAdapter extends BaseAdapter {
        private final int type;
        private final List<String> names;

        EmotionGridAdapter(int type, List<String> names) {
            this.type = type;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public String getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is an ImageView this adapter built. A new one is made only when none
            // is given.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(parent.getContext());
                // Cells are 40 dp tall on any screen. At density 2 the size is 80 px and the
                // padding is 80 / 6 = 13 px on each side.
                int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int pad = size / 6;
                image.setPadding(pad, pad, pad, pad);
            }
            String name = names.get(position);
            image.setImageResource(name == null ? R.mipmap.icon_delete : EmotionUtils.getImgByName(type, name));
            return image;
        }
    }
}
