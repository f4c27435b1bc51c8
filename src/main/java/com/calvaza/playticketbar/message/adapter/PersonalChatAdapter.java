/*
 * Binds the messages of one private conversation to a list, using one of two row layouts picked by
 * each message's direction. getView inflates and caches a holder per row type, then fills in the
 * shared timestamp header and a text, image or red-packet body. Long presses open CusAlert menus
 * that remove a message from the in-memory list and the message database, and update or delete the
 * recent-conversation entry keyed by recentId. Failed own messages can be resent over the app-wide
 * WebSocket. Tapping another user's red packet queries its state through ApiManager on an IO
 * thread and handles the reply on the main thread.
 */
package com.calvaza.playticketbar.message.adapter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.TimeUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.widget.CusAlert;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.ImagePreviewActivity;
import com.calvaza.playticketbar.message.bean.SendRedPacketResult;
import com.calvaza.playticketbar.message.chat.bean.PersonMessageItem;
import com.calvaza.playticketbar.message.chat.utils.PersonMessageDBUtil;
import com.calvaza.playticketbar.message.chat.utils.RecentDBUtil;
import com.calvaza.playticketbar.message.view.RedPacketDetailAc;
import com.calvaza.playticketbar.message.view.RedPacketDialog;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人聊天
 */
public class PersonalChatAdapter extends BaseAdapter {
    /**
     * View-type ids compared directly with PersonMessageItem.getMsg_isfrom(): 1 picks the self
     * layout and 0 picks the other-party layout. Because getViewTypeCount returns 2, getMsg_isfrom
     * must only ever return 0 or 1.
     */
    private final int ViewFrom = 1;
    private final int ViewTo = 0;
    /**
     * Kept as a FragmentActivity rather than a plain Context because the adapter finishes the
     * activity, overrides its transition and uses its support fragment manager to show
     * RedPacketDialog.
     */
    private FragmentActivity context;
    private LayoutInflater mInflater;
    /**
     * Holds the list passed to the constructor itself, not a copy, so every add, remove or clear
     * here also changes the caller's list.
     */
    private List<PersonMessageItem> mData;
    private List<ImageInfo> imageInfos=new ArrayList<>();
    //发送 删除消息弹窗
    private Dialog dialog;
    /**
     * Shared by the text and the image/red-packet long-press menus; each menu's item handler
     * dismisses whichever alert was shown last.
     */
    private Dialog dialog2;
    /**
     * Clipboard service, looked up lazily the first time the user picks copy and reused after
     * that.
     */
    ClipboardManager cm;
    private  int statusHeight;
    /**
     * Key of this conversation in RecentDBUtil; deleting the last message either deletes or
     * rewrites that entry.
     */
    private String recentId;

    /**
     * Response codes from the red-packet status request, read in redPacketStatus: success opens
     * the grab dialog, already-grabbed and too-late open the detail page, and outdated shows the
     * timeout state.
     */
    final int STATUS_SUCC = 1000;
    final int STATUS_HAVED = 2008;
    final int STATUS_OUTDATE = 2006;
    final int STATUS_TOLATE = 2007;

