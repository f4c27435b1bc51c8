/*
 * Shows saved business cards. bindView fills the screen from the local copy in CardDbUtils,
 * converting each row through Gson, and onResume fetches the server's list. getCardList's success
 * writes the server's cards over the local copy (saveCards) and then displays them (showList), so
 * both the screen and the copy follow the last answer. On errors the cards already shown stay, and
 * the error page appears only when there are none. Scanning goes from choosePic, through the
 * camera via MediaManager and photoHandler or the picker via onActivityResult, into recognise,
 * then addCard, and finally getCardList again.
 */
package com.calvaza.playticketbar.contact.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ocrsdk.uploadSdk.OcrBackCards;
import cn.ocrsdk.uploadSdk.OcrCard;
import cn.ocrsdk.uploadSdk.OcrServer;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.MediaManager;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.adapter.CardAdapter;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.dbentity.CardEntity;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.utils.CardDbUtils;
import com.calvaza.playticketbar.contact.utils.ContactSearchUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 名片夹: the saved business cards by first letter, the local copy first and then wqb/card/list,
 * which also refreshes the local copy. A search box filters by name; a tap opens the card.
 * "扫描" takes a picture of a card (camera or album), hands it to the card-recognition SDK and adds
 * the card under the recognition id it answers; the contacts tab polls the SDK with that id.
 */
