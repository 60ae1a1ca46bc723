/*
 * Base RecyclerView adapter that owns the item list. Subclasses create and bind
 * BindingViewHolders, while the add and insert methods change the list and refresh everything.
 */
package com.solneto.xbqcore.base;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用DataBinding的列表Adapter基类
 */
public abstract class BaseBindingAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<BindingViewHolder<B>> {
    protected Context context;
    /**
     * getList returns this same list, so changes made through it appear only after a notify call.
     */
    protected List<T> list = new ArrayList<>();

    public BaseBindingAdapter(Context context) {
        this.context = context;
    }

    // 子类在onBindViewHolder中记住了位置，所以每次改动都整体刷新
    public void addDatas(List<T> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and the list size inclusive, or the list throws
     * IndexOutOfBoundsException.
     */
    public void insertData(int position, T data) {
        list.add(position, data);
        notifyDataSetChanged();
    }

    public void insertDatas(int position, List<T> datas) {
        list.addAll(position, datas);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
