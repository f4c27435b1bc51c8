/*
 * Lists one tab of customers for MyCustomerActivity. updateHandAdd refills a single list object
 * with the type 2 customers, gives each a first letter and sorts them, and the adapter made in
 * bindView wraps that same object. Because updateHandAdd can run before bindView, each notify
 * first checks that the adapter exists. A touch on the index bar scrolls to the first row with
 * that letter. A long press asks for confirmation and then calls deleteCustomer; only when the
 * server succeeds is the row removed and the all-customers tab told through the activity.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.base.widget.QuickIndexBar;
import com.calvaza.playticketbar.contact.adapter.CustomerAdapter;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hand-added customers (type 2) of MyCustomerActivity, sorted by first letter. The index bar
 * jumps between letters, a tap opens the details and a long press deletes.
 */
public class AddCustFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, QuickIndexBar.OnTouchLetterChangeListenner {

    ListView mAllLv;
    QuickIndexBar mQib;

    /**
     * The one list that the adapter and every handler share. It is cleared and refilled but never
     * replaced, so the adapter keeps seeing the current data.
     */
    private List<CustomerBean> mAddCustomerList = new ArrayList<>();
    private CustomerAdapter mCustomerAdapter;

    @Override
    public BasePresenter getPresenter() {
        // No presenter; network calls go straight through ContactModel.
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_all;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mAllLv = (ListView) mRootView.findViewById(R.id.all_lv);
        mQib = (QuickIndexBar) mRootView.findViewById(R.id.qib);
        mAllLv.setOnItemClickListener(this);
        mAllLv.setOnItemLongClickListener(this);
        mQib.setOnTouchLetterChangeListenner(this);
        // Data pushed in before the views existed is shown now.
        mCustomerAdapter = new CustomerAdapter(mContext, mAddCustomerList);
        mAllLv.setAdapter(mCustomerAdapter);
    }

    /**
     * Refills the list in place with the type 2 customers of allCustomer, sorted by first letter.
     */
    public void updateHandAdd(List<CustomerBean> allCustomer) {
        mAddCustomerList.clear();
        for (CustomerBean customerBean : allCustomer) {
            if (customerBean.getCustomerType() == 2) {
                // setFirstLetter receives the whole real name. Whatever it derives is kept only if
                // it is exactly one capital A to Z; otherwise it becomes "#", so a derived "a" or
                // "" is stored as "#".
                customerBean.setFirstLetter(customerBean.getRealName());
                if (!customerBean.getFirstLetter().matches("^[A-Z]$")) {
                    customerBean.setFirstLetter("#");
                }
                mAddCustomerList.add(customerBean);
            }
        }
        Collections.sort(mAddCustomerList, new PinyinComparator());
        // Null until bindView runs; the refilled list is then shown when the adapter is created.
        if (mCustomerAdapter != null) {
            mCustomerAdapter.notifyDataSetChanged();
        }
    }

    public void removeAdd(CustomerBean customerBean) {
        // Removal uses CustomerBean's equality. The adapter is notified only if a row was actually
        // removed and the view exists.
        if (mAddCustomerList.remove(customerBean) && mCustomerAdapter != null) {
            mCustomerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        if (isTouch) {
            for (int x = 0; x < mAddCustomerList.size(); x++) {
                if (TextUtils.equals(letter, mAddCustomerList.get(x).getFirstLetter())) {
                    // Header rows come before data rows in ListView positions, so their count is
                    // added. Since the list is sorted, the first match is the start of that
                    // letter's block; a letter with no customers leaves the scroll position
                    // unchanged.
                    mAllLv.setSelection(mAllLv.getHeaderViewsCount() + x);
                    return;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HandAddCmDetailsActivity.class);
        // The id is sent as a string extra named "id", so id 42 becomes "42".
        intent.putExtra("id", mAddCustomerList.get(position).getId() + "");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final CustomerBean customerBean = mAddCustomerList.get(position);
        CustomDialog.showCustomMessageTile1(getActivity(), "提示", "确认删除", new DialogOnclick() {
            @Override
            public void confirm() {
                if (customerBean != null) {
                    deleteCustomer(customerBean);
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Returning true consumes the long press, so no item click fires after it.
        return true;
    }

    private void deleteCustomer(final CustomerBean customerBean) {
        Map<String, String> map = new HashMap<>();
        // Ids are sent comma-terminated, as the other tabs do: id 5 goes as "5,".
        map.put("ids", customerBean.getId() + ",");
        ContactModel.getInstance().deleteCustomer(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // The list may be refilled or the row removed while the request is running; the
                // adapter and the other tab are updated only if the row is still here.
                if (mAddCustomerList.contains(customerBean)) {
                    mAddCustomerList.remove(customerBean);
                    mCustomerAdapter.notifyDataSetChanged();
                    // The all tab drops it too, and tells MyCustomerActivity (list and database).
                    if (getActivity() != null) {
                        ((MyCustomerActivity) getActivity()).getAllCustFragment().updateAll2(customerBean);
                    }
                }
                // The success toast shows even when the row had already gone.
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

    /** "@" first, then the letters, then "#". */
    public class PinyinComparator implements Comparator<CustomerBean> {
        @Override
        public int compare(CustomerBean p1, CustomerBean p2) {
            // Equal letters give 0, and Collections.sort is stable, so rows with the same letter
            // keep the order they arrived in.
            if (p1.getFirstLetter().equals(p2.getFirstLetter())) {
                return 0;
            }
            // For example, "@" against "B" gives -1 and "#" against "B" gives 1, while "A" against
            // "C" falls through to String.compareTo and is negative.
            if (p1.getFirstLetter().equals("@") || p2.getFirstLetter().equals("#")) {
                return -1;
            } else if (p1.getFirstLetter().equals("#") || p2.getFirstLetter().equals("@")) {
                return 1;
            }
            return p1.getFirstLetter().compareTo(p2.getFirstLetter());
        }
    }
}
