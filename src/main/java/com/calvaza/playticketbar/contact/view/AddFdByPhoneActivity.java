/*
 * Loading starts in bindView, which calls the retry listener. The listener shows the loading page
 * and then either imports at once or asks for READ_CONTACTS, whose answer arrives in
 * onRequestPermissionsResult. importContacts reads the phone's numbers into a map from number to
 * name, turns that map into JSON and sends it through ContactModel. On success the answer replaces
 * mContactList in place and is sorted by first letter with "#" last. Two adapters wrap two lists,
 * and typing swaps the ListView between the full list and the search results.
 */
package com.calvaza.playticketbar.contact.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.adapter.ImportContactAdapter;
import com.calvaza.playticketbar.contact.bean.ImportContactBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机联系人: reads the phone's contacts, sends them to wqb/invite/add and lists the answer with
 * ImportContactAdapter, whose buttons invite the unregistered and add the registered. The search
 * box filters the list by name.
 */
public class AddFdByPhoneActivity extends BaseActivity implements TextWatcher {

    /**
     * Used to match the permission answer to this request; any other request code is left to
     * super.
     */
    private static final int REQUEST_READ_CONTACTS = 1;

    private ListView mLvContact;
    private ArrayList<ImportContactBean> mContactList = new ArrayList<>();
    private ArrayList<ImportContactBean> mSearchList = new ArrayList<>();
    private ImportContactAdapter mContactAdapter;
    private ImportContactAdapter mSearchAdapter;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_addfd_byphone;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "手机联系人");
        mLvContact = (ListView) findViewById(R.id.lv_phone_contact);
        mLvContact.setEmptyView(findViewById(R.id.tv_phone_empty));
        ((ClearEditText) findViewById(R.id.ct_seek)).addTextChangedListener(this);
        mContactAdapter = new ImportContactAdapter(this, mContactList);
        mSearchAdapter = new ImportContactAdapter(this, mSearchList);
        mLvContact.setAdapter(mContactAdapter);
        // Starts the first load the same way a retry does.
        mOnRetryListener.onRetry();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_CONTACTS) {
            return;
        }
        // An empty grantResults means the request was interrupted, and it is treated as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importContacts();
        } else {
            ToastUtils.showShort(this, "请允许读取手机通讯录");
            // The error page carries the retry listener, so a retry asks for the permission again.
            showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
        }
    }

    /** Name of each phone number in the phone's contacts, numbers without spaces, dashes or +86. */
    private Map<String, String> readPhoneContacts() {
        // A LinkedHashMap keyed by number keeps the cursor's order. A number stored under two
        // contacts is sent once, with the name read last.
        Map<String, String> contacts = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor is treated as no contacts, which leads to the empty page.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Example: "+86 123-4567" becomes "+861234567" here and then "1234567" once the
                // prefix is cut.
                number = number.replaceAll("[\\s-]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                String name = cursor.getString(0);
                // A contact without a name is sent under its own number.
                contacts.put(number, TextUtils.isEmpty(name) ? number : name);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Sends the contacts as "contacts": a JSON array of {contactName, mobile}. The answer tells for
     * each whether it is unregistered, a friend or registered.
     */
    private void importContacts() {
        Map<String, String> phoneContacts = readPhoneContacts();
        // With no numbers, the empty page is shown without a retry listener.
        if (phoneContacts.isEmpty()) {
            showExceptionPage(null, LoadingState.STATE_EMPTY);
            return;
        }
        List<Map<String, String>> contacts = new ArrayList<>();
        for (Map.Entry<String, String> e : phoneContacts.entrySet()) {
            Map<String, String> contact = new HashMap<>();
            contact.put("contactName", e.getValue());
            contact.put("mobile", e.getKey());
            contacts.add(contact);
        }
        Map<String, String> map = new HashMap<>();
        // The result is one JSON object per number with the keys contactName and mobile. The key
        // order inside each object may vary, because each object is a HashMap.
        map.put("contacts", new Gson().toJson(contacts));
        ContactModel.getInstance().importContact(Sign.headerMap(map), map, new ApiCallBack<List<ImportContactBean>>() {
            @Override
            public void onSucc(List<ImportContactBean> data) {
                // The answer fills the existing list so that mContactAdapter, which wraps it, sees
                // the change.
                mContactList.clear();
                if (data != null) {
                    mContactList.addAll(data);
                }
                // ImportContactAdapter draws a letter header at each change of first letter.
                Collections.sort(mContactList, new Comparator<ImportContactBean>() {
                    @Override
                    public int compare(ImportContactBean c1, ImportContactBean c2) {
                        // Every bean's first letter must be non-null here, or the sort throws.
                        String l1 = c1.getFirstLetter(), l2 = c2.getFirstLetter();
                        if (l1.equals(l2)) {
                            return 0;
                        }
                        // "#" against "A" gives 1 and "B" against "#" gives -1, so "#" sorts last;
                        // any other two letters compare as strings.
                        return l1.equals("#") ? 1 : l2.equals("#") ? -1 : l1.compareTo(l2);
                    }
                });
                // Replaces the loading page that onRetry put up.
                showContentPage();
                mContactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(mContext, "导入通讯录失败");
                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(mContext, message);
                showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
            }
        });
    }

    /** Loads the contacts, asking first for the permission to read them. */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // The loading page stays until the import succeeds or fails, or until the permission
            // is refused.
            showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
            if (ContextCompat.checkSelfPermission(AddFdByPhoneActivity.this, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                importContacts();
            } else {
                // The answer reaches onRequestPermissionsResult with REQUEST_READ_CONTACTS.
                ActivityCompat.requestPermissions(AddFdByPhoneActivity.this,
                        new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // An empty box puts the full list back; the search list keeps its old rows until the
            // next search.
            mLvContact.setAdapter(mContactAdapter);
        } else {
            // searchPhone is given the query, the full list and the list that mSearchAdapter
            // wraps. Setting the adapter again on each keystroke redraws the ListView from that
            // list.
            ContactSearchUtils.searchPhone(s.toString(), mContactList, mSearchList);
            mLvContact.setAdapter(mSearchAdapter);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
