/*
 * Base RecyclerView adapter that wraps a subclass's data rows with placeholder rows: a loading row
 * before the first full data refresh, an empty row after it when there is no data, and a footer
 * after the last data row that reads as loading-more or no-more. getItemCount and getItemViewType
 * work out which row sits at each position from getDataItemCount and the mInitializing flag, which
 * an observer clears on notifyDataSetChanged. Creation and binding send placeholder types to inner
 * holders and every other type to the subclass's abstract methods.
 */
package com.syvavan.libcore.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvavan.libcore.R;
import com.syvavan.libcore.view.CoinLoadingView;

public abstract class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view types for the placeholder rows; getDataItemViewType must return other values,
     * or a data row would be created and bound as a placeholder.
     */
    private final int ITEM_TYPE_LOADING = 1000;
    private final int ITEM_TYPE_EMPTY = 1001;
    private final int ITEM_TYPE_LOAD_MORE = 1002;

    /**
     * True until the first notifyDataSetChanged; while it is set, an empty data set shows the
     * loading row instead of the empty row.
     */
    protected boolean mInitializing = true;

    /**
     * Chooses the footer text at bind time: true shows the loading-more text, false the no-more
     * text.
     */
    protected boolean mHasMore = true;

    protected String mNoMoreTip;
    protected String mEmptyTip;
    protected String mEmptyColor = "#666666";
    protected boolean mNeedInitLoading;
    private boolean mNeedFooter = true;

    public CommonAdapter() {
        this(true);
    }

    public CommonAdapter(boolean needInitLoading) {
        this(needInitLoading, true);
    }

    /**
     * 构造方法
     * @param needInitLoading 是否 需要 初始化加载中
     * @param needFooter 是否 需要 最底部的 加载中
     */
    public CommonAdapter(boolean needInitLoading, boolean needFooter) {
        // Only a full notifyDataSetChanged reaches onChanged, so item-range notifications leave
        // the adapter in the initializing state.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                mInitializing = false;
            }
        });
        this.mNeedInitLoading = needInitLoading;
        this.mNeedFooter = needFooter;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Uses the layout position to ask whether this holder is the footer; in a staggered grid
        // only the footer is made to span every column.
        int position = holder.getLayoutPosition();
        if (isFooterView(position)) {//footer占满一行
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Reads the layout manager once, at attach time; in a grid, placeholder and footer rows
        // take all spans and data rows take one, so with 3 spans the footer fills a row alone.
        if (manager instanceof GridLayoutManager) {//grid loading，footer，empty占满一行
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == ITEM_TYPE_LOADING || type == ITEM_TYPE_EMPTY || type == ITEM_TYPE_LOAD_MORE) {
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder types get the library's layouts; every other type is created by the
        // subclass.
        if (viewType == ITEM_TYPE_LOADING) {
            return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commonlib_recycler_common_loading_item, parent, false));
        } else if (viewType == ITEM_TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commonlib_recycler_common_empty_item, parent, false));
        } else if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.commonlib_fragment_common_list_load_more_item, parent, false));
        } else {
            return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the position; the loading row needs no
        // binding.
        if (holder instanceof LoadingHolder) {

        } else if (holder instanceof EmptyHolder) {
            // Tip text and colour are set only when mEmptyTip is non-empty; mEmptyColor goes
            // through Color.parseColor, which throws IllegalArgumentException for a string it
            // cannot parse.
            if (!TextUtils.isEmpty(mEmptyTip)) {
                ((EmptyHolder) holder).emptyTipView.setText(mEmptyTip);
                ((EmptyHolder) holder).emptyTipView.setTextColor(Color.parseColor(mEmptyColor));
            }
        } else if (holder instanceof FooterHolder) {
            // The default no-more text is replaced by mNoMoreTip when that is non-empty.
            String noMore = "暂无更多内容";
            if(!TextUtils.isEmpty(mNoMoreTip)){
                noMore = mNoMoreTip;
            }
            ((FooterHolder) holder).tipView.setText(mHasMore ? "正在加载更多..." : noMore);
        } else {
            // Data rows occupy positions 0 to getDataItemCount() - 1, so the position passed on is
            // also the data index.
            onBindDataViewHolder(holder, position);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataItemCount();

    @Override
    public int getItemCount() {
        // Without init loading, nothing is shown until the first notifyDataSetChanged, not even
        // the loading or empty row.
        if(!mNeedInitLoading){
            //不需要初始化的时候， 此界面位空白， 不需要 没有数据 等们的页面
            //如果还没初始化好， 则优先 返回0
            if (mInitializing) return 0;
            return (mNeedFooter ? 1 : 0) + getDataItemCount();
        }

        // With the footer on, the count is one more than the data: 0 items give 1 slot, which
        // getItemViewType makes the loading or empty row; 5 items give 6, with the footer at
        // position 5. With the footer off and no data the count is 0, so no empty row appears.
        return (mNeedFooter ? 1 : 0) + getDataItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, position 0 is the single placeholder slot; otherwise the position equal to
        // getDataItemCount(), just past the last data row, is the footer.
        if (getDataItemCount() == 0) {
            if (mInitializing) {
                return ITEM_TYPE_LOADING;
            } else {
                return ITEM_TYPE_EMPTY;
            }
        } else if (position == getDataItemCount()) {
            return ITEM_TYPE_LOAD_MORE;
        } else {
            return getDataItemViewType(position);
        }
    }

    protected abstract int getDataItemViewType(int position);

    /**
     * Recomputes the view type, so the answer depends on the data count and mInitializing at the
     * moment of the call.
     */
    private boolean isFooterView(int position) {
        return getItemViewType(position) == ITEM_TYPE_LOAD_MORE;
    }

    /**
     * Holder for the loading placeholder; its view is looked up but never bound.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {
        CoinLoadingView loadingView;

        public LoadingHolder(View itemView) {
            super(itemView);
            loadingView =  itemView.findViewById(R.id.loading);

        }
    }

    /**
     * Holder for the empty placeholder; only the tip text is set on bind.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        ImageView emptyImgView;
        TextView emptyTipView;

        public EmptyHolder(View itemView) {
            super(itemView);
            emptyImgView =  itemView.findViewById(R.id.empty_img);
            emptyTipView =  itemView.findViewById(R.id.empty_tip);
        }
    }

    /**
     * Holder for the footer, whose text onBindViewHolder sets from mHasMore.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        TextView tipView;

        public FooterHolder(View itemView) {
            super(itemView);
            tipView =  itemView.findViewById(R.id.txt);

        }
    }

}
