/*
 * Gives typed access to the views of the fragment_dial_plate layout. It holds nineteen views in
 * final fields: four LinearLayouts, one RecyclerView, one CommonTitleBar and thirteen TextViews,
 * among them ten named tvNumber0 to tvNumber9 plus tvAsterisk, tvNumberSign and tvPhoneNumber. The
 * constructor stores each view once, and callers use the fields instead of id lookups. The static
 * inflate and bind methods create an instance for that layout or attach one to an existing view;
 * each overload without a component argument forwards DataBindingUtil's default component to the
 * overload that takes one.
 */
package com.solneto.phonerecording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;

public abstract class FragmentDialPlateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clDialPlate;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llDeleteNumber;

  @NonNull
  public final LinearLayout llDialPlate;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvAsterisk;

  @NonNull
  public final TextView tvNumber0;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvNumber3;

  @NonNull
  public final TextView tvNumber4;

  @NonNull
  public final TextView tvNumber5;

  @NonNull
  public final TextView tvNumber6;

  @NonNull
  public final TextView tvNumber7;

  @NonNull
  public final TextView tvNumber8;

  @NonNull
  public final TextView tvNumber9;

  @NonNull
  public final TextView tvNumberSign;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Parameters run in the same order as the fields, so a subclass must pass the views in that
   * order; swapping two of the thirteen TextView arguments would still compile and would leave
   * those fields pointing at the wrong views.
   */
  protected FragmentDialPlateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clDialPlate, LinearLayout llCall, LinearLayout llDeleteNumber,
      LinearLayout llDialPlate, RecyclerView recyclerview, CommonTitleBar titlebar,
      TextView tvAsterisk, TextView tvNumber0, TextView tvNumber1, TextView tvNumber2,
      TextView tvNumber3, TextView tvNumber4, TextView tvNumber5, TextView tvNumber6,
      TextView tvNumber7, TextView tvNumber8, TextView tvNumber9, TextView tvNumberSign,
      TextView tvPhoneNumber) {
    // The int goes to ViewDataBinding as the count of observed local fields, and the nineteen
    // assignments that follow store each view exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDialPlate = clDialPlate;
    this.llCall = llCall;
    this.llDeleteNumber = llDeleteNumber;
    this.llDialPlate = llDialPlate;
    this.recyclerview = recyclerview;
    this.titlebar = titlebar;
    this.tvAsterisk = tvAsterisk;
    this.tvNumber0 = tvNumber0;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
    this.tvNumber3 = tvNumber3;
    this.tvNumber4 = tvNumber4;
    this.tvNumber5 = tvNumber5;
    this.tvNumber6 = tvNumber6;
    this.tvNumber7 = tvNumber7;
    this.tvNumber8 = tvNumber8;
    this.tvNumber9 = tvNumber9;
    this.tvNumberSign = tvNumberSign;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @NonNull
  public static FragmentDialPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, LayoutInflater ignores attachToRoot; a non-null root supplies layout
    // parameters and, with true, also becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_dial_plate and returns the binding for that
    // layout, typed to this class.
    return ViewDataBinding.<FragmentDialPlateBinding>inflateInternal(inflater, R.layout.fragment_dial_plate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: it supplies the default component and leaves
    // attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and must be
    // added to a hierarchy by the caller.
    return ViewDataBinding.<FragmentDialPlateBinding>inflateInternal(inflater, R.layout.fragment_dial_plate, null, false, component);
  }

  public static FragmentDialPlateBinding bind(@NonNull View view) {
    // Uses the default component; view must already be the root of a fragment_dial_plate layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialPlateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a fragment_dial_plate layout, because that
    // layout id determines which binding class is resolved.
    return (FragmentDialPlateBinding)bind(component, view, R.layout.fragment_dial_plate);
  }
}
