/*
 * Holds typed references to the activity_main layout's FrameLayout container and
 * PageNavigationView tab bar, which ActivityMainBindingImpl fills from the inflated view tree.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binding for activity_main: the fragment container above the bottom tab bar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Matched by the R.id.fragmentContainer id and never null.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final PageNavigationView tab;

  /**
   * _localFieldCount counts observed fields; ActivityMainBindingImpl passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, PageNavigationView tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.tab = tab;
  }
}
