/*
 * Binds a list of group chat messages to two row layouts: one for the current user's own messages
 * and one for everyone else's, including system notices. getView picks the layout from each item's
 * msg_isfrom flag and shows the text, image or red-packet view for the message type. Taps on those
 * views open a user profile, a full-screen image preview or a red-packet dialog. Long presses open
 * a menu whose delete choice removes the message from this list and from the group-message store,
 * and updates or removes the recent-conversation entry keyed by recentId. A resend path pushes a
 * failed message back over the app's shared WebSocket worker.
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
import com.calvaza.playticketbar.message.chat.bean.GroupMessageItem;
import com.calvaza.playticketbar.message.chat.utils.GroupMessageDBUtil;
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

public class GroupChatAdapter extends BaseAdapter {
    /**
     * Held as a FragmentActivity, not a plain Context, because the code calls
     * getSupportFragmentManager, finish and overridePendingTransition on it.
     */
    private FragmentActivity context;
    private LayoutInflater mInflater;
    /**
     * This is the caller's own list reference, not a copy, so addItem, refreshData and removeItem
     * change the list the caller passed in.
     */
    private List<GroupMessageItem> mData;
    /**
     * These two values must match what GroupMessageItem.getMsg_isfrom returns: 1 selects the
     * own-message layout and 0 selects the other-party layout.
     */
    private final int ViewFrom = 1;
    private final int ViewTo = 0;
    /**
     * Each field holds the last dialog of one kind so its button or item handler can dismiss it:
     * dialog for the resend prompt, dialog2 for the text menu, dialog3 for the image and
     * red-packet menu.
     */
    private Dialog dialog;
    private Dialog dialog2;
    private Dialog dialog3;
    /**
     * Response codes from the red-packet status call, switched on in redPacketStatus; code 1004 is
     * handled there as a literal.
     */
    final int STATUS_SUCC = 1000;
    final int STATUS_HAVED = 2008;
    final int STATUS_OUTDATE = 2006;
    final int STATUS_TOLATE = 2007;
    /**
     * Key of this conversation in the recent-conversation store, used only when a delete changes
     * or empties the chat.
     */
    String recentId;

    public GroupChatAdapter(FragmentActivity context, List<GroupMessageItem> mData, String recentId) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.recentId = recentId;
        this.mData = mData;
    }

    /**
     * Only appends to the list and does not call notifyDataSetChanged, so the new row appears only
     * after a later refresh by the caller or by another method here.
     */
    public void addItem(GroupMessageItem item) {
        mData.add(item);
    }

    /**
     * Replaces the contents of the shared list in place rather than swapping the reference, then
     * redraws.
     */
    public void refreshData(List<GroupMessageItem> result) {
        mData.clear();
        mData.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * List.remove drops the first element equal to item under its equals method and redraws; if no
     * element matches, only the redraw happens.
     */
    public void removeItem(GroupMessageItem item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is also the index into the two view types, so it must stay within 0
        // to getViewTypeCount() - 1.
        return mData.get(position).getMsg_isfrom();
    }

    @Override
    public int getViewTypeCount() {
        // Two recycled layouts: own messages and other messages; the list never hands a row of one
        // type to the other.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled convertView of the right type reuses its tagged holder, so every visibility below
     * is reset explicitly before it is set for the current item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderFrom viewFrom = null;
        ViewHolderTo viewTo = null;
        if (convertView == null) {
            switch (type) {
                case ViewFrom:
                    // Inflated without a parent, so the row's root layout parameters from the XML
                    // are not applied by the inflater.
                    convertView = mInflater.inflate(R.layout.chat_self_item, null, false);
                    viewFrom = new ViewHolderFrom();
                    viewFrom.timelayout = (RelativeLayout) convertView.findViewById(R.id.time_layoout);
                    viewFrom.msg_date = (TextView) convertView.findViewById(R.id.msg_date);
                    viewFrom.msg_avatar = (SimpleDraweeView) convertView.findViewById(R.id.msg_avatar);
                    viewFrom.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
                    viewFrom.msg_fail = (ImageView) convertView.findViewById(R.id.msg_fail);
                    viewFrom.msg_progress = (ProgressBar) convertView.findViewById(R.id.msg_progress);
                    viewFrom.msg_content = (RelativeLayout) convertView.findViewById(R.id.msg_content);
                    viewFrom.txtLayout = (RelativeLayout) convertView.findViewById(R.id.txt_layout);
                    viewFrom.msg_text = (TextView) convertView.findViewById(R.id.msg_text);
                    viewFrom.msg_image = (SimpleDraweeView) convertView.findViewById(R.id.msg_img);
                    viewFrom.msg_redpacket = (RelativeLayout) convertView.findViewById(R.id.msg_redpacket);
                    viewFrom.packetMsg = (TextView) convertView.findViewById(R.id.packet_message);
                    convertView.setTag(viewFrom);
                    break;
                case ViewTo:
                    convertView = mInflater.inflate(R.layout.chat_other_item, null, false);
                    viewTo = new ViewHolderTo();
                    viewTo.msg_date = (TextView) convertView.findViewById(R.id.msg_date);
                    viewTo.msg_notify = (TextView) convertView.findViewById(R.id.msg_notify);
                    viewTo.msg_content = (RelativeLayout) convertView.findViewById(R.id.msg_content);
                    viewTo.msg_avatar = (SimpleDraweeView) convertView.findViewById(R.id.msg_avatar);
                    viewTo.msg_name = (TextView) convertView.findViewById(R.id.msg_name);
                    viewTo.txtLayout = (RelativeLayout) convertView.findViewById(R.id.txt_layout);
                    viewTo.msg_text = (TextView) convertView.findViewById(R.id.msg_text);
                    viewTo.msg_image = (SimpleDraweeView) convertView.findViewById(R.id.msg_img);
                    viewTo.msg_redpacket = (RelativeLayout) convertView.findViewById(R.id.msg_redpacket);
                    viewTo.packetMsg = (TextView) convertView.findViewById(R.id.packet_message);
                    convertView.setTag(viewTo);
                    break;
                default:
                    break;
            }
        }
        // The holder is read back from the tag in both the fresh and recycled cases, so the bind
        // step does not depend on which branch above ran.
        final GroupMessageItem item = mData.get(position);
        switch (type) {
            case ViewFrom:
                viewFrom = (ViewHolderFrom) convertView.getTag();
                // A time header shows on the first row, or when this message is at least 60,000 ms
                // after the one above it. Example: previous at 12:00:00 and this at 12:00:50 is a
                // 50,000 ms gap, so the header is hidden. The row above may be from either side.
                if (position == 0) {
                    viewFrom.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                    viewFrom.msg_date.setVisibility(View.VISIBLE);
                } else {
                    if (item.getMsg_time() - mData.get(position - 1).getMsg_time() >= 60 * 1000) {
                        viewFrom.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                        viewFrom.msg_date.setVisibility(View.VISIBLE);
                    } else {
                        viewFrom.msg_date.setVisibility(View.GONE);
                    }
                }
                // Tapping the avatar opens the profile of msg_from, passed as a string under the
                // userId key.
                FrecsoUtils.loadImage(item.getMsg_headerPic(), viewFrom.msg_avatar);
                viewFrom.msg_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", item.getMsg_from() + "");
                        Util.startActivity(context, UserPersonDetailActivity.class, bundle);
                    }
                });
                // Own rows always show this fixed label instead of the stored nickname.
                viewFrom.msg_name.setText("我");
                // Both indicators start hidden each time so a recycled row does not keep the
                // previous message's state.
                viewFrom.msg_fail.setVisibility(View.GONE);
                viewFrom.msg_progress.setVisibility(View.GONE);
                // Unread for more than 30s counts as failed, otherwise still sending
                if (item.getMsg_otherIsRead() == 0) {
                    // Example: an unread message stamped 40 seconds ago is past the 30,000 ms
                    // limit and gets the failure icon; one stamped 10 seconds ago gets the spinner
                    // instead. Once msg_otherIsRead is nonzero, neither shows.
                    if (System.currentTimeMillis() - item.getMsg_time() > 30 * 1000) {
                        viewFrom.msg_fail.setVisibility(View.VISIBLE);
                    } else {
                        viewFrom.msg_progress.setVisibility(View.VISIBLE);
                    }
                }
                // Copied into a final local so the anonymous listeners below can reach this row's
                // holder.
                final ViewHolderFrom finalViewFrom = viewFrom;
                viewFrom.msg_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A confirm prompt is built on each tap; its handle is stored in the
                        // shared dialog field after show(), and both buttons dismiss through that
                        // field.
                        CusAlert cusAlert = new CusAlert(context);
                        cusAlert.withTitle("温馨提示").withMessage("重发该条消息？")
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
                                        // The spinner is swapped in at once, before any reply, so
                                        // the row looks pending while sendChat runs.
                                        finalViewFrom.msg_fail.setVisibility(View.GONE);
                                        finalViewFrom.msg_progress.setVisibility(View.VISIBLE);
                                        sendChat(item);
                                    }
                                });
                        dialog = cusAlert.show();
                    }
                });
                final ViewHolderFrom finalViewFrom1 = viewFrom;
                // All three content views are hidden first, then only the one for msg_type is
                // shown; a type other than text, image or red_packet leaves the bubble empty.
                viewFrom.txtLayout.setVisibility(View.GONE);
                viewFrom.msg_image.setVisibility(View.GONE);
                viewFrom.msg_redpacket.setVisibility(View.GONE);
                if (item.getMsg_type().equals("text")) {
                    viewFrom.txtLayout.setVisibility(View.VISIBLE);
                    viewFrom.txtLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The menu copies the text currently shown in the TextView, which is
                            // the emotion-span rendering of msg_content. Returning false leaves
                            // the long press unconsumed.
                            showTxtDialog(finalViewFrom1.msg_text.getText().toString(), item, position);
                            return false;
                        }
                    });
                    // Emotion codes in the raw content are turned into image spans before display.
                    SpannableString spannableString = SpanStringUtils.getEmotionContent(1, context, viewFrom.msg_text, item.getMsg_content());
                    viewFrom.msg_text.setText(spannableString);
                } else if (item.getMsg_type().equals("image")) {
                    viewFrom.msg_image.setVisibility(View.VISIBLE);
                    viewFrom.msg_image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showImgDialog(item, position);
                            return true;
                        }
                    });
                    // Image content is a JSON object read as string pairs; image_url is the
                    // picture and videoLength, when present, carries the display proportions.
                    final Map<String, String> message = App.getGson().fromJson(item.getMsg_content(), new TypeToken<Map<String, String>>() {
                    }.getType());

                    float ratio = 1;
                    // videoLength is split on a literal asterisk and read as width over height.
                    // Example: 300*200 gives a ratio of 1.5. Without it the view stays square at
                    // ratio 1.
                    if (!TextUtils.isEmpty(message.get("videoLength"))) {
                        String[] videoLength = message.get("videoLength").split("\\*");
                        ratio = Float.parseFloat(videoLength[0]) / Float.parseFloat(videoLength[1]);
                    }
                    viewFrom.msg_image.setAspectRatio(ratio);
                    FrecsoUtils.loadImage(message.get("image_url"), viewFrom.msg_image);
                    viewFrom.msg_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same URL serves as both thumbnail and full image in the preview.
                            purviewImg(v, message.get("image_url"), message.get("image_url"));
                        }
                    });
                } else if (item.getMsg_type().equals("red_packet")) {
                    viewFrom.msg_redpacket.setVisibility(View.VISIBLE);
                    // Red-packet rows share the image menu, which offers only delete.
                    viewFrom.msg_redpacket.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showImgDialog(item, position);
                            return true;
                        }
                    });
                    // The red-packet content is parsed into SendRedPacketResult; its title fills
                    // the bubble, and its id is sent to the status query on tap.
                    final SendRedPacketResult result = App.getGson().fromJson(item.getMsg_content(), SendRedPacketResult.class);
                    viewFrom.packetMsg.setText(result.getTitle());
                    viewFrom.msg_redpacket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            redPacketStatus(result.getId(), item.getMsg_nick(), item.getMsg_headerPic());
                        }
                    });
                }
                break;
            case ViewTo:
                viewTo = (ViewHolderTo) convertView.getTag();
                if (position == 0) {
                    viewTo.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                    viewTo.msg_date.setVisibility(View.VISIBLE);
                } else {
                    // Rows from others use a 30,000 ms gap instead of 60,000 ms. Example: previous
                    // at 12:00:00 and this at 12:00:45 is 45,000 ms, so the header shows.
                    if (item.getMsg_time() - mData.get(position - 1).getMsg_time() >= 30 * 1000) {
                        viewTo.msg_date.setText(TimeUtil.getChatTime(item.getMsg_time()));
                        viewTo.msg_date.setVisibility(View.VISIBLE);
                    } else {
                        viewTo.msg_date.setVisibility(View.GONE);
                    }
                }
                // Both the notice line and the normal bubble are hidden first, then exactly one is
                // shown.
                viewTo.msg_notify.setVisibility(View.GONE);
                viewTo.msg_content.setVisibility(View.GONE);
                // System messages show only their content as a centred notice, with no avatar,
                // name or bubble, and no click or long-press handlers.
                if (item.getMsg_type().equals("system")) {
                    viewTo.msg_notify.setText(item.getMsg_content());
                    viewTo.msg_notify.setVisibility(View.VISIBLE);
                } else {
                    viewTo.msg_content.setVisibility(View.VISIBLE);
                    final ViewHolderTo finalViewTo = viewTo;
                    FrecsoUtils.loadImage(item.getMsg_headerPic(), viewTo.msg_avatar);
                    viewTo.msg_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", item.getMsg_from() + "");
                            Util.startActivity(context, UserPersonDetailActivity.class, bundle);
                        }
                    });
                    // Unlike own rows, the sender's stored nickname is shown here.
                    viewTo.msg_name.setText(item.getMsg_nick());
                    viewTo.txtLayout.setVisibility(View.GONE);
                    viewTo.msg_image.setVisibility(View.GONE);
                    viewTo.msg_redpacket.setVisibility(View.GONE);
                    if (item.getMsg_type().equals("text")) {
                        viewTo.txtLayout.setVisibility(View.VISIBLE);
                        viewTo.txtLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showTxtDialog(finalViewTo.msg_text.getText().toString(), item, position);
                                return false;
                            }
                        });
                        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, context, viewTo.msg_text, item.getMsg_content());
                        viewTo.msg_text.setText(spannableString);
                    } else if (item.getMsg_type().equals("image")) {
                        viewTo.msg_image.setVisibility(View.VISIBLE);
                        viewTo.msg_image.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showImgDialog(item, position);
                                return true;
                            }
                        });
                        final Map<String, String> message = App.getGson().fromJson(item.getMsg_content(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        float ratio = 1;
                        if (!TextUtils.isEmpty(message.get("videoLength"))) {
                            String[] videoLength = message.get("videoLength").split("\\*");
                            ratio = Float.parseFloat(videoLength[0]) / Float.parseFloat(videoLength[1]);
                        }
                        viewTo.msg_image.setAspectRatio(ratio);
                        FrecsoUtils.loadImage(message.get("image_url"), viewTo.msg_image);
                        viewTo.msg_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                purviewImg(v, message.get("image_url"), message.get("image_url"));
                            }
                        });
                    } else if (item.getMsg_type().equals("red_packet")) {
                        viewTo.msg_redpacket.setVisibility(View.VISIBLE);
                        viewTo.msg_redpacket.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showImgDialog(item, position);
                                return true;
                            }
                        });
                        final SendRedPacketResult result = App.getGson().fromJson(item.getMsg_content(), SendRedPacketResult.class);
                        viewTo.packetMsg.setText(result.getTitle());
                        viewTo.msg_redpacket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                redPacketStatus(result.getId(), item.getMsg_nick(), item.getMsg_headerPic());
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Opens a one-image preview and passes the tapped view's size and on-screen position along
     * with the URLs.
     */
    private void purviewImg(View imageview, String thumbnailUrl, String bigImageUrl) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setThumbnailUrl(thumbnailUrl);
        imageInfo.setBigImageUrl(bigImageUrl);
        imageInfo.imageViewWidth = imageview.getWidth();
        imageInfo.imageViewHeight = imageview.getHeight();
        int[] points = new int[2];
        // getLocationInWindow fills index 0 with x and index 1 with y in window coordinates.
        imageview.getLocationInWindow(points);
        imageInfo.imageViewX = points[0];
        // The status-bar height is subtracted, so Y is measured from below the status bar.
        // Example: a view at window y 500 with a 60-pixel bar is recorded as 440.
        imageInfo.imageViewY = points[1] - Util.getStatusHeight(context);
        imageInfos.add(imageInfo);

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", imageInfos);
        // The list holds a single entry, so the preview starts at index 0.
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Zero animation resources turn off the system transition for this activity switch.
        context.overridePendingTransition(0, 0);
    }

    /**
     * Asks the server for the state of one red packet and then shows a dialog, opens the detail
     * screen, or sends the user to log in, depending on the code returned. A full-screen loader
     * shows until either the result or the error callback arrives.
     */
    public void redPacketStatus(final String redId, final String senderName, final String senderImg) {
        LoadManager.showLoadNoMsg(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", redId);
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // callbacks can touch views and start activities.
        ApiManager.redPacketStatus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> stringBaseEntity) {
                        LoadManager.dismissLoad();
                        // Stays null for any code that reaches the default branch, and the dialog
                        // below is then built with a null state.
                        RedPacketDialog.RedPacketState state = null;
                        final int code = stringBaseEntity.getCode();
                        final String message = stringBaseEntity.getMessage();
                        switch (code) {
                            case STATUS_SUCC:
                                state = RedPacketDialog.RedPacketState.STATE_GROUP_NORMAL;
                                break;
                            // An already-claimed packet skips the dialog and opens the detail
                            // screen for this id in group mode; return stops before the dialog is
                            // shown.
                            case STATUS_HAVED:
                                Bundle bundle = new Bundle();
                                bundle.putString("redId", redId);
                                bundle.putString("type", "group");
                                Util.startActivity(context, RedPacketDetailAc.class, bundle);
                                return;
                            case STATUS_TOLATE:
                                state = RedPacketDialog.RedPacketState.STATE_TOOLATE;
                                break;
                            case STATUS_OUTDATE:
                                state = RedPacketDialog.RedPacketState.STATE_TIMEOUT;
                                break;
                            // An invalid-token code sends the user back to login with
                            // Constant.INVOIDTOKEN, also without a dialog.
                            case 1004:
                                AppManager.startLoninHome(Constant.INVOIDTOKEN);
                                return;
                            default:
                                // Unknown codes show the server message as a toast and then still
                                // fall through to the dialog.
                                ToastUtils.showShort(context, stringBaseEntity.getMessage());
                                break;
                        }
                        // Reached for every code except the two that return early. The server
                        // message and sender details are passed in, and the dialog is shown on the
                        // activity's support fragment manager.
                        RedPacketDialog.getInstance(context, redId, senderName, senderImg, message, state, "group").show(context.getSupportFragmentManager(), "PersonlChat");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parse errors also clear the loader, so it never stays up
                        // after a failed call.
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(context, "服务器错误！");
                    }
                });
    }

    /**
     * Builds a group chat payload from an existing item and sends it over the app-wide WebSocket
     * worker.
     */
    private void sendChat(GroupMessageItem item) {
        Map<String, String> map = new HashMap<>();
        // A new random msg_token is made for each attempt, so a resend does not reuse the token of
        // the original send.
        map.put("msg_token", Util.getRandomString());
        // msg_to holds the group id for group messages; content and type are sent unchanged from
        // the stored item.
        map.put("group_id", item.getMsg_to() + "");
        map.put("message", item.getMsg_content());
        map.put("type", item.getMsg_type());
        map.put("action", "ws/group/chat");
        // Sends only when the worker, its connection, and an open state are all present. Otherwise
        // it only calls connectChatServer and does not send this map.
        if (App.mWebSocketWorker != null && App.mWebSocketWorker.getConnection() != null && App.mWebSocketWorker.getConnection().isOpen()) {
            App.mWebSocketWorker.send(map);
        } else {
            App.getInstance().connectChatServer();
        }
    }

    /**
     * Cached views for rows from others. msg_notify shows system notices, and msg_content wraps
     * the avatar, name and bubble that normal messages use.
     */
    public class ViewHolderTo {
        private TextView msg_date;
        private TextView msg_notify;
        private RelativeLayout msg_content;

        private SimpleDraweeView msg_avatar;
        private TextView msg_name;
        private RelativeLayout txtLayout;
        private TextView msg_text;
        private SimpleDraweeView msg_image;
        private RelativeLayout msg_redpacket;
        private TextView packetMsg;
    }

    /**
     * Cached views for the user's own rows, adding the failure icon and send spinner that only own
     * messages show.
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
     * Fetched lazily from the activity the first time text is copied, then reused.
     */
    ClipboardManager cm;

    /**
     * Shows a three-item menu for a text message. Index 0 copies the text, index 1 deletes the
     * message, and index 2 only closes the menu. pos is the row position captured when the row was
     * bound.
     */
    private void showTxtDialog(final String content, final GroupMessageItem item, final int pos) {
        CusAlert cusAlert = new CusAlert(context);
        cusAlert.withItems(new CharSequence[]{"复制", "删除", "取消"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (cm == null) {
                            cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        }
                        // Copies the displayed string passed in as content, not the raw stored
                        // message.
                        cm.setText(content);
                        ToastUtils.showShort(context, "复制成功！");
                        break;
                    case 1:
                        // Deleting the last message also changes the recent-conversation entry,
                        // because that entry shows the latest message. Deleting an earlier message
                        // only touches this list and the message store.
                        if (pos == mData.size() - 1) {
                            if (pos == 0) {//最后一条&&第一条不保留标题显示
                                removeItem(item);
                                GroupMessageDBUtil.getInstance().delete(item);
                                RecentDBUtil.getInstance().delete(recentId);//从最近联系人里删除
                                // With the only message gone, the recent entry is removed and the
                                // hosting activity closes.
                                context.finish();
                            } else {
                                // The message above becomes the newest one, so a preview string is
                                // built from it. Text shows its content, images and red packets
                                // show a bracketed placeholder, and system messages get a notice
                                // prefix.
                                GroupMessageItem endItem = mData.get(pos - 1);
                                String str = null;
                                if (!endItem.getMsg_type().equals("system")) {
                                    if (endItem.getMsg_type().equals("text")) {
                                        str = endItem.getMsg_content();
                                    } else if (endItem.getMsg_type().equals("image")) {
                                        str = "[图片]";
                                    } else if (endItem.getMsg_type().equals("red_packet")) {
                                        str = "[红包]";
                                    }
                                    // Messages from other members are prefixed with their nickname
                                    // and a colon, e.g. a text hello from Ann becomes Ann:hello.
                                    // The user's own messages are compared as strings with the
                                    // stored user id.
                                    if (!endItem.getMsg_from().toString().equals(UserManager.getInstance().getUserId())) {
                                        str = endItem.getMsg_nick() + ":" + str;
                                    }
                                } else {
                                    str = "群通知:" + endItem.getMsg_content();
                                }
                                // The preview is computed before the removal, because it relies on
                                // the item at pos - 1 still being present.
                                removeItem(item);
                                //从数据库删除
                                GroupMessageDBUtil.getInstance().delete(item);
                                //更新上一条数据至前列表
                                RecentDBUtil.getInstance().updateMsg(recentId, str, endItem.getMsg_time());
                            }
                        } else {
                            // A middle message is removed from the list and the store; the recent
                            // entry still describes the newest message, so it is left as is.
                            removeItem(item);//从页面删除
                            //从数据库删除
                            GroupMessageDBUtil.getInstance().delete(item);
                        }
                        break;
                }
                // Runs after every choice, including the cancel item and copy, through the handle
                // saved when the menu was shown.
                dialog2.dismiss();
            }
        });
        dialog2 = cusAlert.show();
    }

    /**
     * Same delete flow as showTxtDialog but with a two-item menu: index 0 deletes and index 1 only
     * closes. It serves both image and red-packet rows.
     */
    private void showImgDialog(final GroupMessageItem item, final int pos) {
        CusAlert cusAlert = new CusAlert(context);
        cusAlert.withItems(new CharSequence[]{"删除", "取消"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // A last-and-only message clears the recent entry and closes the activity.
                        // A last message with others before it updates the recent preview from the
                        // one above. An earlier message is only removed from the list and the
                        // store.
                        if (pos == mData.size() - 1) {
                            if (pos == 0) {//最后一条&&第一条不保留标题显示
                                removeItem(item);
                                GroupMessageDBUtil.getInstance().delete(item);
                                RecentDBUtil.getInstance().delete(recentId);//从最近联系人里删除
                                context.finish();
                            } else {
                                // Preview text follows the same rules as the text menu: a
                                // placeholder for image and red packet, a nickname prefix for
                                // others, and a notice prefix for system messages.
                                GroupMessageItem endItem = mData.get(pos - 1);
                                String str = null;
                                if (!endItem.getMsg_type().equals("system")) {
                                    if (endItem.getMsg_type().equals("text")) {
                                        str = endItem.getMsg_content();
                                    } else if (endItem.getMsg_type().equals("image")) {
                                        str = "[图片]";
                                    } else if (endItem.getMsg_type().equals("red_packet")) {
                                        str = "[红包]";
                                    }
                                    if (!endItem.getMsg_from().toString().equals(UserManager.getInstance().getUserId())) {
                                        str = endItem.getMsg_nick() + ":" + str;
                                    }
                                } else {
                                    str = "群通知:" + endItem.getMsg_content();
                                }
                                removeItem(item);
                                //从数据库删除
                                GroupMessageDBUtil.getInstance().delete(item);
                                //更新上一条数据至前列表
                                RecentDBUtil.getInstance().updateMsg(recentId, str, endItem.getMsg_time());
                            }
                        } else {
                            removeItem(item);//从页面删除
                            //从数据库删除
                            GroupMessageDBUtil.getInstance().delete(item);
                        }
                        break;
                }
                // Dismisses the menu through dialog3 for both delete and cancel, so only the
                // dialog stored by the latest showImgDialog call is closed.
                dialog3.dismiss();
            }
        });
        dialog3 = cusAlert.show();
    }
}
