/*
 * Full-screen image browser: pages through local file paths or web URLs from the intent, starting
 * at the given position, and lets the user delete images. Each path becomes one zoomable PhotoView
 * in listViews, shown by MyPageAdapter, and seletedList stays index-aligned with it. Leaving by
 * either back control, or deleting the last image, returns the remaining paths and the deleted
 * indices with RESULT_OK.
 */
package com.calvaza.playticketbar.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.CusAlert;
import com.calvaza.playticketbar.base.widget.zoom.PhotoView;
import com.calvaza.playticketbar.base.widget.zoom.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;

/**
 * 主要功能:相册浏览
 */
public class GalleryActivity extends Activity implements View.OnClickListener {
    /**
     * Result key for the list of deleted page indices, stored as strings.
     */
    public static final String EXTRA_DELETENAME = "delete_picturename";
    /**
     * Key for the path list, both read at start and returned; onCreate and onClick use the same
     * literal.
     */
    public static final String EXTRA_RESULT = "select_result";
    private ViewPagerFixed pager;
    private MyPageAdapter adapter;
    private Button back_bt, del_bt;

    private TextView curItem;
    private TextView positionTextView;

    /**
     * Set from cusAlert.show(), so the alert's buttons, which only run after showing, can dismiss
     * it.
     */
    Dialog dialog;
    private int position;
    private ArrayList<String> seletedList;
    private int DeletePictrueName;
    private Intent intent;
    private int location = 0;
    private ArrayList<View> listViews = null;
    /**
     * Indices are recorded relative to the list at the moment of each deletion: deleting index 1
     * of [a, b, c] and then index 1 of [a, c] records 1 twice, for b and then c.
     */
    private ArrayList<String> indexs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_gallery);

        // Set before building pages, because initListViews and the delete alert use this static
        // context.
        ShareDialog.mContext = this;

        back_bt = (Button) findViewById(R.id.back);
        back_bt.setOnClickListener(this);

        curItem = (TextView) findViewById(R.id.curItem);

        del_bt = (Button) findViewById(R.id.del);
        del_bt.setOnClickListener(this);

        position = getIntent().getIntExtra("position", 0);
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        pager.setOnPageChangeListener(pageChangeListener);

        seletedList = getIntent().getStringArrayListExtra(
                "select_result");
        // An empty list leaves listViews null, so the caller must pass at least one path.
        for (String path : seletedList) {
            initListViews(path);
        }
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setPageMargin(this.getResources().getDimensionPixelOffset(
                R.dimen.ui_10_dip));
        pager.setCurrentItem(position);
        // Shown one-based: position 2 among 5 paths reads 3/5.
        curItem.setText((position + 1) + "/" + listViews.size());
    }

    @Override
    protected void onDestroy() {
        // Cleared only if still this instance, so a newer gallery's context is not wiped.
        if (ShareDialog.mContext == this) {
            ShareDialog.mContext = null;
        }
        super.onDestroy();
    }


    /**
     * Pager adapter over the page views; it caches the list size, so any list change must go
     * through setListViews.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;

        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public int getItemPosition(Object object) {
            // Treats every page as gone, so notifyDataSetChanged rebuilds all pages and a deletion
            // shifts the later images into place.
            return POSITION_NONE;
        }

        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));

        }

        public void finishUpdate(View arg0) {
        }

        public Object instantiateItem(View arg0, int arg1) {
            // Any exception from addView, such as for a view that still has a parent, is ignored
            // and the view is still returned as the page key.
            try {
                ((ViewPagerFixed) arg0).addView(listViews.get(arg1 % size), 0);

            } catch (Exception e) {
            }
            return listViews.get(arg1 % size);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Builds one full-screen, zoomable, black-backed page. Paths containing "http:" or "https:" load as URLs;
     * all others load as local files.
     */
    private void initListViews(String bm) {// 初始化要浏览的图片
        // Created on the first call, so pages append in path order.
        if (listViews == null)
            listViews = new ArrayList<View>();
        PhotoView img = new PhotoView(this);
        img.setBackgroundColor(0xff000000);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bm.contains("http:") || bm.contains("https:")) {
            Glide.with(ShareDialog.mContext)
                    .load(bm)
                    .placeholder(R.drawable.mis_default_error)
                    .into(img);
        } else {
            Glide.with(ShareDialog.mContext)
                    .load(new File(bm))
                    .placeholder(R.drawable.mis_default_error)
                    .into(img);
        }
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        listViews.add(img);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int arg0) {
            location = arg0;
            // Keeps location, the page a deletion acts on, in step with the visible page.
            curItem.setText((location + 1) + "/" + listViews.size());
        }

    };

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Returns the possibly shortened path list together with the deleted indices.
            case R.id.back:
                Intent data = new Intent();
                data.putStringArrayListExtra("select_result", seletedList);
                data.putStringArrayListExtra("delete_picturename", indexs);
                setResult(RESULT_OK, data);

                finish();
                finish();
                break;
            case R.id.del:
                final CusAlert cusAlert = new CusAlert(ShareDialog.mContext);
                cusAlert.withTitle("温馨提示")
                        .withMessage("确定删除该图片？")
                        .withNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).withPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deleting the only image empties the list and closes at once, returning
                        // the empty list.
                        if (listViews.size() == 1) {

                            indexs.add("" + location);

                            seletedList.clear();
                            Intent data = new Intent();
                            data.putStringArrayListExtra("select_result",
                                    seletedList);
                            data.putStringArrayListExtra("delete_picturename",
                                    indexs);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {

                            indexs.add("" + location);

                            // The same index is removed from both lists to keep paths and pages
                            // aligned; all views are detached before the adapter refreshes its
                            // size and rebuilds the pages.
                            seletedList.remove(location);
                            pager.removeAllViews();
                            listViews.remove(location);
                            adapter.setListViews(listViews);
                            adapter.notifyDataSetChanged();
                            // Reads the pager's current item after the rebuild, not location.
                            curItem.setText((pager.getCurrentItem() + 1) + "/"
                                    + listViews.size());
                        }
                    }
                });
                dialog = cusAlert.show();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the back button, so the system back key does not lose deletions.
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", seletedList);
        data.putStringArrayListExtra("delete_picturename", indexs);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
