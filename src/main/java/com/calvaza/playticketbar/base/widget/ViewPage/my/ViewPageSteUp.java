/*
 * Builds a looping image carousel inside a CycleViewPager fragment from a list of image URLs, and
 * opens a web page when an image is tapped. The constructor finds the fragment in the activity and
 * at once calls initialize. initialize wraps each URL in an ADInfo and builds image views padded
 * with a copy of the last image in front and the first at the end. It then hands the views, infos
 * and click listener to the pager. Clicks read the link and title from the separate imageUrls
 * list, which must line up with lb by index.
 */
package com.calvaza.playticketbar.base.widget.ViewPage.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.ViewPage.lib.CycleViewPager;
import com.calvaza.playticketbar.find.bean.Imager;
import com.calvaza.playticketbar.personal.view.impl.activity.find.WebView_Activity;

import java.util.ArrayList;
import java.util.List;

public class ViewPageSteUp {
    private List<String> lb;
    private List<Imager> imageUrls;
    private List<SimpleDraweeView> views;
    private Activity context;
    private CycleViewPager cycleViewPager;
    private List<ADInfo> infos;

    public ViewPageSteUp(Activity context, List<String> lb, List<Imager> imageUrls) {
        this.context = context;
        this.lb = lb;
        this.imageUrls = imageUrls;
        // The activity's layout must hold a fragment with this id; otherwise cycleViewPager is
        // null and initialize fails when it reaches setWheel.
        cycleViewPager = (CycleViewPager) context.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        initialize();
    }

    @SuppressLint("NewApi")
    private void initialize() {
        views = new ArrayList<>();
        views.clear();
        infos = new ArrayList<>();
        infos.clear();
        // lb must not be empty: the padding steps below read infos at index size-1 and 0, which
        // throws IndexOutOfBoundsException on an empty list.
        for (int i = 0; i < lb.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(lb.get(i));
            info.setContent("图片-->" + i);
            infos.add(info);

        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(context,
                infos.get(infos.size() - 1).getUrl()));
        // Example for URLs a, b, c: views end up as c, a, b, c, a, five views for three images.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(context, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));
        // 设置循环，在调用setData方法前调用
        if (lb.size() >= 2) {
            cycleViewPager.setWheel(true);
        } else {
            cycleViewPager.setWheel(false);
        }
        // 设置数据，可以通过实现ImageCycleViewListener实现不同的ImageView展示方式
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // 设置轮播时间
        cycleViewPager.setTime(4000);
    }

    /**
     * As a field initializer this runs before the constructor body, so it is already set when
     * initialize passes it to setData.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Taps are acted on only while the pager reports cycling; position is then lowered by
            // one to step over the leading copy, so position 1 maps to imageUrls index 0.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                // An empty link shows a toast instead of opening WebView_Activity, which gets the
                // link and advName as the url and title extras.
                if (!(imageUrls.get(position).getUrl().length()==0)) {
                    Intent intent = new Intent(context, WebView_Activity.class);
                    intent.putExtra("url",imageUrls.get(position).getUrl());
                    intent.putExtra("title",imageUrls.get(position).getAdvName());
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context,"该活动已下架",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
