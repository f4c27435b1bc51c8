/*
 * Base RecyclerView adapter that shows a list of items, with an optional header view at position 0
 * and a loading footer row after the data while hasMore is set. mState chooses the layout: in
 * NORMAL every item is a data row, and in EMPTY or ERROR the list shows the header, if any, plus
 * one placeholder row. Subclasses fill data rows through convert. A data observer updates mState
 * on every notifyDataSetChanged. The one LoadingView is inflated once and reused for the footer
 * and the error row.
 */
package com.calvaza.playticketbar.base.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.playticketbar.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected int mEmptyRes;
    protected List<T> mData;
    /**
     * mState reuses EMPTY and ERROR as view types, so getItemViewType can return the state itself;
     * all five values differ from the default type 0.
     */
    private final int NORMAL = 0x00000011;
    private final int EMPTY = 0x00000022;
    private final int ERROR = 0x00000033;
    private final int LoadingMore = 0x00000111;
    private final int TopViewType = 0x00000099;
    private LoadingView mLoadingView;
    private int mState = NORMAL;
    /**
     * While true, one extra footer row follows the data and binding it starts a load.
     */
    private boolean hasMore = false;
    /**
     * When true, the header and loading views get full-span StaggeredGridLayoutManager params so
     * they stretch across all columns.
     */
    private boolean STAGGER;
    private boolean mRefreshing;
    private View mTopView;
    /**
     * Passed to the LoadingView only when its view is first inflated, so it must be set before the
     * footer or error row is first created.
     */
    private OnLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener) {
        this.onRecyclerViewItemLongClickListener = onRecyclerViewItemLongClickListener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
        mChildClickListener = childClickListener;
    }

    /**
     * item is null when the bound position falls outside the data.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        this(context, 0, data);
    }

    public RecyclerAdapter(Context context) {
        this(context, null);
    }

    /**
     * The given list is copied, so later changes to the caller's list are not seen. With
     * layoutResId 0, mLayoutResId stays 0 and onCreateItemViewHolder would inflate resource 0;
     * subclasses using those constructors must override it or set mLayoutResId.
     */
    public RecyclerAdapter(Context context, int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
        mEmptyRes = R.layout.layout_def_empty;
        mLoadingView = new LoadingView();
        // Only onChanged is overridden, so only notifyDataSetChanged updates mState; item insert
        // or remove notices leave it as it was.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Non-empty data always returns the state to NORMAL; empty data sets EMPTY unless
                // the state is ERROR.
                if (mData.isEmpty()) {
                    if (mState != ERROR) mState = EMPTY;
                } else mState = NORMAL;
            }
        });
    }


    /**
     * RESET EMPTY VIEW
     */
    public void setEmptyResource(int res) {
        this.mEmptyRes = res;
    }

    /**
     * Takes an adapter position that counts the header; with a header, position 3 removes
     * mData[2], and the header position itself is ignored. Emptying the list uses a full refresh
     * so the observer can switch to EMPTY.
     */
    public void remove(int position) {
        final int pos = position - getTopCount();
        if (pos >= 0) {
            mData.remove(pos);
            if (mData.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Unlike remove, position here is a data index; the notice is shifted by the header. The first
     * item triggers a full refresh so the observer leaves EMPTY.
     */
    public void add(int position, T item) {
        mData.add(position, item);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position + getTopCount());
        }
    }

    public void add(T item) {
        mData.add(item);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            // Adapter index of the new last item: with a header and four items, 1 + 4 - 1 = 4.
            notifyItemInserted(getTopCount() + mData.size() - 1);
        }
    }

    /**
     * reset old data
     */
    public void setNewData(List<T> data) {
        // Keeps the given list itself rather than a copy, so later add and remove calls change the
        // caller's list. hasMore is turned on only when a load-more listener is set.
        mData = data;
        if (mRequestLoadMoreListener != null)
            hasMore = true;
        notifyDataSetChanged();
    }

    /**
     * Neither addData nor clear notifies; the caller must notify so the rows and mState follow.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
    }

    public void clear() {
        mData.clear();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        T t = null;
        // Takes an adapter position; the header, the footer and out-of-range positions give null.
        if (mTopView != null) position--;
        if (position >= 0 && position < mData.size()) {
            t = mData.get(position);
        }
        return t;
    }

    public void setTopView(View view) {
        this.mTopView = view;
    }

    @Override
    public int getItemCount() {
        int count;
        // Example: a header, five items and hasMore give 1 + 5 + 1 = 7 rows; in EMPTY or ERROR the
        // same list gives 2.
        if (mState == EMPTY || mState == ERROR) {
            count = getTopCount() + 1;
        } else {
            count = mData.size() + (hasMore ? 1 : 0) + getTopCount();
        }
        return count;
    }

    public int getTopCount() {
        return mTopView == null ? 0 : 1;
    }

    public int getDataSize() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mTopView != null) {
            if (position == 0)
                return TopViewType;
            position--;
        }

        // Example with a header, five items and hasMore: position 6 becomes 5, equal to the data
        // size, so it is the LoadingMore footer.
        return mState != NORMAL ? mState : (hasMore && position == mData.size() ? LoadingMore : getDefItemViewType(position));
    }

    /**
     * Defaults to 0 from RecyclerView.Adapter; subclasses with several layouts override it and
     * must avoid the five type constants.
     */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // The header holder is not recyclable, so the single mTopView is never handed to another
        // position.
        if (viewType == TopViewType) {
            baseViewHolder = new BaseViewHolder(mContext, mTopView);
            baseViewHolder.setIsRecyclable(false);
            return baseViewHolder;
        }
        // Beyond the header, the branch follows mState rather than viewType; in ERROR the
        // placeholder is the shared loading view, which shows the retry button.
        if (mState == NORMAL) {
            if (viewType == LoadingMore) {
                baseViewHolder = getLoadingView(parent);
            } else {
                baseViewHolder = onCreateItemViewHolder(parent, viewType);
            }
        } else if (mState == EMPTY) {
            baseViewHolder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mEmptyRes, parent, false));
            baseViewHolder.setIsRecyclable(false);
        } else if (mState == ERROR) {
            baseViewHolder = getLoadingView(parent);
            baseViewHolder.setIsRecyclable(false);
        }
        return baseViewHolder;
    }

    /**
     * Inflates mLayoutResId for every data view type; override to inflate per type.
     */
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseVHolder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mLayoutResId, parent, false));
        return baseVHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        switch (holder.getItemViewType()) {
            case EMPTY:
            case ERROR:
                break;
            case TopViewType:
                if (STAGGER) {
                    StaggeredGridLayoutManager.LayoutParams sglp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                    sglp.setFullSpan(true);
                    mTopView.setLayoutParams(sglp);
                }
                break;
            case LoadingMore:
                // Each time the footer row is bound, such as when it scrolls into view,
                // LoadingView.onLoadMore runs and in automatic mode calls the listener.
                onLoadMore(holder);
                break;
            default:
                // getLayoutPosition counts the header, and getItem subtracts it again.
                convert(holder, getItem(holder.getLayoutPosition()));
                break;
        }
    }

    private BaseViewHolder getLoadingView(ViewGroup parent) {
        // The footer view is inflated only once; every later call wraps that same view in a new
        // holder.
        if (mLoadingView.getView() == null) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_load, parent, false);
            mLoadingView.setContent((ViewGroup) view, mRequestLoadMoreListener);
        }
        if (STAGGER) {
            StaggeredGridLayoutManager.LayoutParams sglp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            sglp.setFullSpan(true);
            mLoadingView.getView().setLayoutParams(sglp);
        }
        return new BaseViewHolder(mContext, mLoadingView.getView());
    }

    private void onLoadMore(RecyclerView.ViewHolder holder) {
        mLoadingView.onLoadMore();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean more) {
        hasMore = more;
    }

    // 瀑布流标志位
    public void setGridMode(boolean bool) {
        STAGGER = bool;
    }

    /**
     * 加载成功
     */
    public void onLoadSuccess(List<T> data, boolean refresh, boolean hasMore) {
        // A refresh replaces the data, while a load-more appends to it. mState is forced to
        // NORMAL, and the observer then sets EMPTY if the list is still empty, for example after a
        // refresh that returns no items.
        if (refresh) mData.clear();
        mData.addAll(data);
        this.hasMore = hasMore;
        mState = NORMAL;
        notifyDataSetChanged();
        // The footer spinner is stopped only after a load-more, and only if its view has been
        // inflated.
        if (!refresh && mLoadingView.getView() != null) {
            mLoadingView.onLoadFinish(true);
        }
    }

    public void onLoadError() {
        // With no data the whole list becomes the single error row; otherwise only the footer
        // shows its retry button.
        if (mData.isEmpty()) {
            // ERROR holds until data arrives or a load succeeds.
            mState = ERROR;
            notifyDataSetChanged();
        } else if (mLoadingView.getView() != null) {
            mLoadingView.onLoadFinish(false);
        }
    }

    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    public void isRefreshing(boolean refresh) {
        mRefreshing = refresh;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever rows shift.
        return position;
    }

    public int getItemIndex(T item) {
        // An absent item gives indexOf -1, so the result is -1 without a header and 0 with one.
        return getData().indexOf(item) + getTopCount();
    }

    public void removeItem(T item){
        int pos = getItemIndex(item);
        // Both absent-item results fall below getTopCount, so nothing is removed; found items give
        // adapter positions, as remove expects.
        if(pos > getTopCount() -1){
            remove(pos);
        }
    }

    /* ============================= interface ============================ */

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(RecyclerAdapter adapter, View view, int position);
    }

    /**
     * The caller sets position before the click; the click is forwarded with this adapter only
     * when a child click listener is set.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) mChildClickListener.onItemChildClick(RecyclerAdapter.this, v, position);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener requestLoadMoreListener) {
        // Setting this also makes the next setNewData turn hasMore on.
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

}
