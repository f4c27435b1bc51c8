/*
 * Shows the customers of type 1 in a list sorted by first letter, with a letter index bar that
 * jumps to the first matching entry. The list is filled only through updateWqb and is trimmed
 * through removeWqb or a confirmed long-press delete. A tap opens the customer's detail screen. A
 * delete is sent to the server through ContactModel; on success it is removed locally and reported
 * to the host activity's all-customer fragment.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.QuickIndexBar;
import com.calvaza.playticketbar.contact.adapter.CustomerAdapter;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WqbCtmFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, QuickIndexBar.OnTouchLetterChangeListenner {

    @Bind(R.id.all_lv)
    ListView mAllLv;
    @Bind(R.id.qib)
    QuickIndexBar mQib;

    /**
     * The same list object is handed to CustomerAdapter and is later cleared and refilled in
     * place, followed by notifyDataSetChanged.
     */
    private List<CustomerBean> mWqbCustomerList = new ArrayList<>();

    private CustomerAdapter mCustomerAdapter;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Only listeners are set here; rows appear once updateWqb is called.
        mAllLv.setOnItemClickListener(this);
        mAllLv.setOnItemLongClickListener(this);
        mQib.setOnTouchLetterChangeListenner(this);

    }

    public void updateWqb(List<CustomerBean> allCustomer) {
        mWqbCustomerList.clear();
        for (CustomerBean customerBean : allCustomer) {
            if (customerBean.getCustomerType() == 1) {
                customerBean.setFirstLetter(customerBean.getRealName());
                // Any first letter other than a single uppercase A to Z, such as a digit or a
                // lowercase letter, is replaced by "#".
                if (customerBean.getFirstLetter().matches("^[A-Z]$")) {

                } else {
                    customerBean.setFirstLetter("#");
                }
                mWqbCustomerList.add(customerBean);
            }
        }
        // Sorting must come after the letters are assigned, because PinyinComparator reads
        // getFirstLetter.
        Collections.sort(mWqbCustomerList, new PinyinComparator());

        // Before the list view is bound, the data is still stored. The adapter is created on the
        // first call that finds mAllLv set.
        if (mAllLv != null) {
            if (mCustomerAdapter == null) {
                mCustomerAdapter = new CustomerAdapter(mContext, mWqbCustomerList);
                mAllLv.setAdapter(mCustomerAdapter);
            } else {
                mCustomerAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        if (isTouch) {
            // Linear scan for the first entry with the touched letter. With two header views and
            // the first "C" at index 5, the selection moves to row 7. No match leaves the list
            // where it is.
            for (int x = 0; x < mWqbCustomerList.size(); x++) {
                if (TextUtils.equals(letter, mWqbCustomerList.get(x).getFirstLetter())) {
                    mAllLv.setSelection(mAllLv.getHeaderViewsCount() + x);
                    return;
                }
            }

        }

    }

    public void removeWqb(CustomerBean customerBean) {
        // Matching uses List.contains, so it depends on CustomerBean's equals.
        if (mWqbCustomerList.contains(customerBean)) {
            mWqbCustomerList.remove(customerBean);
            if (mCustomerAdapter != null) {
                mCustomerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is captured by the confirm handler and read only when the user presses confirm.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage("确定删除?");

        builder.setTitle("提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mWqbCustomerList.get(position) != null) {
                    deleteCustomer(mWqbCustomerList.get(position));
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), UserPersonDetailActivity.class);
        // userId is sent as a string built by concatenation.
        intent.putExtra("userId", mWqbCustomerList.get(position).getUserId()+"");
        intent.putExtra("resource","2");
        startActivity(intent);
    }

    private void deleteCustomer(final CustomerBean customerBean) {
        Map<String, String> map = new HashMap<String, String>();
        // The id is sent with a trailing comma. Sign.headerMap derives the request headers from
        // this same map.
        map.put("ids", customerBean.getId() + ",");
        ContactModel.getInstance().deleteCustomer(Sign.headerMap(map), map, new ApiCallBack<String>() {

            @Override
            public void onSucc(String data) {
                // The contains check skips the local removal if the customer has already left the
                // list; the success toast shows either way.
                if (mWqbCustomerList.contains(customerBean)) {
                    mWqbCustomerList.remove(customerBean);
                    mCustomerAdapter.notifyDataSetChanged();
                    // The cast assumes the host is MyCustomerActivity. The getActivity check skips
                    // the update once the fragment is detached.
                    if (getActivity() != null) {
                        ((MyCustomerActivity) getActivity()).getAllCustFragment().updateAll2(customerBean);
                    }
                }
                ToastUtils.showShort(mContext, "删除成功");
            }


            @Override
            public void onFail() {
                ToastUtils.showShort(mContext, "删除失败");
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(mContext, "错误代码code:" + code + ",message:" + message);
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_all;
    }

    /**
     * Equal letters compare as 0, "@" sorts before everything else and "#" after it, and other
     * letters use String order. For "B" against "#", the second branch returns -1, so B comes
     * first.
     */
    public class PinyinComparator implements Comparator<CustomerBean> {

        public int compare(CustomerBean o1, CustomerBean o2) {
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            } else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }

    }
}
