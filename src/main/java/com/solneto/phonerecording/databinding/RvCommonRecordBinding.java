/*
 * Holds the typed views of one live recording row: the same set as the call row, without the phone
 * line. The constructor stores each view once, and ViewDataBinding receives the root and the
 * observed field count.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solneto.phonerecording.view.PlaySeekBar;

/**
 * Binding for rv_common_record, one row of the live recording list.
 */
public abstract class RvCommonRecordBinding extends ViewDataBinding {
  @NonNull
  public final PlaySeekBar attachedSeekBar;

  @NonNull
  public final TextView fileDateAddedText;

  @NonNull
  public final TextView fileLengthText;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView playProgressText;

  /**
   * The row root is a field of its own, so the subclass passes slot 0 here instead of keeping a
   * private root handle.
   */
  @NonNull
  public final LinearLayout recordItemRootView;

  @NonNull
  public final ImageView recordListImage;

  /**
   * Arguments arrive in alphabetical field order; several parameters share the TextView type, so
   * passing two of them in swapped positions would compile and bind the wrong view.
   */
  protected RvCommonRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlaySeekBar attachedSeekBar, TextView fileDateAddedText, TextView fileLengthText,
      TextView fileNameText, ImageView ivMore, TextView playProgressText,
      LinearLayout recordItemRootView, ImageView recordListImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedSeekBar = attachedSeekBar;
    this.fileDateAddedText = fileDateAddedText;
    this.fileLengthText = fileLengthText;
    this.fileNameText = fileNameText;
    this.ivMore = ivMore;
    this.playProgressText = playProgressText;
    this.recordItemRootView = recordItemRootView;
    this.recordListImage = recordListImage;
  }
}
