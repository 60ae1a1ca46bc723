/*
 * ViewHolder that binds its item view with DataBindingUtil.bind, so the view must be the root of a
 * data-binding layout.
 */
package com.solneto.xbqcore.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public B viewBinding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        viewBinding = DataBindingUtil.bind(itemView);
    }
}
