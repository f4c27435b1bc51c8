/*
 * Lists the user's bank cards and draws any entry whose id is -1 as an add-card row instead of a
 * card. Rows are recycled through ViewHolder tags, and every bind reattaches click and long-click
 * listeners that capture that row's position. Tapping the last position starts adding a card
 * through AddBankCardOne or PaymentCode_Activity, chosen by the user's secret password status. A
 * long press on any other row asks for confirmation, then deleRequest asks BankModel to delete the
 * card; on success it removes the card from the same list the caller passed in and redraws.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.personal.bean.BankCard;
import com.calvaza.playticketbar.personal.model.BankModel;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCardOne;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.PaymentCode_Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankListAdapter extends BaseAdapter {

    /**
     * Each adapter creates its own BankModel, and deleRequest sends the delete call through it.
     */
    private BankModel model = new BankModel();

    private Context mContext;
    private boolean showEdittrue = false;
    /**
     * This is the caller's list, not a copy, so a successful delete also removes the entry for the
     * caller.
     */
    private List<BankCard> l;
    private LayoutInflater inflater = null;

    public BankListAdapter(Context context, List<BankCard> list) {
        this.l = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows, so the list shows nothing instead of
        // throwing.
        return l != null && l.size() > 0 ? l.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return l.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view with no tag holder is inflated and its child views are looked up once; a recycled
        // view reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bankcarditm,
                    null);
            holder.add = (RelativeLayout) convertView.findViewById(R.id.add);
            holder.list = (RelativeLayout) convertView.findViewById(R.id.bankList);
            holder.image_mark = (SimpleDraweeView) convertView.findViewById(R.id.image_mark);
            holder.image_background = (SimpleDraweeView) convertView.findViewById(R.id.image_background);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.cardNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of the add and card layouts, because a recycled view
        // may last have shown the other kind of row.
        if(l.get(position).getId()==-1){
            holder.add.setVisibility(View.VISIBLE);
            holder.list.setVisibility(View.GONE);
        }else {
            holder.add.setVisibility(View.GONE);
            holder.list.setVisibility(View.VISIBLE);
            FrecsoUtils.loadImage(l.get(position).getBankLogo(),holder.image_mark);
            FrecsoUtils.loadImage(l.get(position).getBankBackground(),holder.image_background);
            holder.title.setText(l.get(position).getBankName());
            holder.type.setText(l.get(position).getTypeName());
            holder.cardNumber.setText(l.get(position).getCardNo());
        }


        // A new listener is set on every bind, so a recycled view never keeps a position from its
        // earlier row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position == l.size()- 1){//最后一条数据是“添加银行卡”
                    // The status is a boxed Short, so comparing it with 0 unboxes it; the user
                    // object and the status must be non-null here.
                    Short passtype= UserManager.getInstance().getUser().getSecretPasswordStatus();
                    // A status of 0 opens card entry directly; any other value opens
                    // PaymentCode_Activity with comInto set to "3".
                    if (passtype==0){
                        mContext.startActivity(new Intent(mContext, AddBankCardOne.class));
                    }else {
                        Intent intent=new Intent(mContext, PaymentCode_Activity.class);
                        intent.putExtra("comInto","3");
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses on the last position fall through with no dialog.
                if(position != l.size()-1){//最后一条数据是“添加银行卡”
                    CustomDialog.showCustomMessageNoTileEdit2(mContext, "确定要移除此银行卡？", "取消","确定", new DialogOnclick() {
                        @Override
                        public void confirm() {
                            deleRequest(position);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                // Returning true consumes the long press, so it does not also fire the click
                // listener.
                return true;
            }
        });
        return convertView;
    }

    /**
     * The argument is a list position, not a card id: it is used to read the card's id for the
     * request and later to remove that same index.
     */
    private void deleRequest(final int bankId) {
        // The loading dialog opens before the network check, so the offline branch must dismiss it
        // itself.
        LoadManager.showLoad(mContext,"银行卡正在删除中");
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }else {
            Map<String, String> map = new HashMap<String, String>();
            // The id goes into the request map as a string, for example a card id of 12 becomes
            // "12".
            map.put("id", l.get(bankId).getId()+"");
            model.delteRequest(map, new ApiCallBack<String>() {

                @Override
                public void onSucc(String data) {
                    ToastUtils.showShort(mContext,"删除成功");
                    // Removing by index shifts every later card down by one, and
                    // notifyDataSetChanged rebinds the rows so their captured positions match
                    // again.
                    l.remove(bankId);
                    notifyDataSetChanged();
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    // Failure and server messages only close the loading dialog; the card stays in
                    // the list and no toast is shown.
                    LoadManager.dismissLoad();

                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }
    }

    public class ViewHolder {
        RelativeLayout add;
        RelativeLayout list;
        SimpleDraweeView image_mark;
        SimpleDraweeView image_background;
        TextView title;
        TextView type;
        TextView cardNumber;
    }
}
