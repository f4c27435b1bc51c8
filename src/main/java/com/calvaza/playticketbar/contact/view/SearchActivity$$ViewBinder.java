/*
 * Binds the views of SearchActivity's layout to its fields and sends its clicks to
 * SearchActivity.onClick. bind looks up each id in source, casts the view to the field's type and
 * stores it. Ten of the ids also get a debouncing click listener that forwards the clicked view to
 * target.onClick. unbind later sets the eighteen bound fields back to null. bind must run before
 * any bound field is read, and after unbind every bound field is null again.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

/**
 * The type parameter is bounded by SearchActivity, so the same binder serves SearchActivity and
 * any subclass that has these fields.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Finder hides how a view is looked up in source, so the same code works whatever kind of root
     * is passed. The single local view is reused for every lookup, and each lookup finishes before
     * the next starts.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the quoted description
        // names the field in that error. This id is a field only, so it gets no listener.
        view = finder.findRequiredView(source, R.id.edit_Find_searchAll, "field 'edit_Find_searchAll'");
        target.edit_Find_searchAll = finder.castView(view, R.id.edit_Find_searchAll, "field 'edit_Find_searchAll'");
        view = finder.findRequiredView(source, R.id.mylist_people_list, "field 'mylist_people_list'");
        target.mylist_people_list = finder.castView(view, R.id.mylist_people_list, "field 'mylist_people_list'");
        view = finder.findRequiredView(source, R.id.mylist_group_list, "field 'mylist_group_list'");
        target.mylist_group_list = finder.castView(view, R.id.mylist_group_list, "field 'mylist_group_list'");
        view = finder.findRequiredView(source, R.id.mylist_dynamics_list, "field 'mylist_dynamics_list'");
        target.mylist_dynamics_list = finder.castView(view, R.id.mylist_dynamics_list, "field 'mylist_dynamics_list'");
        view = finder.findRequiredView(source, R.id.mylist_demand_list, "field 'mylist_demand_list'");
        target.mylist_demand_list = finder.castView(view, R.id.mylist_demand_list, "field 'mylist_demand_list'");
        view = finder.findRequiredView(source, R.id.mylist_event_list, "field 'mylist_event_list'");
        target.mylist_event_list = finder.castView(view, R.id.mylist_event_list, "field 'mylist_event_list'");
        // The description names both a field and a method because this view is stored and also
        // given a click listener. The same pattern follows for the other four "more" links.
        view = finder.findRequiredView(source, R.id.txt_search_morepeople, "field 'txt_search_morepeople' and method 'onClick'");
        target.txt_search_morepeople = finder.castView(view, R.id.txt_search_morepeople, "field 'txt_search_morepeople'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // passes the clicked view on. onClick then chooses its case by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_search_moregroup, "field 'txt_search_moregroup' and method 'onClick'");
        target.txt_search_moregroup = finder.castView(view, R.id.txt_search_moregroup, "field 'txt_search_moregroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_search_moredynamic, "field 'txt_search_moredynamic' and method 'onClick'");
        target.txt_search_moredynamic = finder.castView(view, R.id.txt_search_moredynamic, "field 'txt_search_moredynamic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_search_moreevent, "field 'txt_search_moreevent' and method 'onClick'");
        target.txt_search_moreevent = finder.castView(view, R.id.txt_search_moreevent, "field 'txt_search_moreevent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_search_moredemand, "field 'txt_search_moredemand' and method 'onClick'");
        target.txt_search_moredemand = finder.castView(view, R.id.txt_search_moredemand, "field 'txt_search_moredemand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        // The five section containers are bound as fields only. SearchActivity shows or hides them
        // by visibility and never reads their clicks.
        view = finder.findRequiredView(source, R.id.ll_searchAll_findpeople, "field 'll_searchAll_findpeople'");
        target.ll_searchAll_findpeople = finder.castView(view, R.id.ll_searchAll_findpeople, "field 'll_searchAll_findpeople'");
        view = finder.findRequiredView(source, R.id.ll_searchAll_findgroup, "field 'll_searchAll_findgroup'");
        target.ll_searchAll_findgroup = finder.castView(view, R.id.ll_searchAll_findgroup, "field 'll_searchAll_findgroup'");
        view = finder.findRequiredView(source, R.id.ll_searchAll_finddynamic, "field 'll_searchAll_finddynamic'");
        target.ll_searchAll_finddynamic = finder.castView(view, R.id.ll_searchAll_finddynamic, "field 'll_searchAll_finddynamic'");
        view = finder.findRequiredView(source, R.id.ll_searchAll_finddemand, "field 'll_searchAll_finddemand'");
        target.ll_searchAll_finddemand = finder.castView(view, R.id.ll_searchAll_finddemand, "field 'll_searchAll_finddemand'");
        view = finder.findRequiredView(source, R.id.ll_searchAll_findevent, "field 'll_searchAll_findevent'");
        target.ll_searchAll_findevent = finder.castView(view, R.id.ll_searchAll_findevent, "field 'll_searchAll_findevent'");
        view = finder.findRequiredView(source, R.id.layout_search_result, "field 'layout_search_result'");
        target.layout_search_result = finder.castView(view, R.id.layout_search_result, "field 'layout_search_result'");
        // activity_search is the panel that SearchActivity.SearchAll hides once results arrive.
        view = finder.findRequiredView(source, R.id.activity_search, "field 'activity_search'");
        target.activity_search = finder.castView(view, R.id.activity_search, "field 'activity_search'");
        // These five ids only get a listener and are never stored, so the description mentions the
        // method alone. They are the shortcut rows handled by the first five cases of onClick.
        view = finder.findRequiredView(source, R.id.ll_search_people, "method 'onClick'");
        // As with the other listeners, all five rows forward to the one onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search_dynamics, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search_demand, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search_event, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The click listeners set in bind stay on their views, and any
     * read of a bound field after this point gets null.
     */
    @Override public void unbind(T target) {
        // The fields are nulled in the same order bind assigned them, eighteen in all, including
        // the five "more" links that also carry listeners.
        target.edit_Find_searchAll = null;
        target.mylist_people_list = null;
        target.mylist_group_list = null;
        target.mylist_dynamics_list = null;
        target.mylist_demand_list = null;
        target.mylist_event_list = null;
        target.txt_search_morepeople = null;
        target.txt_search_moregroup = null;
        target.txt_search_moredynamic = null;
        target.txt_search_moreevent = null;
        target.txt_search_moredemand = null;
        target.ll_searchAll_findpeople = null;
        target.ll_searchAll_findgroup = null;
        target.ll_searchAll_finddynamic = null;
        target.ll_searchAll_finddemand = null;
        target.ll_searchAll_findevent = null;
        target.layout_search_result = null;
        target.activity_search = null;
    }
}
