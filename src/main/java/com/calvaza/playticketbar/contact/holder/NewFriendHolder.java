/*
 * Shows one incoming friend or group-join request and lets the user accept or ignore it. bindData
 * fills the row from a NewFriendBean, picks the visible action views from its status and installs
 * fresh click listeners. A click sends the request through dealFriedns to
 * ContactModel.dealFriends. On success the callback updates the bean's status and refreshes the
 * row only if the row still shows that bean. It also writes the new status to the local new-friend
 * table and, on accept, adds the person to the contact table when they are not already stored.
 * Because rows are reused, mNewFriendBean records which bean the views currently show.
 */
package com.calvaza.playticketbar.contact.holder;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.contact.bean.NewFriendBean;
import com.calvaza.playticketbar.contact.dbentity.ContactEntity;
import com.calvaza.playticketbar.contact.dbentity.NewFriendEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.ContactDbUtils;
import com.calvaza.playticketbar.contact.utils.NewFriendDbUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendHolder extends BasicHolder<NewFriendBean> {

    @Bind(R.id.newf_freco_ic)
    SimpleDraweeView newfFrecoIc;
    @Bind(R.id.newf_tv_name)
    TextView newfTvName;
    @Bind(R.id.newf_tv_firm)
    TextView newfTvFirm;
    @Bind(R.id.newf_iv_isvip)
    ImageView newfIvIsvip;
    @Bind(R.id.newf_tv_from)
    TextView newfTvFrom;
    @Bind(R.id.newf_bt_ignore)
    Button newfBtIgnore;
    @Bind(R.id.newf_bt_agree)
    Button newfBtAgree;
    @Bind(R.id.newf_bt_add)
    Button newfBtAdd;
    @Bind(R.id.newf_tv_isadded)
    TextView newfTvIsadded;
    @Bind(R.id.tv_from)
    TextView mTvFrom;
    @Bind(R.id.contact_ll)
    LinearLayout mContactLl;
    @Bind(R.id.xian)
    View xian;


    private ContactDbUtils contactDbUtils;
    /**
     * Holds the bean last passed to bindData. Callbacks compare against it by identity to decide
     * whether the row's views still belong to their request.
     */
    private NewFriendBean mNewFriendBean;

    @Override
    protected View inflateView() {
        View view = View.inflate(App.context, R.layout.item_newfriend, null);
        return view;
    }

    @Override
    public void bindData(final NewFriendBean newFriendBean, final int position, final List<NewFriendBean> list) {
        // Same divider rule as the group list: with four requests, only position 3 hides xian,
        // using INVISIBLE so the space remains.
        if (position == list.size() - 1) {
            xian.setVisibility(View.INVISIBLE);
        } else {
            xian.setVisibility(View.VISIBLE);
        }
        mNewFriendBean = newFriendBean;
        newfTvName.setText(newFriendBean.getTrueName());
        newfTvFirm.setText(newFriendBean.getCompany());


        /**
         * 来源类型1 手机联系人 2搜索 3 找人 4群聊 5 推荐
         */
        mTvFrom.setText("来源 :");
        // The label text and this view's visibility are reset on every bind because resource 7
        // changes both. Without the reset, a reused row would keep them for a later ordinary
        // request.
        newfTvFrom.setVisibility(View.VISIBLE);
        if (newFriendBean.getResource() == 1) {
            newfTvFrom.setText("手机联系人");
        } else if (newFriendBean.getResource() == 2) {
            newfTvFrom.setText("搜索");
        } else if (newFriendBean.getResource() == 3) {
            newfTvFrom.setText("找人");
        } else if (newFriendBean.getResource() == 4) {
            newfTvFrom.setText("群聊");
        } else if (newFriendBean.getResource() == 5) {
            newfTvFrom.setText("推荐");
        } else if (newFriendBean.getResource() == 6) {
            newfTvFrom.setText("扫一扫名片");
        } else if (newFriendBean.getResource() == 7) {
            // For resource 7 the label itself carries the group name in quotes, and the separate
            // source view is hidden.
            mTvFrom.setText("申请加入群\"" + mNewFriendBean.getGroupName() + "\"");
            newfTvFrom.setVisibility(View.GONE);
        }

        // Only authStatus 3 shows the VIP icon; every other value, including 0, hides it.
        if (newFriendBean.getAuthStatus() != 3) {
            newfIvIsvip.setVisibility(View.GONE);
        } else if (newFriendBean.getAuthStatus() == 3) {
            newfIvIsvip.setVisibility(View.VISIBLE);
        }

        // All four action views start hidden so a reused row drops the previous bean's controls. A
        // status other than 0, 1 or 2 leaves them all hidden, and newfBtAdd is never made visible
        // here.
        newfTvIsadded.setVisibility(View.GONE);
        newfBtAdd.setVisibility(View.GONE);
        newfBtAgree.setVisibility(View.GONE);
        newfBtIgnore.setVisibility(View.GONE);
        //0 未处理 1 已忽略 2 已通过
        if (newFriendBean.getStatus() == 0) {
            newfBtAgree.setVisibility(View.VISIBLE);
            newfBtIgnore.setVisibility(View.VISIBLE);
            // Re-enabled on each bind because a click disables its button, and a reused row could
            // otherwise show disabled buttons.
            newfBtAgree.setEnabled(true);
            newfBtIgnore.setEnabled(true);
        } else if (newFriendBean.getStatus() == 1) {
            newfTvIsadded.setVisibility(View.VISIBLE);
            newfTvIsadded.setText("已忽略");
        } else if (newFriendBean.getStatus() == 2) {
            newfTvIsadded.setVisibility(View.VISIBLE);
            newfTvIsadded.setText("已通过");
        }

        // A null head image clears the view, so a reused row shows no other's picture.
        if (newFriendBean.getHeading() != null) {
            newfFrecoIc.setImageURI(Uri.parse(newFriendBean.getHeading()));
        } else {
            newfFrecoIc.setImageURI((Uri) null);
        }

        // One map per bind, shared by both listeners. Each click overwrites "state" and "id"
        // before sending; for example, agree on a bean with id 15 sends state=2 and id=15.
        final Map<String, String> map = new HashMap<>();
        newfBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Listeners are replaced on every bind, so they use the position and list from the latest
        // bindData. list.get(position) reads the list at click time, not the bean captured at
        // bind.
        newfBtAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewFriendBean friendBean = list.get(position);
                map.put("state", "2");
                map.put("id", "" + friendBean.getId());
                // Only the clicked button is disabled while the request runs; onFail and onMessage
                // re-enable both buttons.
                newfBtAgree.setEnabled(false);
                dealFriedns(map, R.id.newf_bt_agree, friendBean);
            }
        });
        newfBtIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("state", "1");
                NewFriendBean friendBean = list.get(position);
                map.put("id", "" + friendBean.getId());
                newfBtIgnore.setEnabled(false);
                dealFriedns(map, R.id.newf_bt_ignore, friendBean);
            }
        });
    }


    /**
     * Sends map as the request parameters and, through Sign.headerMap, as the source of the
     * request headers. id is the clicked button's resource id and chooses the outcome: ignore sets
     * status 1, while agree sets status 2 and may add a contact.
     */
    private void dealFriedns(final Map<String, String> map, final int id, final NewFriendBean friendBean) {
        final NewFriendDbUtils friendDbUtils = NewFriendDbUtils.getInstance();
        ContactModel.getInstance().dealFriends(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(App.context, "操作成功");
                // Identity check: if the holder was rebound to another bean while the request ran,
                // the views belong to that other row and are left alone. friendBean and both
                // tables are still updated.
                final boolean shown = friendBean == mNewFriendBean;
                if (id == R.id.newf_bt_ignore) {
                    if (shown) {
                        newfTvIsadded.setText("已忽略");
                    }
                    friendBean.setStatus(1);
                } else if (id == R.id.newf_bt_agree) {
                    if (shown) {
                        newfTvIsadded.setText("已添加");
                    }
                    friendBean.setStatus(2);
                    // A contact is inserted only when none with this userId exists, so accepting
                    // the same person twice does not duplicate them.
                    contactDbUtils = ContactDbUtils.getInstance();
                    if (contactDbUtils.queryByUserId("" + friendBean.getUserId()) == null) {
                        friendBean.setFirstLetter(friendBean.getTrueName());
                        // Whatever setFirstLetter stored from the true name is kept only if it is
                        // exactly one character from A to Z. Anything else, for example "ab", "z"
                        // or "7", is replaced by "#".
                        if (!friendBean.getFirstLetter().matches("^[A-Z]$")) {
                            friendBean.setFirstLetter("#");
                        }
                        contactDbUtils.insert(new ContactEntity(null,
                                Long.valueOf(friendBean.getUserId()), friendBean.getId(), friendBean.getTrueName(), friendBean.getCompany(),
                                friendBean.getHeading(), friendBean.getAuthStatus(), friendBean.getFirstLetter(), friendBean.getAuthStatus()));
                    }
                }
                if (shown) {
                    newfBtAgree.setVisibility(View.GONE);
                    newfBtIgnore.setVisibility(View.GONE);
                    newfTvIsadded.setVisibility(View.VISIBLE);
                }
                // The local new-friend record is looked up by request id and updated only if it
                // exists; a missing record is not created.
                NewFriendEntity newFriendEntity = friendDbUtils.queryById("" + friendBean.getId());
                if (newFriendEntity != null) {
                    newFriendEntity.setStatus(friendBean.getStatus());
                    friendDbUtils.update(newFriendEntity);
                }
            }

            @Override
            public void onFail() {
                // Failure re-enables both buttons on the holder's current views, leaves the bean's
                // status unchanged and shows a failure toast.
                newfBtIgnore.setEnabled(true);
                newfBtAgree.setEnabled(true);
                ToastUtils.showShort(App.context, "操作失败");
            }

            @Override
            public void onMessage(int code, String message) {
                // A server message re-enables both buttons with no toast; the code and message are
                // not used.
                newfBtIgnore.setEnabled(true);
                newfBtAgree.setEnabled(true);
            }
        });
    }
}
