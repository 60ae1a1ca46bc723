/*
 * Holds a typed reference to the app-name TextView of the activity_start layout, which
 * ActivityStartBindingImpl sets from the inflated views.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_start: the app name on the splash screen.
 */
public abstract class ActivityStartBinding extends ViewDataBinding {
  /**
   * Found by R.id.tvAppName, never null.
   */
  @NonNull
  public final TextView tvAppName;

  /**
   * ActivityStartBindingImpl passes 0 observed fields.
   */
  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppName = tvAppName;
  }
}