public class CardActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private ListView mLvCard;
    private ArrayList<MyCardBean> mCardList = new ArrayList<>();
    private ArrayList<MyCardBean> mSearchList = new ArrayList<>();
    private CardAdapter mCardAdapter;
    private CardAdapter mSearchAdapter;
    private CardDbUtils cardDbUtils;
    private final Gson gson = new Gson();
    /**
     * Matches the picker's result; the camera's result uses MediaManager.REQUEST_CAMERA instead.
     */
    private static final int REQUEST_IMAGE = 0x11;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_card;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitleRight(this, "名片夹", "扫描");
        findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
            }
        });
        mLvCard = (ListView) findViewById(R.id.lv_card);
        mLvCard.setEmptyView(findViewById(R.id.tv_card_empty));
        mLvCard.setOnItemClickListener(this);
        ((ClearEditText) findViewById(R.id.ct_seek)).addTextChangedListener(this);
        mCardAdapter = new CardAdapter(this, mCardList);
        mSearchAdapter = new CardAdapter(this, mSearchList);
        mLvCard.setAdapter(mCardAdapter);
        cardDbUtils = CardDbUtils.getInstance();
        // The local copy comes first, so a known list appears before the server answers in
        // onResume.
        showCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so an edited or deleted card shows at once.
        getCardList();
    }

    /** The local copy: the same fields under the same names, so Gson carries them over. */
    private void showCache() {
        List<CardEntity> entities = cardDbUtils.queryAll();
        mCardList.clear();
        for (CardEntity entity : entities) {
            // Each entity goes to JSON and back as a MyCardBean; a field with no counterpart in
            // MyCardBean is dropped by Gson.
            mCardList.add(gson.fromJson(gson.toJson(entity), MyCardBean.class));
        }
        // An empty copy shows the loading page rather than the empty view, because the server's
        // answer is still to come.
        if (mCardList.isEmpty()) {
            showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
        } else {
            showList(mCardList);
        }
    }

    private void getCardList() {
        Map<String, String> map = new HashMap<>();
        ContactModel.getInstance().getCardRList(Sign.headerMap(map), map, new ApiCallBack<List<MyCardBean>>() {
            @Override
            public void onSucc(List<MyCardBean> data) {
                // A null answer counts as no cards, so the local copy is emptied and the empty
                // view shows.
                List<MyCardBean> cards = data == null ? new ArrayList<MyCardBean>() : data;
                // The local copy is rewritten from the server's answer before the screen shows it.
                saveCards(cards);
                showList(cards);
            }

            @Override
            public void onFail() {
                onError("加载失败");
            }

            @Override
            public void onMessage(int code, String message) {
                onError(message);
            }
        });
    }

    /** The cached cards stay on screen; with none, the error page offers a retry. */
    private void onError(String message) {
        ToastUtils.showShort(this, message);
        // With cards already shown, the only sign of the error is the toast.
        if (mCardList.isEmpty()) {
            showExceptionPage(mOnRetryListener, LoadingState.STATE_ERROR);
        }
    }

    private void showList(List<MyCardBean> cards) {
        // showCache passes mCardList itself; clearing it first would empty the source before the
        // copy, so the copy is skipped.
        if (cards != mCardList) {
            mCardList.clear();
            mCardList.addAll(cards);
        }
        // CardAdapter draws a letter header at each change of first letter: "#" goes last.
        Collections.sort(mCardList, new Comparator<MyCardBean>() {
            @Override
            public int compare(MyCardBean c1, MyCardBean c2) {
                // A missing first letter counts as "#", so such a card sorts last, alongside new
                // cards that addCard sends with "#".
                String l1 = c1.getFirstLetter() == null ? "#" : c1.getFirstLetter();
                String l2 = c2.getFirstLetter() == null ? "#" : c2.getFirstLetter();
                if (l1.equals(l2)) {
                    return 0;
                }
                // "#" against "A" gives 1 and "A" against "#" gives -1; any other two letters
                // compare as strings.
                return l1.equals("#") ? 1 : l2.equals("#") ? -1 : l1.compareTo(l2);
            }
        });
        showContentPage();
        mCardAdapter.notifyDataSetChanged();
        mSearchAdapter.notifyDataSetChanged();
    }

    /** Replaces the local copy by the server's cards, with the recognition id and audit that ContactFragment polls with. */
    private void saveCards(List<MyCardBean> cards) {
        List<CardEntity> entities = new ArrayList<>();
        for (MyCardBean card : cards) {
            // The reverse of the conversion in showCache: each card goes to JSON and back as a
            // CardEntity.
            entities.add(gson.fromJson(gson.toJson(card), CardEntity.class));
        }
        // A full replacement: cards no longer on the server leave the copy, and an empty answer
        // leaves it empty.
        cardDbUtils.deleteAll();
        for (CardEntity entity : entities) {
            cardDbUtils.insert(entity);
        }
    }

    /** The card's picture: d1 the camera, d2 the album through the image picker, d3 cancels. */
    private void choosePic() {
        View view = View.inflate(this, R.layout.mydialogphoto, null);
        // A new dialog is made on each tap of 扫描, and every choice dismisses it.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(view);
        builder.show();
        view.findViewById(R.id.d1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.getPhotoFromCamera(CardActivity.this);
                builder.dismiss();
            }
        });
        view.findViewById(R.id.d2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiImageSelector.create(CardActivity.this).count(1).start(CardActivity.this, REQUEST_IMAGE);
                builder.dismiss();
            }
        });
        view.findViewById(R.id.d3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MediaManager.REQUEST_CAMERA) {
            // MediaManager is given the result code rather than having it checked here. It hands
            // the picture's path to photoHandler.
            MediaManager.onActivityResult(this, null, photoHandler, requestCode, resultCode, data, false);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // count(1) limits the choice to one picture, so only the first path is used.
            if (path != null && path.size() > 0) {
                recognise(path.get(0));
            }
        }
    }

    /** The camera's picture comes back here as MediaManager.MSG_PHOTO. */
    private Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MediaManager.MSG_PHOTO) {
                // msg.obj carries the picture's path as a String.
                recognise((String) msg.obj);
            }
        }
    };

    /** Hands the picture to the recognition SDK, then adds the card, not yet recognised, under its carduuid. */
    private void recognise(String picture) {
        OcrServer.getServer(getApplication()).uploadImage(picture, new OcrBackCards() {
            @Override
            public void onBack(int code, String message, OcrCard[] cards) {
                // Code 0 is treated as success, and only the first recognised card is added; any
                // other code shows the SDK's message.
                if (code == 0) {
                    addCard(cards[0]);
                } else {
                    ToastUtils.showShort(CardActivity.this, message);
                }
            }
        });
    }

    private void addCard(OcrCard card) {
        Map<String, String> map = new HashMap<>();
        map.put("carduuid", card.carduuid);
        map.put("fields", card.fields);
        // The int audit value is sent as a decimal string, so 1 becomes "1".
        map.put("audit", card.audit + "");
        // Sent as "#" until the card is recognised, so it sorts last.
        map.put("firstLetter", "#");
        ContactModel.getInstance().addCard(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                // The list's answer writes the new card's local row, which the contacts tab polls.
                getCardList();
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(CardActivity.this, "添加失败");
            }

            @Override
            public void onMessage(int code, String message) {
                ToastUtils.showShort(CardActivity.this, message);
            }
        });
    }

    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            // The loading page shows until getCardList answers.
            showExceptionPage(mOnRetryListener, LoadingState.STATE_LOADING);
            getCardList();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CardDetailActivity.class);
        // getItemAtPosition reads from whichever adapter is currently set, so a tap on a search
        // result opens that card and not the full list's row at the same position.
        intent.putExtra("myCardBean", (MyCardBean) parent.getItemAtPosition(position));
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // Puts the full list back.
            mLvCard.setAdapter(mCardAdapter);
            return;
        }
        // Cards without a name (still being recognised) cannot match a name search.
        ArrayList<MyCardBean> named = new ArrayList<>();
        for (MyCardBean card : mCardList) {
            if (card.getName() != null) {
                named.add(card);
            }
        }
        // searchCard is given only named cards and fills the list that mSearchAdapter wraps.
        ContactSearchUtils.searchCard(s.toString(), named, mSearchList);
        mLvCard.setAdapter(mSearchAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