    public PersonalChatAdapter(FragmentActivity context, List<PersonMessageItem> data, String recentId) {
        statusHeight=Util.getStatusHeight(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.recentId = recentId;
        // A null list becomes an empty one, so getCount and the other members never have to check
        // for null.
        this.mData = data == null ? new ArrayList<>() : data;
    }


    /**
     * Replaces the contents in place and redraws. Because mData is the caller's list, passing that
     * same list here would clear it before it is copied back.
     */
    public void refreshData(List<PersonMessageItem> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so after adding, or the list view
     * keeps showing the old count.
     */
    public void addItem(PersonMessageItem item) {
        this.mData.add(item);
    }

    /**
     * List.remove(Object) matches by equals and removes only the first match, then redraws.
     */
    public void removeItem(PersonMessageItem item) {
        this.mData.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    // return how many different views we have
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    // return a specific type for each view we want to recycle
    public int getItemViewType(int position) {
        PersonMessageItem message = mData.get(position);
        return message.getMsg_isfrom();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; the adapter relies on position
        // only.
        return 0;
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which holder class getTag is cast to
        // below, so a recycled view always comes from the same layout as the row it is reused for.
        int type = getItemViewType(position);
        // A recycled convertView is only offered for the same view type, so holders are created
        // only on first inflate and reused afterwards.
        if (convertView == null) {
            switch (type) {
                case ViewFrom:
                    convertView = mInflater.inflate(R.layout.chat_self_item, parent,
                            false);
                    ViewHolderFrom viewFrom = new ViewHolderFrom();
                    viewFrom.timelayout = (RelativeLayout) convertView.findViewById(R.id.time_layoout);
                    viewFrom.msg_date = (TextView)convertView.findViewById(R.id.msg_date);
                    viewFrom.msg_avatar = (SimpleDraweeView) convertView
                            .findViewById(R.id.msg_avatar);
                    viewFrom.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
                    viewFrom.msg_fail = (ImageView) convertView
                            .findViewById(R.id.msg_fail);
                    viewFrom.msg_progress = (ProgressBar) convertView
                            .findViewById(R.id.msg_progress);
                    viewFrom.msg_content = (RelativeLayout) convertView
                            .findViewById(R.id.msg_content);
                    viewFrom.txtLayout = (RelativeLayout) convertView.findViewById(R.id.txt_layout);
                    viewFrom.msg_text = (TextView) convertView.findViewById(R.id.msg_text);
                    viewFrom.msg_image = (SimpleDraweeView) convertView.findViewById(R.id.msg_img);
                    viewFrom.msg_redpacket=(RelativeLayout)convertView.findViewById(R.id.msg_redpacket);
                    viewFrom.packetMsg=(TextView)convertView.findViewById(R.id.packet_message);
                    convertView.setTag(viewFrom);
                    break;
                case ViewTo:
                    convertView = mInflater.inflate(R.layout.chat_other_item, parent,
                            false);
                    ViewHolderTo viewTo = new ViewHolderTo();
                    viewTo.msg_date = (TextView)convertView.findViewById(R.id.msg_date);
                    viewTo.msg_notify = (TextView)convertView.findViewById(R.id.msg_notify);
                    viewTo.msg_avatar = (SimpleDraweeView) convertView
                            .findViewById(R.id.msg_avatar);
                    viewTo.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
                    viewTo.msg_content = (RelativeLayout) convertView
                            .findViewById(R.id.msg_content);
                    viewTo.txtLayout = (RelativeLayout) convertView.findViewById(R.id.txt_layout);
                    viewTo.msg_text = (TextView) convertView.findViewById(R.id.msg_text);
                    viewTo.msg_image = (SimpleDraweeView) convertView.findViewById(R.id.msg_img);
                    viewTo.msg_redpacket=(RelativeLayout)convertView.findViewById(R.id.msg_redpacket);
                    viewTo.packetMsg=(TextView)convertView.findViewById(R.id.packet_message);
                    convertView.setTag(viewTo);
                    break;

            }
        }

        // Everything below runs on every bind. Each visibility and listener is set again, because
        // a recycled view still carries the state of whichever message it showed before.
        PersonMessageItem item = mData.get(position);
        switch (type) {
            case ViewFrom:   //Viewfrom
                ViewHolderFrom holderFrom = (ViewHolderFrom) convertView.getTag();
                // The first row always shows its time. Any later row shows it only when at least
                // 60,000 ms have passed since the previous message: 10:00:00 then 10:00:45 hides
                // the header (45,000 < 60,000), and 10:00:00 then 10:01:00 shows it.
                if(position==0){
                    holderFrom.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                    holderFrom.msg_date.setVisibility(View.VISIBLE);
                }else {
                    if(item.getMsg_time()-mData.get(position-1).getMsg_time()>=60*1000){
                        holderFrom.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                        holderFrom.msg_date.setVisibility(View.VISIBLE);
                    }else {
                        holderFrom.msg_date.setVisibility(View.GONE);
                    }
                }
                // Own rows still load the avatar URL stored on the message, and tapping it opens
                // the profile of the sender id, which here is the current user.
                FrecsoUtils.loadImage(item.getMsg_headerPic(),holderFrom.msg_avatar);
                holderFrom.msg_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("userId",item.getMsg_from()+"");
                        Util.startActivity(context, UserPersonDetailActivity.class,bundle);
                    }
                });
                // Own messages always show a fixed label instead of a nickname.
                holderFrom.msg_name.setText("我");
                holderFrom.msg_fail.setVisibility(View.GONE);
                holderFrom.msg_progress.setVisibility(View.GONE);
                // Delivery state is worked out only when the row is bound. An unread own message
                // younger than 30,000 ms shows the spinner, and an older one shows the fail icon,
                // e.g. 20 s old gives spinner and 31 s gives fail. A read message shows neither.
                // The row does not change on its own as time passes; only the next bind updates
                // it.
                if (item.getMsg_otherIsRead() == 0) {
                    if(System.currentTimeMillis()-item.getMsg_time()>1000*30){
                        holderFrom.msg_fail.setVisibility(View.VISIBLE);
                    }else{
                        holderFrom.msg_progress.setVisibility(View.VISIBLE);
                    }
                }

                // Effectively-final copy of the holder so that the anonymous listeners below can
                // use it.
                ViewHolderFrom finalViewFrom = holderFrom;
                // Tapping the fail icon asks for confirmation before resending; the positive
                // button switches the row back to the spinner at once and then calls sendChat with
                // the same item.
                holderFrom.msg_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CusAlert cusAlert = new CusAlert(context);
                        cusAlert
                                .withTitle("温馨提示")
                                .withMessage("重发该条消息？")
                                .withNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                })
                                .withPositiveButton("重发", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        finalViewFrom.msg_fail.setVisibility(View.GONE);
                                        finalViewFrom.msg_progress.setVisibility(View.VISIBLE);
                                        sendChat(item);
                                    }
                                });
                        dialog = cusAlert.show();
                    }
                });
                ViewHolderFrom finalViewFrom1 = holderFrom;
                // All three body views start hidden, and the branch that matches msg_type shows
                // one of them. A type matching none of the three leaves the row with no body.
                holderFrom.txtLayout.setVisibility(View.GONE);
                holderFrom.msg_image.setVisibility(View.GONE);
                holderFrom.msg_redpacket.setVisibility(View.GONE);
                if (item.getMsg_type().equals("text")) {
                    holderFrom.txtLayout.setVisibility(View.VISIBLE);
                    // Returning false leaves the long press unconsumed, so after the menu opens
                    // the layout can still get an ordinary click when the finger lifts. The copied
                    // text is the displayed text, read from the TextView at the time of the press.
                    holderFrom.txtLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showTxtDialog(finalViewFrom1.msg_text.getText().toString(),item,position);
                            return false;
                        }
                    });
                    // Turns emoji codes in the raw content into image spans, sized against the
                    // target TextView, before showing it.
                    SpannableString spannableString = SpanStringUtils.getEmotionContent(1, context, holderFrom.msg_text,item.getMsg_content());
                    holderFrom.msg_text.setText(spannableString);
                } else if (item.getMsg_type().equals("image")) {
                    holderFrom.msg_image.setVisibility(View.VISIBLE);
                    holderFrom.msg_image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showImgDialog(item,position);
                            // Returning true consumes the long press, so the view's click
                            // listener does not run when the finger lifts.
                            return true;
                        }
                    });
                    // Image content is a JSON object of string values; image_url is loaded and
                    // shown, and videoLength, when present, sets the shape of the view.
                    Map<String, String> message = App.getGson().fromJson(item.getMsg_content(), new TypeToken<Map<String, String>>() {
                    }
                            .getType());
                    // Defaults to a square cell. A videoLength such as "640*480" is split on a
                    // literal asterisk (escaped because split takes a regex) and gives 640 / 480 ≈
                    // 1.33 as width over height.
                    float aspectRatio=1.0f;
                    if(!TextUtils.isEmpty(message.get("videoLength"))) {
                        String[] video = message.get("videoLength").split("\\*");
                        aspectRatio=Float.parseFloat(video[0]) / Float.parseFloat(video[1]);
                    }
                    holderFrom.msg_image.setAspectRatio(aspectRatio);
                    FrecsoUtils.loadImage(message.get("image_url"), holderFrom.msg_image);
                    holderFrom.msg_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same URL is passed as both thumbnail and full image.
                            purviewImg(v,message.get("image_url"),message.get("image_url"));
                        }
                    });
                } else if (item.getMsg_type().equals("red_packet")) {
                    holderFrom.msg_redpacket.setVisibility(View.VISIBLE);
                    holderFrom.msg_redpacket.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showImgDialog(item,position);
                            return true;
                        }
                    });
                    // Red-packet content is parsed as a SendRedPacketResult; its title is the
                    // label and its id is passed to the detail screen.
                    SendRedPacketResult result = App.getGson().fromJson(item.getMsg_content(),SendRedPacketResult.class);
                    holderFrom.packetMsg.setText(result.getTitle());
                    // Tapping a packet you sent opens its detail page directly, with no status
                    // request; only the other party's packets go through redPacketStatus.
                    holderFrom.msg_redpacket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("redId",result.getId());
                            bundle.putString("type","personl");
                            Util.startActivity(context, RedPacketDetailAc.class,bundle);
                        }
                    });
                }

                break;
            case ViewTo:
                ViewHolderTo holderTo = (ViewHolderTo) convertView.getTag();
                if(position==0){
                    holderTo.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                    holderTo.msg_date.setVisibility(View.VISIBLE);
                }else {
                    if(item.getMsg_time()-mData.get(position-1).getMsg_time()>=60*1000){
                        holderTo.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                        holderTo.msg_date.setVisibility(View.VISIBLE);
                    }else {
                        holderTo.msg_date.setVisibility(View.GONE);
                    }
                }
                // Both the notice line and the normal message block are hidden first, and exactly
                // one of them is shown again below.
                holderTo.msg_notify.setVisibility(View.GONE);
                holderTo.msg_content.setVisibility(View.GONE);
                // System messages show only their raw content in the centered notice view; no
                // avatar, name, body or listeners are set for them.
                if (item.getMsg_type().equals("system")) {
                    holderTo.msg_notify.setVisibility(View.VISIBLE);
                    holderTo.msg_notify.setText(item.getMsg_content());
                } else {
                    // Effectively-final copy of the holder for the long-press listener on text.
                    ViewHolderTo finalViewTo = holderTo;
                    holderTo.msg_content.setVisibility(View.VISIBLE);
                    FrecsoUtils.loadImage(item.getMsg_headerPic(),holderTo.msg_avatar);
                    holderTo.msg_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("userId",item.getMsg_from()+"");
                            Util.startActivity(context, UserPersonDetailActivity.class,bundle);
                        }
                    });
                    // Unlike own rows, the nickname carried on the message is shown.
                    holderTo.msg_name.setText(item.getMsg_nick());
                    holderTo.txtLayout.setVisibility(View.GONE);
                    holderTo.msg_image.setVisibility(View.GONE);
                    holderTo.msg_redpacket.setVisibility(View.GONE);
                    if (item.getMsg_type().equals("text")) {
                        holderTo.txtLayout.setVisibility(View.VISIBLE);
                        holderTo.txtLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showTxtDialog(finalViewTo.msg_text.getText().toString(),item,position);
                                return false;
                            }
                        });
                        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, context, holderTo.msg_text, item.getMsg_content());
                        holderTo.msg_text.setText(spannableString);
                    } else if (item.getMsg_type().equals("image")) {
                        holderTo.msg_image.setVisibility(View.VISIBLE);
                        holderTo.msg_image.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showImgDialog(item,position);
                                return true;
                            }
                        });
                        // Same JSON parsing and aspect-ratio rule as for own images above.
                        Map<String, String> message = App.getGson().fromJson(item.getMsg_content(),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        float aspectRatio=1.0f;
                        if(!TextUtils.isEmpty(message.get("videoLength"))) {
                            String[] video = message.get("videoLength").split("\\*");
                            aspectRatio=Float.parseFloat(video[0]) / Float.parseFloat(video[1]);
                        }
                        holderTo.msg_image.setAspectRatio(aspectRatio);
                        FrecsoUtils.loadImage(message.get("image_url"), holderTo.msg_image);
                        holderTo.msg_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                purviewImg(v,message.get("image_url"),message.get("image_url"));
                            }
                        });
                    } else if (item.getMsg_type().equals("red_packet")) {
                        // The packet is parsed before the row is shown because its title and id
                        // are needed for the label and the click handler.
                        String msgContent=item.getMsg_content();
                        SendRedPacketResult result = App.getGson().fromJson(msgContent,SendRedPacketResult.class);
                        holderTo.msg_redpacket.setVisibility(View.VISIBLE);
                        holderTo.msg_redpacket.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showImgDialog(item,position);
                                return true;
                            }
                        });
                        holderTo.packetMsg.setText(result.getTitle());
                        holderTo.msg_redpacket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a received packet first asks the server about its state;
                                // the nickname and avatar are passed on so that the dialog can
                                // show who sent it.
                                redPacketStatus(result.getId(),item.getMsg_nick(),item.getMsg_headerPic(),"personl");
                            }
                        });
                    }
                }
                break;
        }

        return convertView;
    }

    /**
     * Opens the full-screen preview for one image, passing the tapped view's size and on-screen
     * position so that the preview can start from where the cell sits.
     */
    private void purviewImg(View imageview, String smallImg, String bigImg) {

        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setThumbnailUrl(smallImg);
        imageInfo.setBigImageUrl(bigImg);
        // The view must already be laid out for getWidth, getHeight and getLocationInWindow to
        // return real values; this holds because it runs from a click on that view.
        imageInfo.imageViewWidth = imageview.getWidth();
        imageInfo.imageViewHeight = imageview.getHeight();
        int[] points = new int[2];
        imageview.getLocationInWindow(points);
        imageInfo.imageViewX = points[0];
        // getLocationInWindow measures from the top of the window, so the status bar height is
        // subtracted to give a y offset below the status bar.
        imageInfo.imageViewY = points[1]-Util.getStatusHeight(context);
        imageInfos.add(imageInfo);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("IMAGE_INFO", imageInfos);// 图片信息
        // Only one image is passed, so the starting index is always 0.
        bundle1.putInt("CURRENT_ITEM", 0);// 图片下标
        intent.putExtras(bundle1);
        context.startActivity(intent);
        // Passing 0 for both animations turns off the default activity transition.
        context.overridePendingTransition(0, 0);
    }

    /**
     * Cached child views of the self layout, stored as the row tag on first inflate.
     */
    public class ViewHolderFrom {
        private RelativeLayout timelayout;
        private TextView msg_date;
        private SimpleDraweeView msg_avatar;
        private TextView msg_name;
        private ImageView msg_fail;
        private ProgressBar msg_progress;
        private RelativeLayout msg_content;
        private RelativeLayout txtLayout;
        private TextView msg_text;
        private SimpleDraweeView msg_image;
        private RelativeLayout msg_redpacket;
        private TextView packetMsg;
    }

    /**
     * Cached child views of the other-party layout; unlike the self holder it has a notice view
     * for system messages and no fail icon or spinner.
     */
    public class ViewHolderTo {
        private TextView msg_date;
        private TextView msg_notify;
        private SimpleDraweeView msg_avatar;
        private TextView msg_name;
        private RelativeLayout msg_content;
        private RelativeLayout txtLayout;
        private TextView msg_text;
        private SimpleDraweeView msg_image;
        private RelativeLayout msg_redpacket;
        private TextView packetMsg;
    }


    /**
     * Shows a loading indicator and asks the server for the state of packet id, then decides on
     * the main thread whether to open the detail page, the grab dialog, the login screen or only a
     * toast. Every outcome, including the error callback, dismisses the loading indicator first.
     */
    public void redPacketStatus(String id, String name, String headPic, final String type){
        LoadManager.showLoadNoMsg(context);
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        ApiManager.redPacketStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> response) {
                        LoadManager.dismissLoad();
                        RedPacketDialog.RedPacketState state = null;
                        // The cases that return early never reach the dialog. Success and outdated
                        // set a state and break to the dialog. The default case shows the server
                        // message as a toast and then also reaches the dialog with the state still
                        // null.
                        switch (response.getCode()) {
                            // Too-late and already-grabbed share one branch: in both, the user is
                            // sent to the detail page instead of a grab dialog.
                            case STATUS_TOLATE:
                            case STATUS_HAVED:
                                Bundle bundle=new Bundle();
                                bundle.putString("redId",id);
                                bundle.putString("type","personl");
                                Util.startActivity(context, RedPacketDetailAc.class,bundle);
                                return;
                            case STATUS_SUCC:
                                state = RedPacketDialog.RedPacketState.STATE_SINGLE_NORMAL;
                                break;
                            // This code sends the user back to the login home with the
                            // invalid-token constant, and no dialog is shown.
                            case 1004:
                                AppManager.startLoninHome(Constant.INVOIDTOKEN);
                                return;
                            case STATUS_OUTDATE:
                                state = RedPacketDialog.RedPacketState.STATE_TIMEOUT;
                                break;
                            default:
                                ToastUtils.showShort(context, response.getMessage());
                        }
                        // The dialog is shown through the activity's support fragment manager,
                        // with the server message passed along so that the dialog can show it.
                        RedPacketDialog.getInstance(context,id,name,headPic,response.getMessage(),state,"personl").show(context.getSupportFragmentManager(), "PersonlChat");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(context,"服务器错误！");
                    }
                });
    }

    //重发消息
    private void sendChat(PersonMessageItem item) {
        // Rebuilds the chat payload from the stored item, reusing its msg_token together with the
        // receiver, raw content and type, under the ws/user/chat action.
        Map<String, String> map = new HashMap<>();
        map.put("msg_token", item.getMsg_token());
        map.put("receiver_id", item.getMsg_to()+"");
        map.put("message", item.getMsg_content());
        map.put("type", item.getMsg_type());
        map.put("action", "ws/user/chat");
        // Sends only when the shared worker exists and its connection is open. Otherwise it only
        // starts reconnecting, and this message is not sent by this call; the row's spinner stays
        // until the next bind decides again.
        if (App.mWebSocketWorker != null && App.mWebSocketWorker.getConnection() != null && App.mWebSocketWorker.getConnection().isOpen()) {
            App.mWebSocketWorker.send(map);
        } else {
            App.getInstance().connectChatServer();
        }
    }

    //长按文本消息弹窗：复制、删除、取消
    private void showTxtDialog(String str,PersonMessageItem item, int pos){

        CusAlert cusAlert = new CusAlert(context);
        cusAlert.withItems(new CharSequence[]{"复制","删除","取消"}, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        if(cm==null){
                            cm= (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        }
                        cm.setText(str);
                        ToastUtils.showShort(context, "复制成功！");
                        break;
                    case 1: {
                        // pos is the row index captured when the row was last bound. Only deleting
                        // the newest message affects the recent-conversation entry, because that
                        // entry shows the latest message.
                        if(pos==mData.size()-1) {
                            // When the deleted message was the only one, the conversation is
                            // empty: its recent entry is deleted and the activity is finished.
                            if (pos == 0) {
                                removeItem(item);
                                PersonMessageDBUtil.getInstance().delete(item);
                                System.out.println(item.getMsg_from().toString());
                                RecentDBUtil.getInstance().delete(recentId);
                                context.finish();
                            } else {
                                // Otherwise the message just before it becomes the new preview:
                                // its text for text, a fixed placeholder for image or red packet,
                                // or the raw content for a system message. A non-system message
                                // from someone other than the current user gets the nickname and a
                                // full-width colon in front, e.g. an image from A gives "A：[图片]".
                                PersonMessageItem hideItem = mData.get(pos - 1);
                                String content = null;
                                if (!hideItem.getMsg_type().equals("system")) {
                                     if (hideItem.getMsg_type().equals("text")) {
                                        content = hideItem.getMsg_content();
                                    } else if (hideItem.getMsg_type().equals("image")) {
                                        content = "[图片]";
                                    } else if (hideItem.getMsg_type().equals("red_packet")) {
                                         content = "[红包]";
                                     }
                                    // msg_from is compared as a string with UserManager's user id,
                                    // so own messages keep a bare preview with no name in front.
                                    if (!hideItem.getMsg_from().toString().equals(UserManager.getInstance().getUserId())) {
                                        content = hideItem.getMsg_nick() + "：" + content;
                                    }
                                }else{
                                    content = hideItem.getMsg_content();
                                 }
                                removeItem(item);
                                PersonMessageDBUtil.getInstance().delete(item);
                                // The recent entry takes the previous message's time as well as
                                // its text, so the conversation list orders by the new last
                                // message.
                                RecentDBUtil.getInstance().updateMsg(recentId, content, hideItem.getMsg_time());
                            }
                        }else{
                            // Deleting any message that is not the newest touches only the list
                            // and the message table.
                            removeItem(item);
                            PersonMessageDBUtil.getInstance().delete(item);
                        }
                        break;
                    }
                }
                // Runs after every choice, including cancel, so the menu always closes.
                dialog2.dismiss();
            }
        });
        dialog2 = cusAlert.show();
    }

    /**
     * Long-press menu for image and red-packet messages. It offers only delete and cancel, with
     * the same last-message handling as the text menu.
     */
    private void showImgDialog(PersonMessageItem item, int pos){
        CusAlert cusAlert = new CusAlert(context);
        cusAlert.withItems(new CharSequence[]{"删除","取消"}, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0: {
                        // Same rule as the text menu: only removing the newest row changes or
                        // deletes the recent-conversation entry, and removing the only row also
                        // finishes the activity.
                        if(pos==mData.size()-1) {
                            if (pos == 0) {
                                removeItem(item);
                                PersonMessageDBUtil.getInstance().delete(item);
                                RecentDBUtil.getInstance().delete(recentId);
                                context.finish();
                            } else {
                                // The previous message gives the new preview and time for the
                                // recent entry, built the same way as in showTxtDialog.
                                PersonMessageItem hideItem = mData.get(pos - 1);
                                String content = null;
                                if (!hideItem.getMsg_type().equals("system")) {
                                    if (hideItem.getMsg_type().equals("text")) {
                                        content = hideItem.getMsg_content();
                                    } else if (hideItem.getMsg_type().equals("image")) {
                                        content = "[图片]";
                                    } else if (hideItem.getMsg_type().equals("red_packet")) {
                                        content = "[红包]";
                                    }
                                    if (!hideItem.getMsg_from().toString().equals(UserManager.getInstance().getUserId())) {
                                        content = hideItem.getMsg_nick() + "：" + content;
                                    }
                                }else{
                                    content = hideItem.getMsg_content();
                                }
                                removeItem(item);
                                PersonMessageDBUtil.getInstance().delete(item);
                                RecentDBUtil.getInstance().updateMsg(recentId, content, hideItem.getMsg_time());
                            }
                        }else{
                            // Older messages are just removed from the adapter and deleted from
                            // the message database.
                            removeItem(item);
                            PersonMessageDBUtil.getInstance().delete(item);
                        }
                        break;
                    }
                }
                // Shared dismiss point for delete and cancel.
                dialog2.dismiss();
            }
        });
        dialog2 = cusAlert.show();



    }

}
