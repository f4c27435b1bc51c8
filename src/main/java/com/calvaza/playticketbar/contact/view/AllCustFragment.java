/*
 * Shows every customer in a list sorted by first letter, with an index bar that jumps to a letter
 * and with tap and long-press actions. UpdateAllC fills mAllCustomerList, which the adapter, the
 * index bar handler and the click handlers all read by position. Customers are removed through
 * removeAll, updateAll2 or a confirmed long-press delete that calls the server. The last two also
 * pass the change to the hosting MyCustomerActivity, which their casts require as host.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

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
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCustFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener, QuickIndexBar.OnTouchLetterChangeListenner {


    @Bind(R.id.all_lv)
    ListView mAllLv;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    /**
     * This list is refilled and edited in place and never replaced, so it stays the same object
     * that was handed to the adapter when the adapter was first built.
     */
    private List<CustomerBean> mAllCustomerList = new ArrayList<>();
    private CustomerAdapter mCustomerAdapter;
    private Intent mIntent;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_all;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mAllLv.setOnItemClickListener(this);
        mAllLv.setOnItemLongClickListener(this);
        mQib.setOnTouchLetterChangeListenner(this);
    }


    /**
     * Each bean's first letter is taken from its real name, and any value that is not exactly one
     * upper-case letter A–Z becomes "#". A non-empty list is then sorted with PinyinComparator.
     * The adapter is built on the first call and only told to redraw on later calls. If the list
     * view is not bound yet, the data is stored but nothing is shown.
     */
    public void UpdateAllC(List<CustomerBean> allCustomer) {
        mAllCustomerList.clear();
        for (CustomerBean bean : allCustomer) {
            String firstLetter = bean.getRealName();
            //拼音 张三san
            //取出第一个拼音的首字母
            bean.setFirstLetter(firstLetter);
            // setFirstLetter keeps the upper-case first letter of the name's pinyin ("张三" and
            // "Zhang" give "Z"); a name that gives no letter A–Z goes under "#".
            if (bean.getFirstLetter().matches("^[A-Z]$")) {

            } else {
                bean.setFirstLetter("#");
            }
            mAllCustomerList.add(bean);
        }
        if (mAllCustomerList != null && mAllCustomerList.size() == 0) {

        } else {
            Collections.sort(mAllCustomerList, new PinyinComparator());
        }
        //适配器
        if (mAllLv != null) {
            if (mCustomerAdapter == null) {
                mCustomerAdapter = new CustomerAdapter(mContext, mAllCustomerList);
                mAllLv.setAdapter(mCustomerAdapter);
            } else {
                mCustomerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the customer by equality and redraws only if it is present; no other tab is told.
     */
    public void removeAll(CustomerBean customerBean) {
        if (mAllCustomerList.contains(customerBean)) {
            mAllCustomerList.remove(customerBean);
            if (mCustomerAdapter != null) {
                mCustomerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 将已经点位的客户 在全部删除 回调到我的客户里面
     */
    public void updateAll2(CustomerBean customerBean) {
        // Requires getActivity() to be a MyCustomerActivity, whose updateCmList receives the
        // removed customer. If no adapter exists yet, one is built on the shortened list, which
        // needs the list view to be bound already.
        if (mAllCustomerList.contains(customerBean)) {
            if (mAllCustomerList == null) return;
            mAllCustomerList.remove(customerBean);
            //回调当前列表信息 到我的客户
            ((MyCustomerActivity) getActivity()).updateCmList(customerBean);
            if (mCustomerAdapter == null) {
                mCustomerAdapter = new CustomerAdapter(mContext, mAllCustomerList);
                mAllLv.setAdapter(mCustomerAdapter);
            } else {
                mCustomerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        // Only a touch moves the list, and it selects the first entry whose letter equals the
        // touched one. ListView positions count header views, so with one header and the first "C"
        // at index 4 the selection is 5. A letter with no entries leaves the list where it is.
        if (isTouch) {
            // step1.遍历 mAllCustomerList  让每一项的FirstLette和当前的letter一样
            for (int x = 0; x < mAllCustomerList.size(); x++) {
                if (TextUtils.equals(letter, mAllCustomerList.get(x).getFirstLetter())) {
                    mAllLv.setSelection(mAllLv.getHeaderViewsCount() + x);
                    break;
                }
            }
        }

    }


    /**
     * ListView的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转详情
        CustomerBean customerBean = mAllCustomerList.get(position);
        // Type 1 opens the user detail screen with userId as a string and resource "2". Type 2
        // opens the manual-entry detail screen with the record id.
        if (customerBean.getCustomerType() == 1) {
            //网圈宝
            mIntent = new Intent(getActivity(), UserPersonDetailActivity.class);
            mIntent.putExtra("userId", customerBean.getUserId() + "");
            mIntent.putExtra("resource", "2");

        } else if (customerBean.getCustomerType() == 2) {
            //手动添加
            mIntent = new Intent(getActivity(), HandAddCmDetailsActivity.class);
            mIntent.putExtra("id", customerBean.getId() + "");
        }
        startActivity(mIntent);
    }

    /**
     * ListView的长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Deletion runs only after the dialog is confirmed; the entry pressed is captured now and
        // deleted at confirm time.
        final CustomerBean target = mAllCustomerList.get(position);
        CustomDialog.showCustomMessageTile1(getActivity(), "提示", "确认删除", new DialogOnclick() {
            @Override
            public void confirm() {
                if (target != null) {
                    deleteCustomer(target);
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


    private void deleteCustomer(final CustomerBean customerBean) {
        Map<String, String> map = new HashMap<>();
        // The ids value ends with a comma, so id 42 is sent as "42,". The same map is also passed
        // to Sign.headerMap to build the headers.
        map.put("ids", customerBean.getId() + ",");
        ContactModel.getInstance().deleteCustomer(Sign.headerMap(map), map, new ApiCallBack<String>() {

            @Override
            public void onSucc(String data) {
                // The local list changes only if the customer is still present, but the success
                // toast is shown either way while the fragment is attached.
                if (getActivity() == null) return;
                // After removal, the host's updateCmList gets the customer. Type 1 then passes the
                // whole remaining list to getWqbCustFragment().updateWqb, and type 2 passes it to
                // getAddCustFragment().updateHandAdd.
                if (mAllCustomerList.contains(customerBean)) {
                    mAllCustomerList.remove(customerBean);
                    //我的客户 更新
                    ((MyCustomerActivity) getActivity()).updateCmList(customerBean);
                    //网圈宝好友和手动添加 更新
                    if (customerBean.getCustomerType() == 1) {
                        //更新网圈宝好友
                        ((MyCustomerActivity) getActivity()).getWqbCustFragment().updateWqb(mAllCustomerList);
                    } else if (customerBean.getCustomerType() == 2) {
                        //更新手动添加
                        ((MyCustomerActivity) getActivity()).getAddCustFragment().updateHandAdd(mAllCustomerList);

                    }
                    mCustomerAdapter.notifyDataSetChanged();
                }
                ToastUtils.showShort(mContext, "删除成功");
            }

            @Override
            public void onFail() {
                // Failure and server-message callbacks only show a toast and leave the list
                // unchanged; onMessage also shows the server's code and message.
                ToastUtils.showShort(mContext, "删除失败");

            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(mContext, "错误代码code:" + code + ",message:" + message);
            }
        });
    }


    //拼音比较器
    public class PinyinComparator implements Comparator<CustomerBean> {

        /**
         * Letters sort alphabetically, except that "@" goes before every other letter and "#"
         * after. Example: "B" against "#" matches the p2 "#" test and returns -1, so B comes
         * first; "#" against "B" returns 1.
         */
        @Override
        public int compare(CustomerBean p1, CustomerBean p2) {
            // equal letters (e.g. two "#") must compare as equal to keep the sort contract
            if (p1.getFirstLetter().equals(p2.getFirstLetter())) {
                return 0;
            }
            //左边#大于右边 返回1
            //使用字母排序
            //如果左边是#返回1
            if (p1.getFirstLetter().equals("@") || p2.getFirstLetter().equals("#")) {
                return -1;
            } else if (p1.getFirstLetter().equals("#") || p2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return p1.getFirstLetter().compareTo(p2.getFirstLetter());
            }


        }

    }
}
