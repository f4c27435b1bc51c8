/*
 * Runs a combined search over people, groups, dynamics, events and demands, and shows up to three
 * hits for each. Pressing search or Enter in edit_Find_searchAll sends a request to the presenter
 * with pageNo, pageSize 3 and the typed name, but only for a user whose authentication status is
 * 3. The presenter calls back SearchAll. That hides the start panel, builds an adapter for each
 * non-empty list and posts a message to the handler, which attaches the adapter and shows the
 * "more" link. Taps on shortcut rows, "more" links and list items open other screens, passing ids
 * or a search bundle. getPresenter must have run first, since it creates searchAllPresent.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.MyListView;
import com.calvaza.playticketbar.base.utils.ToastUtils;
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
import com.calvaza.playticketbar.find.bean.SearchAllResutl;
import com.calvaza.playticketbar.find.presenter.SearchAllPresent;
import com.calvaza.playticketbar.find.view.ActivityDetailsActivity;
import com.calvaza.playticketbar.find.view.ActivtyActivity;
import com.calvaza.playticketbar.find.view.DemandActivity;
import com.calvaza.playticketbar.find.view.DemandDetailActivity;
import com.calvaza.playticketbar.find.view.FindHerdActivity;
import com.calvaza.playticketbar.find.view.FindPeopleActivity;
import com.calvaza.playticketbar.find.view.HerdDetailsActivity;
import com.calvaza.playticketbar.find.view.SearchMoreActivity;
import com.calvaza.playticketbar.find.view.impl.ISearchAllActivityView;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.TrueNameIdentification_Activity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity implements ISearchAllActivityView, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * The ButterKnife-bound fields below are filled by SearchActivity$$ViewBinder.bind and set to
     * null by its unbind. They have package access so the binder can assign them.
     */
    @Bind(R.id.edit_Find_searchAll)
    ClearEditText edit_Find_searchAll;
    @Bind(R.id.mylist_people_list)
    MyListView mylist_people_list;

    @Bind(R.id.mylist_group_list)
    MyListView mylist_group_list;

    @Bind(R.id.mylist_dynamics_list)
    MyListView mylist_dynamics_list;

    @Bind(R.id.mylist_demand_list)
    MyListView mylist_demand_list;

    @Bind(R.id.mylist_event_list)
    MyListView mylist_event_list;
    @Bind(R.id.txt_search_morepeople)
    TextView txt_search_morepeople;
    @Bind(R.id.txt_search_moregroup)
    TextView txt_search_moregroup;
    @Bind(R.id.txt_search_moredynamic)
    TextView txt_search_moredynamic;
    @Bind(R.id.txt_search_moreevent)
    TextView txt_search_moreevent;
    @Bind(R.id.txt_search_moredemand)
    TextView txt_search_moredemand;
    @Bind(R.id.ll_searchAll_findpeople)
    LinearLayout ll_searchAll_findpeople;
    @Bind(R.id.ll_searchAll_findgroup)
    LinearLayout ll_searchAll_findgroup;
    @Bind(R.id.ll_searchAll_finddynamic)
    LinearLayout ll_searchAll_finddynamic;
    @Bind(R.id.ll_searchAll_finddemand)
    LinearLayout ll_searchAll_finddemand;
    @Bind(R.id.ll_searchAll_findevent)
    LinearLayout ll_searchAll_findevent;
    @Bind(R.id.layout_search_result)
    ScrollView layout_search_result;
    @Bind(R.id.activity_search)
    LinearLayout activity_search;

    /**
     * A new adapter is built for each result in SearchAll, and the handler reads these fields
     * later. Each field must therefore be assigned before its message is sent.
     */
    private SearchPeopleAdapter peopleAdapter;
    private SearchGroupListAdapter groupListAdapter;
    private FindDynamicAdapter dynamicAdapter;
    private FindDemandAdapter demandAdapter;
    private FindActiveAdapter findActiveAdapter;

    /**
     * This is null until getPresenter runs. onEditorAction and the retry in onException both call
     * through it.
     */
    private SearchAllPresent searchAllPresent;
    /**
     * In the shown code this map is only ever cleared, by initParams.
     */
    private HashMap<String, String> mResSort = new HashMap<String, String>();
    /**
     * Nothing in this class changes pageNo, so every request, including a retry, asks for page 1.
     */
    private int pageNo = 1;
    /**
     * Each item-click listener overwrites this field before starting its screen, so it only holds
     * the last intent built.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * A new map is built for each search and each retry, from the text in the field at that
     * moment.
     */
    private Map<String, String> stringMap;
    /**
     * Creates the presenter with this activity as its view and keeps a reference, so presenter
     * results come back to SearchAll and onException.
     */
    @Override
    public BasePresenter getPresenter() {
        searchAllPresent = new SearchAllPresent(this);
        return searchAllPresent;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        findViewById(R.id.img_left).setOnClickListener(this);
        edit_Find_searchAll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A search starts only from the editor action. The text watcher above has empty callbacks,
        // so typing alone sends no request.
        edit_Find_searchAll.setOnEditorActionListener(this);


    }

    @Override
    public int getContentId() {
        return R.layout.activity_search;
    }
    @Override
    protected int getTitleId() {
        return R.layout.layout_title_search;
    }

    @OnClick({R.id.ll_search_people,R.id.ll_search_group, R.id.ll_search_dynamics, R.id.ll_search_demand,R.id.ll_search_event,R.id.txt_search_morepeople,R.id.txt_search_moregroup,R.id.txt_search_moredynamic,R.id.txt_search_moredemand,R.id.txt_search_moreevent})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search_people:
                // This local intent hides the intent field, so the field is left unchanged here.
                Intent intent=new Intent(this,FindPeopleActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_search_group:
                Intent intent1=new Intent(this,FindHerdActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_search_dynamics:
                // The dynamics shortcut has no screen of its own. It reuses SearchMoreActivity
                // with an empty name and type 3, the same type code as the dynamics "more" link.
                bundle = new Bundle();
                bundle.putString("SearchName", "");
                bundle.putInt("SearchType",3);
                Util.startActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            case R.id.ll_search_demand:
                Intent intent3=new Intent(this,DemandActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_search_event:
                Intent intent4=new Intent(this,ActivtyActivity.class);
                startActivity(intent4);
                break;
            case R.id.txt_search_morepeople:
                bundle = new Bundle();
                bundle.putString("SearchName",edit_Find_searchAll.getText().toString());
                bundle.putInt("SearchType",1);
                Util.startActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            case R.id.txt_search_moregroup:
                bundle = new Bundle();
                bundle.putString("SearchName",edit_Find_searchAll.getText().toString());
                bundle.putInt("SearchType",2);
                Util.startActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            case R.id.txt_search_moredynamic:
                bundle = new Bundle();
                bundle.putString("SearchName",edit_Find_searchAll.getText().toString());
                bundle.putInt("SearchType",3);
                Util.startActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            case R.id.txt_search_moredemand:
                bundle = new Bundle();
                bundle.putString("SearchName",edit_Find_searchAll.getText().toString());
                bundle.putInt("SearchType",5);
                Util.startActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            case R.id.txt_search_moreevent:
                bundle = new Bundle();
                bundle.putString("SearchName",edit_Find_searchAll.getText().toString());
                bundle.putInt("SearchType",4);
                Util.startActivity(mContext, SearchMoreActivity.class, bundle);
                break;
            // Reached only through the listener set in bindView. It closes the search screen.
            case R.id.img_left:
                finish();
                break;
        }
    }

    /**
     * Called before every request, both a normal search and a retry.
     */
    public void initParams(){
        mResSort.clear();
    }

    /**
     * Handles both the keyboard's search action and a hardware Enter key. event is null when the
     * action comes from the keyboard, which is why event is checked for null before its key code
     * is read. Returning true consumes the action. Every other path falls through to return false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            // Only status 3 may search. Any other status shows a toast, opens
            // TrueNameIdentification_Activity and returns false, so the action is not consumed.
            if(UserManager.getInstance().getUser().getAuthenticationStatus()==3) {
                initParams();
                // A fresh map is built per search, so no key from an earlier search carries over.
                stringMap = new HashMap<>();
                stringMap.put("pageNo", "" + pageNo);
                // pageSize 3 is tied to the handler's check: a section shows its "more" link only
                // when exactly three items came back. A full page is taken to mean there may be
                // more.
                stringMap.put("pageSize", "3");
                stringMap.put("name", edit_Find_searchAll.getText().toString());
                // The request goes out first. The keyboard is then hidden and the action consumed,
                // so the field does not also handle Enter itself.
                searchAllPresent.SearchAll(stringMap);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_Find_searchAll.getWindowToken(), 0);
                return true;
            }else{
                ToastUtils.showShort(mContext,"您还未实名认证，请先完成认证");
                Intent intent=new Intent(this, TrueNameIdentification_Activity.class);
                startActivity(intent);
            }
        }
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Each
     * section's view update therefore runs on that thread in a later message, after SearchAll
     * returns. The message codes match SearchAll's sends: 1 people, 2 group, 3 dynamic, 4 event, 5
     * demand.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Each case makes its section visible, attaches the adapter, refreshes it, and
                    // then decides whether to show the section's "more" link.
                    ll_searchAll_findpeople.setVisibility(View.VISIBLE);
                    mylist_people_list.setAdapter(peopleAdapter);
                    peopleAdapter.notifyDataSetChanged();
                    // With pageSize 3, exactly 3 items shows the link. For example, 2 people hides
                    // it, and 3 people shows it.
                    if (peopleAdapter.getCount()==3){
                        txt_search_morepeople.setVisibility(View.VISIBLE);
                    }else {
                        txt_search_morepeople.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    ll_searchAll_findgroup.setVisibility(View.VISIBLE);
                    mylist_group_list.setAdapter(groupListAdapter);
                    groupListAdapter.notifyDataSetChanged();
                    if (groupListAdapter.getCount()==3){
                        txt_search_moregroup.setVisibility(View.VISIBLE);
                    }else {
                        txt_search_moregroup.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    ll_searchAll_finddynamic.setVisibility(View.VISIBLE);
                    mylist_dynamics_list.setAdapter(dynamicAdapter);
                    dynamicAdapter.notifyDataSetChanged();
                    if (dynamicAdapter.getCount()==3){
                        txt_search_moredynamic.setVisibility(View.VISIBLE);
                    }else {
                        txt_search_moredynamic.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    ll_searchAll_findevent.setVisibility(View.VISIBLE);
                    mylist_event_list.setAdapter(findActiveAdapter);
                    findActiveAdapter.notifyDataSetChanged();
                    if (findActiveAdapter.getCount()==3){
                        txt_search_moreevent.setVisibility(View.VISIBLE);
                    }else {
                        txt_search_moreevent.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    ll_searchAll_finddemand.setVisibility(View.VISIBLE);
                    mylist_demand_list.setAdapter(demandAdapter);
                    demandAdapter.notifyDataSetChanged();
                    if (demandAdapter.getCount()==3){
                        txt_search_moredemand.setVisibility(View.VISIBLE);
                    }else {
                        txt_search_moredemand.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    };
    /**
     * Called by the presenter with the combined result. A null result changes nothing on screen.
     * Each of the five arrays is handled the same way. If it is null or empty, its section is
     * hidden at once. Otherwise an adapter is built, a message is posted so the handler shows the
     * section, and a click listener is set to open the item's detail screen.
     */
    @Override
    public void SearchAll(final SearchAllResutl searchAllResutl) {
        if(searchAllResutl !=null){
            // Swaps the start panel for the result scroll view before any section is filled.
            activity_search.setVisibility(View.GONE);
            layout_search_result.setVisibility(View.VISIBLE);
            if (searchAllResutl.getuList()==null || searchAllResutl.getuList().length==0){
                ll_searchAll_findpeople.setVisibility(View.GONE);
            }else {
                peopleAdapter = new SearchPeopleAdapter(this, searchAllResutl.getuList());
                handler.sendEmptyMessage(1);
                mylist_people_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent = new Intent(SearchActivity.this, UserPersonDetailActivity.class);
                        // The cast assumes the people adapter returns PeopleDetailResult items.
                        // The id is turned to text, parsed as an int and turned back to text, so a
                        // non-numeric id throws NumberFormatException.
                        FindSearchPeopleResult.PeopleDetailResult peopleDetailResult = (FindSearchPeopleResult.PeopleDetailResult) parent.getItemAtPosition(position);
                        intent.putExtra("userId", "" + Integer.parseInt("" + peopleDetailResult.getUserId()));
                        // resource "2" is also sent by the group listener below, the only other
                        // one that sets it.
                        intent.putExtra("resource", "2");
                        startActivity(intent);
                    }
                });
            }
            if (searchAllResutl.getgList()==null || searchAllResutl.getgList().length==0){
                ll_searchAll_findgroup.setVisibility(View.GONE);
            }else {
                groupListAdapter = new SearchGroupListAdapter(this, searchAllResutl.getgList());
                handler.sendEmptyMessage(2);
                mylist_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent = new Intent(SearchActivity.this, HerdDetailsActivity.class);
                        // The group adapter's items are cast to FindSearchHerdResult.items, and
                        // their id is passed as text under GroupId.
                        FindSearchHerdResult.items listGroups = (FindSearchHerdResult.items) parent.getItemAtPosition(position);
                        intent.putExtra("GroupId", "" + listGroups.getId());
                        intent.putExtra("resource", "2");
                        startActivity(intent);
                    }
                });
            }
            if (searchAllResutl.getDyList()==null || searchAllResutl.getDyList().length==0){
                ll_searchAll_finddynamic.setVisibility(View.GONE);
            }else {
                dynamicAdapter = new FindDynamicAdapter(this, searchAllResutl.getDyList());
                handler.sendEmptyMessage(3);
                mylist_dynamics_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Bundle bundle = new Bundle();
                        // Unlike the other lists, this one reads the clicked item from the
                        // captured result array by index i, not through getItemAtPosition. The
                        // adapter's rows must therefore be in the same order as getDyList().
                        bundle.putString("activeId", ""+searchAllResutl.getDyList()[i].getTargetId());
                        Util.startActivity(mContext, DynamicDetailActivity.class, bundle);
                    }
                });
            }
            if (searchAllResutl.getEvList()==null || searchAllResutl.getEvList().length==0){
                ll_searchAll_findevent.setVisibility(View.GONE);
            }else {
                findActiveAdapter = new FindActiveAdapter(this, searchAllResutl.getEvList());
                handler.sendEmptyMessage(4);
                mylist_event_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent = new Intent(SearchActivity.this, ActivityDetailsActivity.class);
                        // Event and demand items are both read as FindActiveListResult. Events
                        // pass only their target id, while demands below also pass a publishId.
                        FindActiveListResult activityResult = (FindActiveListResult) parent.getItemAtPosition(position);
                        intent.putExtra("ActiveId", activityResult.getTargetId());
                        startActivity(intent);
                    }
                });
            }
            if (searchAllResutl.getDeList()==null || searchAllResutl.getDeList().length==0){
                ll_searchAll_finddemand.setVisibility(View.GONE);
            }else {
                demandAdapter = new FindDemandAdapter(this, searchAllResutl.getDeList());
                handler.sendEmptyMessage(5);
                mylist_demand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intent = new Intent(SearchActivity.this, DemandDetailActivity.class);
                        FindActiveListResult contentResult = (FindActiveListResult) parent.getItemAtPosition(position);
                        intent.putExtra("TargetId", contentResult.getTargetId());
                        intent.putExtra("publishId", contentResult.getPublishId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * When a request fails, the exception page's retry sends the same kind of request again: page
     * 1, size 3, and the current text. Unlike onEditorAction, it does not check the authentication
     * status and does not hide the keyboard.
     */
    @Override
    public void onException(LoadingState state) {
        showExceptionPage(new OnRetryListener() {
            @Override
            public void onRetry() {
                initParams();
                stringMap = new HashMap<String, String>();
                stringMap.put("pageNo", "" +pageNo);
                stringMap.put("pageSize", "3");
                stringMap.put("name", edit_Find_searchAll.getText().toString());
                searchAllPresent.SearchAll(stringMap);
            }
        },state);
    }
}
