/*
 * Shows a paged list of search results for one category, chosen by the launching intent, and lets
 * the user search again or pull up for further pages. Every request goes through the handler: the
 * message number picks the presenter call, and the request carries the current pageNo, a page size
 * of 20 and the text of the edit box. The presenter answers through one of the SearchMore
 * callbacks. Depending on isLoadMore, each callback either installs a fresh adapter or appends to
 * the existing one, and on the append path it closes the pull-to-load state. The load-more
 * listener, the editor action and the retry path set pageNo and isLoadMore before sending the
 * message, because the handler and the reply callbacks read them later.
 */
package com.calvaza.playticketbar.find.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.find.adapter.FindActiveAdapter;
import com.calvaza.playticketbar.find.adapter.FindDemandAdapter;
import com.calvaza.playticketbar.find.adapter.FindDynamicAdapter;
import com.calvaza.playticketbar.find.adapter.SearchGroupListAdapter;
import com.calvaza.playticketbar.find.adapter.SearchPeopleAdapter;
import com.calvaza.playticketbar.find.bean.FindActiveListResult;
import com.calvaza.playticketbar.find.bean.FindSearchHerdResult;
import com.calvaza.playticketbar.find.bean.FindSearchPeopleResult;
import com.calvaza.playticketbar.find.presenter.SearchMorePresent;
import com.calvaza.playticketbar.find.view.impl.ISearchMoreActivityView;
import com.calvaza.playticketbar.home.bean.DynamicEntity;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 查找更多
 */
public class SearchMoreActivity extends BaseActivity implements ISearchMoreActivityView, View.OnClickListener, TextView.OnEditorActionListener {
    @Bind(R.id.edit_Find_searchAll)
    ClearEditText clearEditText;
    @Bind(R.id.find_searchAll_refresh_view)
    PullToRefreshLayout refreshView; //刷新控件
    @Bind(R.id.find_searchAll_refresh_list)
    PullableListView mRecycleView;

    /**
     * Initial query from the intent. It is only checked before searching on launch, on retry and
     * in case 3; requests read the edit box text instead.
     */
    private String mSearchName;
    /**
     * Message number sent to the handler for every request. With 0, the default when the extra is
     * missing, no handler case matches and no request is made.
     */
    private int mSearchType;
    /**
     * 1-based page number sent as pageNo. Each load-more on an existing list raises it, and a new
     * search from the keyboard resets it to 1.
     */
    private int pageNo = 1;
    private Map<String, String> stringMap;
    /**
     * Picks between replacing and appending in the result callbacks. It stays true from a
     * load-more on an existing list until the next keyboard search.
     */
    private boolean isLoadMore = false;
    private SearchMorePresent morePresent;
    /**
     * Only the adapter matching mSearchType is ever created, and the append paths use the one set
     * by an earlier first-page reply.
     */
    private SearchPeopleAdapter peopleAdapter;
    private SearchGroupListAdapter groupListAdapter;
    private FindDynamicAdapter dynamicAdapter;
    private FindActiveAdapter findActiveAdapter;
    private FindDemandAdapter demandAdapter;

