/*
 * Shows a contact list copied from HomeActivity.getContactList(), with a quick-index letter bar
 * and a search mode. Touching a letter scrolls the list to the first contact whose first letter
 * matches it. Tapping the search header hides the main content and shows a search panel, and
 * typing filters the contacts into mSearchCmList. contactBeanList and mSearchCmList back the two
 * list adapters. The item-click handler reads both of them and tells the lists apart by view id.
 * Tapping a contact in either list shows a short toast with its true name.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.base.widget.QuickIndexBar;
import com.calvaza.playticketbar.contact.adapter.ContactAdapter;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;

import java.util.ArrayList;

public class ChooseFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,QuickIndexBar.OnTouchLetterChangeListenner,TextWatcher {
    /**
     * The full contact list behind contactAdapter, filled once in bindView. Item clicks and the
     * letter bar both index into it.
     */
    private ArrayList<SortContactBean> contactBeanList = new ArrayList<>();
    @Bind(R.id.contact_lv)
    ListView contactLv;
    @Bind(R.id.qib)
    QuickIndexBar mQib;
    @Bind(R.id.ct_seek)
    ClearEditText ctSeek;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    private ContactAdapter contactAdapter;
    /**
     * The current search results. onTextChanged reassigns this field to whatever
     * ContactSearchUtils.searchContact returns.
     */
    private ArrayList<SortContactBean> mSearchCmList = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "选择好友");
        mQib.setOnTouchLetterChangeListenner(this);
        // The inflated search bar becomes a list header, so every row position in contactLv is
        // shifted by getHeaderViewsCount(). onItemClick subtracts that count and
        // onTouchLetterChange adds it back.
        View findView = View.inflate(this,R.layout.searchevent,null);
        contactLv.addHeaderView(findView);
        findView.findViewById(R.id.rl_search).setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        ctSeek.addTextChangedListener(this);
        contactLv.setAdapter(null);
        contactBeanList.clear();
        // The returned entries are copied into this activity's own list. A null result leaves the
        // list empty, and an empty list is then shown.
        ArrayList<SortContactBean> contactList = (ArrayList<SortContactBean>) HomeActivity.getContactList();
        if (contactList!=null){
            contactBeanList.addAll(contactList);
        }


        contactAdapter = new ContactAdapter(this,contactBeanList);
        contactLv.setAdapter(contactAdapter);
        contactLv.setOnItemClickListener(this);
        // Both lists share one listener, and onItemClick chooses the backing list by the parent's
        // id.
        lvSearch.setOnItemClickListener(this);
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_contacts;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening search swaps the visible panel and toggles the soft keyboard so the user can
            // type at once.
            case R.id.rl_search:
                llSearch.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // Cancel restores the contact panel, refreshes its adapter and hides the keyboard
            // using the search box's window token.
            case R.id.tv_cancle:
                rlContent.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                contactAdapter.notifyDataSetChanged();
                ctSeek.clearFocus();
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v1 = ctSeek;
                imm1.hideSoftInputFromWindow(v1.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortContactBean sortContactBean = null;
        switch (parent.getId()) {
            case R.id.lv_search:
                // Positions are shifted by the header count before indexing. With one header, a
                // tap at position 3 reads element 2.
                sortContactBean = mSearchCmList.get(position-lvSearch.getHeaderViewsCount());
                break;
            case R.id.contact_lv:
                sortContactBean = contactBeanList.get(position-contactLv.getHeaderViewsCount());
                break;
        }
        ToastUtils.showShort(this,sortContactBean.getTrueName());
    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String word) {
        // Only acts while the bar is being touched. A linear scan stops at the first contact whose
        // first letter equals the touched letter. For example, letter "B" first found at index 5
        // with one header selects row 6. If no contact matches, the list does not move.
        if (isTouch) {
            for (int i = 0; i < contactBeanList.size(); i++) {
                String firstLetter = contactBeanList.get(i).getFirstLetter();
                if (TextUtils.equals(word,firstLetter)){
                    contactLv.setSelection(contactLv.getHeaderViewsCount()+i);
                    break;
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Results are cleared on every change, so empty text leaves no results.
        mSearchCmList.clear();

        if (!TextUtils.isEmpty(s)) {
            // The field takes the returned list, which is then the list that the checks below
            // read.
            mSearchCmList = ContactSearchUtils.searchContact(s.toString(), contactBeanList, mSearchCmList);

        }
        // The adapter is rebuilt while there is search text and refreshed when the text is cleared.
        if (mSearchCmList != null && !TextUtils.isEmpty(s)) {
            //如果搜索结果为空时，显示空界面
            if (mSearchCmList.size() == 0) {
                // The empty view is attached only when a non-empty query finds nothing.
                lvSearch.setEmptyView(findViewById(android.R.id.empty));
            }
            //搜索集合不为空否时通过适配器显示
            if (adapter == null) {//适配器为空,之行初始化
                adapter = new ContactAdapter(this, mSearchCmList);
                lvSearch.setAdapter(adapter);
            } else {//适配器不为空，通知系统刷新行数据
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private ContactAdapter adapter;


    @Override
    public void afterTextChanged(Editable s) {

    }
}
