/*
 * Holds a typed reference to the EditText of the dlg_edit_title layout, which
 * DlgEditTitleBindingImpl fills from the inflated views.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dlg_edit_title, the title field of the remark dialog.
 */
public abstract class DlgEditTitleBinding extends ViewDataBinding {
  /**
   * Found by R.id.tvTitle, never null.
   */
  @NonNull
  public final EditText tvTitle;

  /**
   * DlgEditTitleBindingImpl passes 0 observed fields.
   */
  protected DlgEditTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }
}
