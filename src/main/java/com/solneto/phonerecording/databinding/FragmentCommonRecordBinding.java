/*
 * Gives typed access to the views of the fragment_common_record layout: an empty-state TextView, a
 * RecyclerViewEmptySupport list, a SmartRefreshLayout, a title bar and a FloatingActionButton. The
 * constructor stores each view once in a final field. The static inflate and bind methods either
 * inflate that layout and return its binding or attach a binding to a view that already holds it.
 * Each overload lacking a component argument fetches DataBindingUtil's default component and
 * forwards to the overload that takes one.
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

public abstract class FragmentCommonRecordBinding extends ViewDataBinding {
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
   * Receives views a subclass has already found; the int is handed to ViewDataBinding unchanged as
   * the count of observed local fields.
   */
  protected FragmentCommonRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentCommonRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means LayoutInflater ignores attachToRoot; a non-null root supplies layout
    // parameters and, with true, becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_common_record and returns the binding for it,
    // typed to this class.
    return ViewDataBinding.<FragmentCommonRecordBinding>inflateInternal(inflater, R.layout.fragment_common_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the returned root view detached
    // for the caller to place.
    return ViewDataBinding.<FragmentCommonRecordBinding>inflateInternal(inflater, R.layout.fragment_common_record, null, false, component);
  }

  public static FragmentCommonRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_common_record layout, since that
    // layout id decides which binding class is resolved.
    return (FragmentCommonRecordBinding)bind(component, view, R.layout.fragment_common_record);
  }
}
