/*
 * Holds the three typed views of a contact row (call icon, name and number), set once by the
 * constructor in alphabetical field order.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for rv_contact_book, one contact row.
 */
public abstract class RvContactBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields a subclass watches.
   */
  protected RvContactBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCall, TextView tvContactName, TextView tvPhoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCall = ivCall;
    this.tvContactName = tvContactName;
    this.tvPhoneNumber = tvPhoneNumber;
  }
}
