/*
 * Lists account transaction records, showing each record's type, formatted time and amount, and
 * opens TradingParticulars when a row is tapped. Expenditure amounts get one colour and every
 * other balance type another. The tap handler reads the record at its position from the shared
 * list at click time, so it sees the list as it is then.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.personal.bean.AccountDetailVO;
import com.calvaza.playticketbar.personal.view.impl.activity.bankcard.TradingParticulars;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends BaseAdapter {

    private boolean showEdittrue = false;
    /**布局填充器*/
    private LayoutInflater inflater = null;
    private List<AccountDetailVO.AccountDetailRecord> records;
    /**
     * 上下文对象
     */
    private Context mContext;

    public TransactionAdapter(Context context, List<AccountDetailVO.AccountDetailRecord> records) {
        this.records = records;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        if (records != null && records.size() > 0) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.transactionitm, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time =  (TextView) view.findViewById(R.id.time);
            holder.monry =  (TextView) view.findViewById(R.id.monry);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(records.get(position).getTranscationType());
        try{
            // The time is read as seconds since the epoch: intValue() times 1000L gives
            // milliseconds, so 1,500,000,000 becomes 1,500,000,000,000, formatted in the device's
            // default time zone. Any exception, such as a null time, is swallowed and the time
            // text is left as it was.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            holder.time.setText("" + sdf.format(new Date(records.get(position).getTime().intValue() * 1000L)));
        }catch (Exception e){}
        // equals is called on the balance type, so it must not be null. The two branches differ
        // only in text colour.
        if(records.get(position).getBalanceType().equals("EXPENDITURE")){//支出
            holder.monry.setTextColor(mContext.getResources().getColor(R.color.blackziti));
            holder.monry.setText("" + records.get(position).getMoney());
        }else{
            holder.monry.setTextColor(mContext.getResources().getColor(R.color.toptitle));
            holder.monry.setText("" + records.get(position).getMoney());
        }

        // A new listener replaces the one a recycled view carried and captures this bind's
        // position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, TradingParticulars.class);
                String id = "" + records.get(position).getId();
                // The type must parse as an integer or the tap throws. For types 6, 7 and 8 the id
                // extra is the bizId; otherwise it is the record id as text, so id 42 sends "42".
                int p_id = Integer.parseInt(records.get(position).getType());
                if(p_id == 6 || p_id == 7 ||p_id==8){
                    id = records.get(position).getBizId();
                }
                it.putExtra("id", id);
                it.putExtra("type", records.get(position).getType());
                mContext.startActivity(it);

            }
        });
    	return view;
    }
    public class ViewHolder{
        TextView title;
        TextView time;
    	TextView monry;
    }
}