    /**
     * The handler calls morePresent, so this must have run before the first message is handled.
     */
    @Override
    public BasePresenter getPresenter() {
        morePresent = new SearchMorePresent(this);
        return morePresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mSearchName = getIntent().getStringExtra("SearchName");
        mSearchType = getIntent().getIntExtra("SearchType", 0);
        // The launch search runs only with a type and a non-empty name. The message is queued, so
        // it is handled after bindView returns, by which time the name below is already in the
        // edit box the request reads.
        if (mSearchType != 0 && !"".equals(mSearchName) && mSearchName != null) {
            handler.sendEmptyMessage(mSearchType);
        }
        clearEditText.setFocusable(true);
        clearEditText.setText(mSearchName);
        // Pull-down refresh is switched off, so only pull-up loading drives paging.
        refreshView.setDownPull(false);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: after the first page for "abc" has arrived, pulling up gives isLoadMore
                // true and pageNo 2, so the reply is appended. Before any reply the adapter is
                // null, pageNo stays 1 and the first page is requested again.
                isLoadMore = mRecycleView.getAdapter() != null;
                if (isLoadMore) {
                    pageNo++;
                } else {
                    // No list yet: the reply takes the first-page path, which never ends the load.
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                handler.sendEmptyMessage(mSearchType);
            }
        });
        clearEditText.setOnEditorActionListener(this);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_search_more;
    }

    @Override
    protected int getTitleId() {
        return R.layout.layout_title_search;
    }

    @Override
    public void SearchMorePeople(FindSearchPeopleResult peopleResult) {
        // On a first page, a new adapter replaces whatever the list showed.
        if (isLoadMore == false) {
            peopleAdapter = new SearchPeopleAdapter(mContext, peopleResult.getItems());
            mRecycleView.setAdapter(peopleAdapter);
        } else {
            // Append path: it relies on peopleAdapter having been created by an earlier first-page
            // reply.
            peopleAdapter.addData(peopleResult.getItems());
            peopleAdapter.notifyDataSetChanged();
            // 0: more loaded, 2: nothing more to load
            if (peopleResult.getItems() != null && peopleResult.getItems().length != 0) {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
        // The listener is replaced on every reply. Items are cast to the people type, so the
        // adapter's getItemAtPosition must return that type.
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchMoreActivity.this, UserPersonDetailActivity.class);
                FindSearchPeopleResult.PeopleDetailResult result = (FindSearchPeopleResult.PeopleDetailResult) parent.getItemAtPosition(position);
                // The id is passed as a String built by concatenation.
                intent.putExtra("userId", "" + result.getUserId());
                intent.putExtra("resource", "2");
                startActivity(intent);
            }
        });

    }

    @Override
    public void SearchMoreGroup(FindSearchHerdResult herdResult) {
        if (isLoadMore == false) {
            groupListAdapter = new SearchGroupListAdapter(this, herdResult.getItems());
            mRecycleView.setAdapter(groupListAdapter);
            // Ends the refresh state that a first-page reply leaves open.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);

        } else {
            groupListAdapter.addData(herdResult.getItems());
            groupListAdapter.notifyDataSetChanged();
            // A null or empty page marks NO_MORE; for example, page 3 returning 0 items stops
            // further loading.
            if (herdResult.getItems() != null && herdResult.getItems().length != 0) {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group id is sent as a String under "GroupId".
                Intent intent = new Intent(SearchMoreActivity.this, HerdDetailsActivity.class);
                FindSearchHerdResult.items result = (FindSearchHerdResult.items) parent.getItemAtPosition(position);
                intent.putExtra("GroupId", "" + result.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void SearchMoreDynamic(DynamicEntity[] dynamicEntities) {
        // The reply is a bare array, which goes straight into the adapter or is appended to it.
        if (isLoadMore == false) {
            dynamicAdapter = new FindDynamicAdapter(this, dynamicEntities);
            mRecycleView.setAdapter(dynamicAdapter);
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            dynamicAdapter.addData(dynamicEntities);
            dynamicAdapter.notifyDataSetChanged();
            if (dynamicEntities != null && dynamicEntities.length != 0) {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                DynamicEntity entities = (DynamicEntity) parent.getItemAtPosition(position);
                // The entity's target id travels in a Bundle under "activeId" and is passed
                // through Util.startActivity instead of a plain Intent.
                bundle.putString("activeId", "" + entities.getTargetId());
                Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void SearchMoreDemand(FindActiveListResult[] activeListResults) {
        if (isLoadMore == false) {
            // Demand results reuse FindActiveListResult, but they are shown by their own adapter
            // and open a different detail screen.
            demandAdapter = new FindDemandAdapter(this, activeListResults);
            mRecycleView.setAdapter(demandAdapter);
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            demandAdapter.addData(activeListResults);
            demandAdapter.notifyDataSetChanged();
            if (activeListResults != null && activeListResults.length != 0) {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchMoreActivity.this, DemandDetailActivity.class);
                FindActiveListResult result = (FindActiveListResult) parent.getItemAtPosition(position);
                intent.putExtra("TargetId", result.getTargetId());
                // The detail screen receives both the target id and the publish id, without String
                // conversion.
                intent.putExtra("publishId", result.getPublishId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void SearchMoreEvent(FindActiveListResult[] demandListResults) {
        if (isLoadMore == false) {
            // Event replies build FindActiveAdapter from the same result type used for demands.
            findActiveAdapter = new FindActiveAdapter(this, demandListResults);
            mRecycleView.setAdapter(findActiveAdapter);
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            findActiveAdapter.addData(demandListResults);
            findActiveAdapter.notifyDataSetChanged();
            if (demandListResults != null && demandListResults.length != 0) {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
        mRecycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchMoreActivity.this, ActivityDetailsActivity.class);
                FindActiveListResult result = (FindActiveListResult) parent.getItemAtPosition(position);
                // Events open the activity detail screen, keyed by target id under "ActiveId".
                intent.putExtra("ActiveId", result.getTargetId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onException(LoadingState state) {
        // Retry reuses the current pageNo and isLoadMore, so a failed load-more asks for the same
        // page again and appends it. It keeps the same guard as the launch search.
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                if (mSearchType != 0 && !"".equals(mSearchName) && mSearchName != null) {
                    handler.sendEmptyMessage(mSearchType);
                }
            }
        }, state);
    }

    /**
     * The annotation and the generated binder both route the back image here, and that image only
     * closes the screen.
     */
    @OnClick({R.id.img_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Either the keyboard's search action or an Enter key starts a new search. keyEvent can be
        // null for IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // These are reset before the message is sent, so the reply replaces the list starting
            // from page 1.
            pageNo = 1;
            isLoadMore = false;
            handler.sendEmptyMessage(mSearchType);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
            // Returning true consumes the action, so the editor does not apply its default Enter
            // handling.
            return true;
        }
        return false;
    }

    /**
     * The handler is created while the activity is built, so it handles messages on that thread's
     * looper, one at a time, after the current callback returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is always mSearchType. Values 1 to 5 pick the people, group, dynamic, event
            // or demand request, and any other value sends nothing.
            switch (msg.what) {
                case 1:
                    // Each request gets its own map, so a later request does not change one
                    // already handed to the presenter. Example: page 2 of "abc" sends pageNo "2",
                    // pageSize "20" and name "abc".
                    stringMap = new HashMap<>();
                    stringMap.put("pageNo", "" + pageNo);
                    stringMap.put("pageSize", "20");
                    stringMap.put("name", clearEditText.getText().toString());
                    morePresent.getSearchMorePeople(stringMap);
                    break;
                // The group search sends the same parameters as the people search; only the
                // presenter method differs.
                case 2:
                    stringMap = new HashMap<>();
                    stringMap.put("pageNo", "" + pageNo);
                    stringMap.put("pageSize", "20");
                    stringMap.put("name", clearEditText.getText().toString());
                    morePresent.getSearchMoreGroup(stringMap);
                    break;
                case 3:
                    if (mSearchName == null && "".equals(mSearchName)) {
                        return;
                    } else {
                        stringMap = new HashMap<>();
                        stringMap.put("pageNo", "" + pageNo);
                        stringMap.put("pageSize", "20");
                        stringMap.put("name", clearEditText.getText().toString());
                        morePresent.getSearchMoreDynamic(stringMap);
                    }
                    break;
                // Case 4 calls the event request, whose results show with FindActiveAdapter.
                case 4:
                    stringMap = new HashMap<>();
                    stringMap.put("pageNo", "" + pageNo);
                    stringMap.put("pageSize", "20");
                    stringMap.put("name", clearEditText.getText().toString());
                    morePresent.getSearchMoreEvent(stringMap);
                    break;
                // Case 5 calls the demand request with the same three parameters.
                case 5:
                    stringMap = new HashMap<>();
                    stringMap.put("pageNo", "" + pageNo);
                    stringMap.put("pageSize", "20");
                    stringMap.put("name", clearEditText.getText().toString());
                    morePresent.getSearchMoreDemand(stringMap);
                    break;
            }
        }
    };
}
