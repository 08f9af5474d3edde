package com.cynevel.lib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come from getItemView (a layout id, or a ready View) and are bound by
 * onItemViewConvert with the item at that position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<T> data = new ArrayList<>();
    /** The context of the list, known once the first row is created. */
    public Context context;

    /** The row for this view type: a layout id or a View. */
    public abstract Object getItemView(int viewType);

    public abstract void onItemViewConvert(CommonViewHolder holder, T item, int position);

    /** Called once for each new row, before it is first bound. */
    public void onItemViewCreated(CommonViewHolder holder) {
    }

    /** Shows a copy of the list (none for null) in place of the current items. */
    public void setDataList(List<T> dataList) {
        data = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
        notifyDataSetChanged();
    }

    /** Appends one item; the caller refreshes the list. */
    public void addData(T item) {
        data.add(item);
    }

    public List<T> getItemList() {
        return data;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        Object item = getItemView(viewType);
        View view = item instanceof View ? (View) item
                : LayoutInflater.from(context).inflate((Integer) item, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        onItemViewCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onItemViewConvert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
