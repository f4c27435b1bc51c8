/*
 * Shows a popup list of ActionItem entries below an anchor view and dims the activity window while
 * it is open. Actions are added or cleared through addAction and cleanAction, which mark the list
 * dirty. show() rebuilds the adapter only when the list is dirty, places the popup and sets the
 * window alpha to 0.5. Every dismiss, including the one triggered by an item click, restores the
 * alpha to 1 before an item click is passed on to the registered listener.
 */
package com.calvaza.playticketbar.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.bean.ActionItem;
import com.calvaza.playticketbar.base.utils.ContextUtils;

import java.util.ArrayList;

public class Popuwindow extends PopupWindow {

    protected final int LIST_PADDING = 10;

    private Rect mRect = new Rect();

    private final int[] mLocation = new int[2];

    private int mScreenWidth, mScreenHeight;

    /**
     * Set when the action list changes and cleared by populateActions, so show() rebuilds the
     * adapter at most once per change. It starts false, so no adapter is set until an action has
     * been added.
     */
    private boolean mIsDirty;

    private int popupGravity = 0;

    private OnItemOnClickListener mItemOnClickListener;

    private ArrayList<ActionItem> mActionItems = new ArrayList<>();

    private TextView mTextView;
    private ListView mListView;
    private Context mContext;

    private boolean isText;
    private ImageView mIv;
    private TextView mTv;
    private Activity activity;

    /**
     * 设置手机屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Needs the Activity passed to the constructor; the alpha applies to that activity's whole
        // window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restoring full opacity here covers every way the popup closes, undoing the 0.5 set in
        // show().
        backgroundAlpha(1f);
    }

    public Popuwindow(Context context, int width, int height, Activity activity) {
        mContext = context;
        this.activity=activity;

        //设置可以获得焦点
        this.setFocusable(true);
        //设置弹窗内可点击
        this.setTouchable(true);
        //设置弹窗外可点击
        this.setOutsideTouchable(true);

        // get screen size
        mScreenWidth = ContextUtils.getSreenWidth(mContext);
        mScreenHeight = ContextUtils.getSreenHeight(mContext);

        // set size
        this.setWidth(width);
        this.setHeight(height);

        // set background
        ColorDrawable dw = new ColorDrawable(0);
        // Colour value 0 makes the popup background fully transparent.
        this.setBackgroundDrawable(dw);

        // load layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.popup_window, null);

        this.setContentView(layout);
        initUI();

    }

    private void initUI() {
        mListView = (ListView) getContentView().findViewById(R.id.pop_lv);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                // Dismissing first restores the window alpha before the listener runs; the index
                // is used directly against mActionItems.
                dismiss();

                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(index), index);
                }
            }
        });
    }

    /**
     * show popupWindow
     *
     * @param anchor anchor view
     */
    public void show(View anchor, final boolean isText) {
        anchor.getLocationOnScreen(mLocation);

        // Only mRect.bottom is used below: the anchor's top on screen plus its height plus 10.
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth() + 15,
                mLocation[1] + anchor.getHeight() + 10);

        if (mIsDirty) {
            // isText is only used when the adapter is rebuilt, so the layout mode chosen on the
            // first show after a change stays until the actions change again.
            populateActions(isText);
        }

        // The x value is mScreenWidth - 10 - width/2; for a 1080-pixel screen and a 400-pixel
        // popup that is 870.
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, mScreenWidth-10- getWidth()/2, mRect.bottom);


        backgroundAlpha(0.5f);  //透明度
    }

    private void populateActions(final boolean isText) {
        mIsDirty = false;
        mListView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (isText) {
                    // Text rows ignore convertView and inflate a new view for every call;
                    // mTextView only refers to the row bound last.
                    convertView = View.inflate(App.context, R.layout.item_text_pop, null);
                    mTextView = (TextView) convertView.findViewById(R.id.itemTextView);

                    final ActionItem item = mActionItems.get(position);
                    mTextView.setText(item.mTitle);
                } else {
                    // Icon rows reuse a recycled view when one is given and only inflate when none
                    // is available.
                    if (convertView == null) {
                        convertView = View.inflate(App.context, R.layout.item_popwindow, null);
                    }
                    // look up the views of the row being bound, recycled or not
                    mIv = (ImageView) convertView.findViewById(R.id.pop_iv);
                    mTv = (TextView) convertView.findViewById(R.id.pop_tv);
                    final ActionItem item = mActionItems.get(position);
                    mIv.setImageDrawable(item.mDrawable);
                    mTv.setText(item.mTitle);
                }

                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            @Override
            public int getCount() {
                return mActionItems.size();
            }
        });

    }

    /**
     * add action
     *
     * @param action the action to add
     */
    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            // Null actions are ignored and do not mark the list dirty.
            mIsDirty = true;
        }
    }

    /**
     * clean action
     */
    public void cleanAction() {
        // Clearing an already empty list leaves the dirty flag unchanged.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    /**
     * get action
     *
     * @param position index of the action
     * @return the action, or null if the index is out of range
     */
    public ActionItem getAction(int position) {
        if (position < 0 || position >= mActionItems.size()) return null;
        return mActionItems.get(position);
    }

    /**
     * set listener
     *
     * @param onItemOnClickListener item click listener
     */
    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * listener
     */
    public interface OnItemOnClickListener {
        public void onItemClick(ActionItem item, int position);
    }
}
