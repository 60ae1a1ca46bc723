/*
 * Gives typed access to the views of the fragment_contact_book layout: a search EditText inside a
 * LinearLayout, a RecyclerViewEmptySupport list, a title bar and an empty-state TextView. The
 * constructor stores each view once in a final field. The static inflate and bind methods produce
 * an instance for that layout, and the overloads without a component argument forward
 * DataBindingUtil's default component to the overloads that take one.
 */
package com.solneto.phonerecording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;
import com.solneto.xbqcore.view.RecyclerViewEmptySupport;

public abstract class FragmentContactBookBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerViewEmptySupport recyclerview;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvEmptyView;

  /**
   * The subclass supplies the located views; the int is passed to ViewDataBinding as the number of
   * observed local fields.
   */
  protected FragmentContactBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, LinearLayout llSearch, RecyclerViewEmptySupport recyclerview,
      CommonTitleBar titlebar, TextView tvEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.recyclerview = recyclerview;
    this.titlebar = titlebar;
    this.tvEmptyView = tvEmptyView;
  }

  @NonNull
  public static FragmentContactBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, attachToRoot has no effect because there is no parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_contact_book and returns its binding, typed to
    // this class.
    return ViewDataBinding.<FragmentContactBookBinding>inflateInternal(inflater, R.layout.fragment_contact_book, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and false for attachToRoot, so the caller receives a detached root view.
    return ViewDataBinding.<FragmentContactBookBinding>inflateInternal(inflater, R.layout.fragment_contact_book, null, false, component);
  }

  public static FragmentContactBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_contact_book layout, which is the
    // layout id used to resolve the binding.
    return (FragmentContactBookBinding)bind(component, view, R.layout.fragment_contact_book);
  }
}
