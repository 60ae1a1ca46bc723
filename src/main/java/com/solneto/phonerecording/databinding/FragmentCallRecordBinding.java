/*
 * Gives typed access to the views of the fragment_call_record layout: a title bar, a
 * SmartRefreshLayout, a RecyclerViewEmptySupport list, an empty-state TextView and a
 * FloatingActionButton. Each view is held in a final field that the constructor sets once, so
 * callers can reach the views without id lookups. The static inflate and bind methods build an
 * instance for that layout or attach one to an existing view. Each overload without a component
 * argument supplies DataBindingUtil's default component and forwards to the overload that takes
 * one.
 */
package com.solneto.phonerecording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;
import com.solneto.xbqcore.view.RecyclerViewEmptySupport;

public abstract class FragmentCallRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final FloatingActionButton tvStartRecord;

  /**
   * A subclass passes in views it has already located; the int goes straight to ViewDataBinding as
   * the number of observed local fields.
   */
  protected FragmentCallRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, RecyclerViewEmptySupport recyclerview, SmartRefreshLayout refreshLayout,
      CommonTitleBar titlebar, FloatingActionButton tvStartRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.titlebar = titlebar;
    this.tvStartRecord = tvStartRecord;
  }

  @NonNull
  public static FragmentCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater has no parent to attach to and ignores attachToRoot; a
    // non-null root still supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_call_record and returns the binding for that
    // layout, typed to this class.
    return ViewDataBinding.<FragmentCallRecordBinding>inflateInternal(inflater, R.layout.fragment_call_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attachToRoot, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentCallRecordBinding>inflateInternal(inflater, R.layout.fragment_call_record, null, false, component);
  }

  public static FragmentCallRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_call_record layout, because the layout
    // id passed here selects which binding class is resolved.
    return (FragmentCallRecordBinding)bind(component, view, R.layout.fragment_call_record);
  }
}
