/*
 * Fills a contact-import list. Each row shows a contact's avatar and name, a letter header when
 * the first letter changes, and an invite, add or already-added control chosen by the contact's
 * status. Tapping invite or add changes the row at once, then sends a request through ContactModel
 * and reports the outcome in a toast. The invite and add requests reread the tapped contact from
 * contactList by position, so the list must not be reordered while a request is being built.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.contact.bean.ImportContactBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportContactAdapter extends BaseAdapter {
    private Context context ;
    /**
     * Scratch reference shared by getView, inviteFriends and addFriends; each one overwrites it
     * with contactList.get(position) before reading it, so it never carries meaning between calls.
     */
    private ImportContactBean mImportContactBean;
    private List<ImportContactBean> contactList ;
    /**
     * The list is kept by reference, not copied; changing it later requires notifyDataSetChanged
     * before the list redraws.
     */
    public ImportContactAdapter(Context context , List<ImportContactBean> contactList){
        this.context = context;
        this.contactList = contactList ;
    }
    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        // A new row is inflated and the ViewHolder constructor binds every field through
        // ButterKnife; the findViewById lookups below assign the same views again, and llfirstle
        // comes only from that bind.
        if(convertView == null){
            convertView  = View.inflate(context, R.layout.item_importcontact,null);
            holder = new ViewHolder(convertView);
            holder.mImportBtInvite =(Button) convertView.findViewById(R.id.import_bt_invite);
            holder.mImportBtAdd =(Button) convertView.findViewById(R.id.import_bt_add);
            holder.mImportFrecoIc =(SimpleDraweeView) convertView.findViewById(R.id.import_freco_ic);
            holder.mImportTvAdded = (TextView) convertView.findViewById(R.id.import_tv_added);
            holder.mTvWqbname =(TextView) convertView.findViewById(R.id.tv_wqbname);
            holder.mTvFirstle =(TextView) convertView.findViewById(R.id.tv_firstle);
            holder.mImportTvName =(TextView) convertView.findViewById(R.id.import_tv_name);
            holder.xian =(View) convertView.findViewById(R.id.xian);
            convertView.setTag(holder);
        }else{
            // A recycled row reuses its holder from the tag; every visibility and text set below
            // must therefore be set on every pass, or values from the row's previous contact
            // remain.
            holder = (ViewHolder) convertView.getTag();
        }
        mImportContactBean = contactList.get(position);
        //设置头像
        if(mImportContactBean.getHeading()!= null){
            holder.mImportFrecoIc.setImageURI(Uri.parse(mImportContactBean.getHeading()));
        }else{
            // A null heading clears the image so a recycled row does not keep another contact's
            // avatar.
            holder.mImportFrecoIc.setImageURI((Uri) null);
        }
        holder.mImportTvName.setText(mImportContactBean.getContactName());
        //显示字母
        if(position == 0 || !mImportContactBean.getFirstLetter().equals(contactList.get(position-1).getFirstLetter())){
            holder.llfirstle.setVisibility(View.VISIBLE);
        }else{
            holder.llfirstle.setVisibility(View.GONE);
        }
        //线是否要显示
        if(position == contactList.size()-1 || !mImportContactBean.getFirstLetter().equals(contactList.get(position+1).getFirstLetter())){
            holder.xian.setVisibility(View.INVISIBLE);
        }else{
            holder.xian.setVisibility(View.VISIBLE);
        }
        holder.mTvFirstle.setText(mImportContactBean.getFirstLetter());
        // All three status controls are hidden first so that only the one matching this status
        // becomes visible; for a status other than 1, 3 or 4 all three stay hidden and mTvWqbname
        // is not rewritten.
        holder.mImportBtInvite.setVisibility(View.GONE);
        holder.mImportBtAdd.setVisibility(View.GONE);
        holder.mImportTvAdded.setVisibility(View.GONE);
        //设置按钮显示状态
        if(mImportContactBean.getStatus() == 1 ){
            holder.mImportBtInvite.setVisibility(View.VISIBLE);
            holder.mTvWqbname.setText("未注册");
        }else if(mImportContactBean.getStatus() == 3) {
            holder.mImportBtAdd.setVisibility(View.VISIBLE);
            holder.mTvWqbname.setText("玩券吧 ："+mImportContactBean.getWqbName());
        }else if (mImportContactBean.getStatus() == 4){
            holder.mImportTvAdded.setVisibility(View.VISIBLE);
            holder.mTvWqbname.setText("玩券吧 ："+mImportContactBean.getWqbName());
        }
        // The anonymous listeners need a final reference; they are replaced on every bind, so each
        // captures the position currently shown in this row.
        final ViewHolder finalHolder = holder;
        holder.mImportBtInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row switches to the added label before the request is sent, and the bean's
                // status is left unchanged, so a later rebind of this position draws it from its
                // status again.
                finalHolder.mImportBtInvite.setVisibility(View.GONE);
                finalHolder.mImportTvAdded.setVisibility(View.VISIBLE);
                finalHolder.mImportTvAdded.setText("已邀请");
                //邀请好友
                inviteFriends(position);
            }
        });
        holder.mImportBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.mImportBtAdd.setVisibility(View.GONE);
                finalHolder.mImportTvAdded.setVisibility(View.VISIBLE);
                finalHolder.mImportTvAdded.setText("等待验证...");
                //添加好友
                addFriends(position);
            }
        });
        return  convertView ;
    }

    /**
     * Holds one row's views; the constructor binds them through the matching ViewBinder, so each
     * annotated id must exist in item_importcontact.
     */
    static class ViewHolder {
        @Bind(R.id.import_freco_ic)
        SimpleDraweeView mImportFrecoIc;
        @Bind(R.id.import_tv_name)
        TextView mImportTvName;
        @Bind(R.id.tv_wqbname)
        TextView mTvWqbname;
        @Bind(R.id.import_bt_invite)
        Button mImportBtInvite;
        @Bind(R.id.import_bt_add)
        Button mImportBtAdd;
        @Bind(R.id.import_tv_added)
        TextView mImportTvAdded;
        @Bind(R.id.tv_firstle)
        TextView mTvFirstle;
        @Bind(R.id.xian)
        View xian;
        @Bind(R.id.ll_firstle)
        LinearLayout llfirstle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        }

    /**
     * 邀请好友
     */
    private void inviteFriends(int position) {
        Map<String, String> map = new HashMap<>();
        mImportContactBean = contactList.get(position);
        map.put("phone",mImportContactBean.getMobile());
        map.put("state","2");

        ContactModel.getInstance().inviteFriends(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String t) {
                ToastUtils.showShort(App.context, "邀请发送成功");
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(App.context, "邀请发送失败");
            }

            @Override
            public void onMessage(int code, String msg) {
                ToastUtils.showShort(App.context, msg);
            }
        });
    }

    /**
     * 好友添加
     */
    private void addFriends(int position) {
        Map<String, String> map = new HashMap<>();
        mImportContactBean = contactList.get(position);
        map.put("fid",mImportContactBean.getUserId()+"");
        map.put("resource","1");
        ContactModel.getInstance().addFriends(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String t) {
                ToastUtils.showShort(App.context, "好友申请发送成功");
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(App.context, "好友申请发送失败");
            }

            @Override
            public void onMessage(int code, String msg) {
                ToastUtils.showShort(App.context, msg);
                //code 为 1020 时跳到实名认证页面
                if(code == Constant.ISAUTHENTICATION){
                    // NEW_TASK is set because the adapter's context need not be an Activity, and
                    // starting an activity from a non-Activity context requires it.
                    Intent intent = new Intent(context,TrueNameIdentification_Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
}
