/*
 * Shows a full-width share panel that pops up from the bottom, with a grid of eight share targets.
 * The constructor inflates the layout and starts getData, which builds the menu list on a worker
 * thread and then posts message 0 so that mhandler installs the grid adapter. A click on a grid
 * cell is handled by its position. The WeChat, Moments and Weibo cells download and shrink a
 * thumbnail on a new thread, then post a what-code so mhandler calls Share.weixin or starts
 * WeiBoActivity. QQ, SMS and copy-link act at once. The thumb and shareMenuItems fields are
 * written by worker threads and read later inside mhandler.
 */
package com.calvaza.playticketbar.base.share.View;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.share.Share;
import com.calvaza.playticketbar.base.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDiog extends PopupWindow {

    private View mMenuView;
    private GridView gridView;
    private List<Map<String, Object>> shareMenuItems;
    private Activity mcontext;
    private Parcelable entity;
    private String sharetitle;
    private String sharecontent;
    private String shareImg;
    private String sharUrl;
    private Bitmap thumb;
    private TextView Esc;
    /**
     * Message what-codes posted after a thumbnail is ready; they must differ from each other and
     * from 0, which means the menu list has been built.
     */
    private final int sharWeibo = 100123;
    private final int sharWeixin = 100124;
    private final int sharWeixinf = 100125;
    /**
     * Bound to the looper of the thread that constructs the popup, so grid and share work posted
     * from worker threads runs there instead.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // The keys are paired in order with the view ids, so each map's ItemImage
                    // fills R.id.ItemImage and its ItemText fills R.id.ItemText. A map's list
                    // index is also its click position.
                    SimpleAdapter simpleAdapter = new SimpleAdapter(MyDiog.this.mcontext, shareMenuItems, R.layout.gridviewitm,
                            new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});

                    gridView.setAdapter(simpleAdapter);
                    break;
                case sharWeibo:
//                    微博分享
                    Intent intent = new Intent(mcontext, WeiBoActivity.class);
                    intent.putExtra("sharetitle", sharetitle);
                    intent.putExtra("sharecontent", sharecontent);
                    intent.putExtra("thumb", thumb);
                    intent.putExtra("sharUrl", sharUrl);
                    mcontext.startActivity(intent);
                    break;
                case sharWeixin:
//                    微信分享
                    Share.weixin(0, mcontext, sharetitle, sharecontent, thumb, sharUrl);
                    break;
                case sharWeixinf:
//                    朋友圈分享
                    Share.weixin(1, mcontext, sharetitle, sharecontent, thumb, sharUrl);
                    break;

            }

        }
    };

    /**
     * The text and URL arguments are stored in fields for later use by the click and handler
     * paths. The parcel is kept in entity.
     */
    public MyDiog(final Activity context, String p_sharetitle, String p_sharecontent, String p_shareImg, String p_sharUrl, Parcelable parcel, Handler handler) {
        super(context);

        mcontext = context;
        entity = parcel;
        sharetitle = p_sharetitle;
        sharecontent = p_sharecontent;
        shareImg = p_shareImg;
        sharUrl = p_sharUrl;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.mysharedioge, null);
        gridView = (GridView) mMenuView.findViewById(R.id.gridView);
        Esc = (TextView) mMenuView.findViewById(R.id.esc);
        Esc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();


            }

        });
        // Runs asynchronously, so the grid stays empty until message 0 arrives and sets the
        // adapter.
        getData();

        // Positions 0 to 7 must match the order in which getData adds the entries, so reorder both
        // together. Positions 0 and 1 do nothing except dismiss the popup.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
//            玩券吧动态
                        break;
                    case 1:
//            玩券吧好友
                        break;
                    case 2:
//            朋友圈分享
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                thumb = returnBitMap(shareImg);
                                if (thumb != null) {
                                    // The image is first recompressed to about 20 KB of JPEG and
                                    // then scaled to 120x120 pixels.
                                    thumb = Bitmap.createScaledBitmap(compressImage(thumb), 120, 120, true);
                                } else {
                                    thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.logo);

                                }
                                mhandler.sendEmptyMessage(sharWeixinf);

                            }
                        }).start();
                        break;
                    case 3:
