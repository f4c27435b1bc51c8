/*
 * setPicker stores the lower levels and fills the first wheel. updateSecond then rebuilds the
 * second wheel's adapter and calls updateThird for the third, so the levels are always rebuilt top
 * down. With linkage, the wheel listeners repeat that cascade whenever the first or second wheel
 * settles on a new item. onSubmit, run by the base picker, reports the three current indices.
 */
package com.calvaza.playticketbar.base.widget.pickerview;

import android.content.Context;
import android.view.View;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.pickerview.adapter.ArrayWheelAdapter;
import com.calvaza.playticketbar.base.widget.pickerview.lib.WheelView;
import com.calvaza.playticketbar.base.widget.pickerview.listener.OnItemSelectedListener;
import com.calvaza.playticketbar.base.widget.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * 条件选择器: one to three wheels. With linkage, the second level lists items2[first] and the
 * third items3[first][second]. Rows show getPickerViewText() for IPickerViewData, else toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * The three wheels come from the options layout; wheel2 and wheel3 are hidden when their level
     * list is null.
     */
    private final WheelView wheel1, wheel2, wheel3;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        setContent(R.layout.layout_picker_options);
        wheel1 = (WheelView) contentContainer.findViewById(R.id.picker_options1);
        wheel2 = (WheelView) contentContainer.findViewById(R.id.picker_options2);
        wheel3 = (WheelView) contentContainer.findViewById(R.id.picker_options3);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new first choice rebuilds the second wheel and, through it, the third.
                if (linkage) updateSecond();
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) updateThird();
            }
        });
    }

    /**
     * One wheel over the list (read live, so it may be filled later).
     */
    public void setPicker(ArrayList<T> optionsItems) {
        // No lower levels and no linkage, with three rows shown above and below the centre row.
        setPicker(optionsItems, null, null, false, 3);
    }

    /**
     * @param visibleHalf rows shown above and below the centre row
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage, int visibleHalf) {
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        // Only the first level is set once here; the lower adapters are rebuilt from items2 and
        // items3 on each update.
        wheel1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        wheel1.setVisibleHalf(visibleHalf);
        wheel2.setVisibleHalf(visibleHalf);
        wheel3.setVisibleHalf(visibleHalf);
        updateSecond();
    }

    private static <E> ArrayList<E> listAt(ArrayList<ArrayList<E>> lists, int index) {
        // A missing level gives an empty list instead of failing: a null outer list, an index past
        // its end, or a null entry. With items2 of size 2, index 5 yields an empty wheel.
        return lists == null || index >= lists.size() || lists.get(index) == null ? new ArrayList<E>() : lists.get(index);
    }

    private void updateSecond() {
        // Without linkage, every first choice shows the same second list, items2[0].
        wheel2.setAdapter(new ArrayWheelAdapter<T>(listAt(items2, linkage ? wheel1.getCurrentItem() : 0)));
        updateThird();
    }

    private void updateThird() {
        ArrayList<ArrayList<T>> level = listAt(items3, linkage ? wheel1.getCurrentItem() : 0);
        // Indexes items3 twice, first by the first wheel and then by the second: a first choice of
        // 1 and a second of 2 pick items3[1][2].
        wheel3.setAdapter(new ArrayWheelAdapter<T>(listAt(level, linkage ? wheel2.getCurrentItem() : 0)));
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
        updateSecond();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        // Order matters: the second list must be rebuilt for option1 before option2 is set on it,
        // and the third list likewise before option3.
        updateSecond();
        wheel2.setCurrentItem(option2);
        updateThird();
        wheel3.setCurrentItem(option3);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private static boolean isEmpty(WheelView wheel) {
        // A hidden wheel counts as filled, so unused levels never block submit.
        return wheel.getVisibility() == View.VISIBLE && wheel.getItemsCount() == 0;
    }

    @Override
    protected void onSubmit() {
        // With a level still empty there is nothing to choose, so nothing is reported.
        if (optionsSelectListener == null || isEmpty(wheel1) || isEmpty(wheel2) || isEmpty(wheel3)) return;
        optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
    }
}