//            微信分享
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                thumb = returnBitMap(shareImg);
                                if (thumb != null) {
                                    thumb = Bitmap.createScaledBitmap(compressImage(thumb), 120, 120, true);
                                } else {
                                    thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.logo);

                                }
                                mhandler.sendEmptyMessage(sharWeixin);


                            }
                        }).start();
                        break;
                    case 4:
//            qq朋友
                        Share.onClickShare(mcontext, sharetitle, sharecontent, shareImg, sharUrl);
                        break;
                    case 5:
//            微博
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                thumb = returnBitMap(shareImg);
                                if (thumb != null) {
                                    thumb = Bitmap.createScaledBitmap(compressImage(thumb), 120, 120, true);
                                } else {
                                    thumb = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.logo);

                                }
                                mhandler.sendEmptyMessage(sharWeibo);


                            }
                        }).start();
                        break;
                    case 6:
//            短信
                        Share.sendSMS(mcontext, sharetitle, sharecontent, shareImg, sharUrl);

                        break;
                    case 7:
//            复制链接
                        ClipboardManager copy = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Puts the share URL on the system clipboard, then shows a short toast.
                        copy.setText(sharUrl);
                        ToastUtils.showShort(mcontext, "链接地址复制成功");


                        break;
                }

                // Runs right after any download thread starts, so the popup closes before the
                // share message is handled; that handling still uses mcontext.
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为黑色
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听，触屏即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Only touches that no child view consumes reach this listener. Such a touch closes
            // the popup, and returning true consumes the event.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

    /**
     * Builds eight label/icon maps in a fixed order on a new thread, then sends message 0 so the
     * adapter is created on the handler thread. Each call replaces shareMenuItems with a new list.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareMenuItems = new ArrayList<Map<String, Object>>();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ItemImage", R.mipmap.wanquanshare);
                map.put("ItemText", "玩券吧动态");
                shareMenuItems.add(map);
                Map<String, Object> map1 = new HashMap<String, Object>();
                map1.put("ItemImage", R.mipmap.usershare);
                map1.put("ItemText", "玩券吧好友");
                shareMenuItems.add(map1);
                Map<String, Object> map2 = new HashMap<String, Object>();
                map2.put("ItemImage", R.mipmap.weixinfrindsshare);
                map2.put("ItemText", "朋友圈");
                shareMenuItems.add(map2);
                Map<String, Object> map3 = new HashMap<String, Object>();
                map3.put("ItemImage", R.mipmap.weixinshare);
                map3.put("ItemText", "微信");
                shareMenuItems.add(map3);
                Map<String, Object> map4 = new HashMap<String, Object>();
                map4.put("ItemImage", R.mipmap.qqshare);
                map4.put("ItemText", "QQ");
                shareMenuItems.add(map4);
                Map<String, Object> map5 = new HashMap<String, Object>();
                map5.put("ItemImage", R.mipmap.weiboshare);
                map5.put("ItemText", "微博");
                shareMenuItems.add(map5);
                Map<String, Object> map6 = new HashMap<String, Object>();
                map6.put("ItemImage", R.mipmap.messagershare);
                map6.put("ItemText", "短信");
                shareMenuItems.add(map6);
                Map<String, Object> map7 = new HashMap<String, Object>();
                map7.put("ItemImage", R.mipmap.copeshare);
                map7.put("ItemText", "复制链接");
                shareMenuItems.add(map7);


                mhandler.sendEmptyMessage(0);
            }
        }).start();

    }


    /**
     * Pixel size stays the same; only JPEG quality drops, and any transparency is lost.
     */
    public Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division lets sizes up to 21,503 bytes pass (21503/1024 = 20). Quality goes 100,
        // 90, …, 0, so there are at most ten recompressions. The options > 0 check ends the loop
        // after quality 0 even if the data is still over 20 KB.
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {  //循环判断如果压缩后图片是否大于20kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

        }
        // Decoding the compressed bytes returns a Bitmap that carries the quality loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /******
     * 获取ulr 图片
     *************/
    public Bitmap returnBitMap(String url) {
        // Returns null when the URL is malformed, when an IOException occurs, or when the response
        // cannot be decoded as an image. Callers then fall back to the logo.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream yields null rather than throwing when the bytes are not an image.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure paths. The stream is closed first, then the
            // connection is disconnected.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }
}
