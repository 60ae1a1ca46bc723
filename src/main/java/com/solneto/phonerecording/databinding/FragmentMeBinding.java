/*
 * Declares the typed view handles for the account screen and a constructor that stores them; a
 * subclass locates the views and passes them in. The fields are final, so each handle is fixed for
 * the life of the binding, while ViewDataBinding receives the root and the count of observed
 * fields.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_me: account lines, the entries and the account buttons.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeleteUserBySelf;

  @NonNull
  public final Button btnExitLogin;

  @NonNull
  public final FrameLayout flAbout;

  @NonNull
  public final FrameLayout flBuyGoldCoin;

  @NonNull
  public final FrameLayout flBuyVip;

  @NonNull
  public final FrameLayout flPrivacyPolicy;

  @NonNull
  public final FrameLayout flRecorderSetting;

  @NonNull
  public final FrameLayout flShareApp;

  @NonNull
  public final FrameLayout flUserAgreement;

  @NonNull
  public final TextView tvGoldCoin;

  @NonNull
  public final TextView tvSoftVersion;

  @NonNull
  public final TextView tvUserFeatures;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameters come in alphabetical field order, not layout order, so a subclass must pass the
   * views in exactly this sequence; _localFieldCount is the number of observable fields it
   * watches.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeleteUserBySelf, Button btnExitLogin, FrameLayout flAbout,
      FrameLayout flBuyGoldCoin, FrameLayout flBuyVip, FrameLayout flPrivacyPolicy,
      FrameLayout flRecorderSetting, FrameLayout flShareApp, FrameLayout flUserAgreement,
      TextView tvGoldCoin, TextView tvSoftVersion, TextView tvUserFeatures, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteUserBySelf = btnDeleteUserBySelf;
    this.btnExitLogin = btnExitLogin;
    this.flAbout = flAbout;
    this.flBuyGoldCoin = flBuyGoldCoin;
    this.flBuyVip = flBuyVip;
    this.flPrivacyPolicy = flPrivacyPolicy;
    this.flRecorderSetting = flRecorderSetting;
    this.flShareApp = flShareApp;
    this.flUserAgreement = flUserAgreement;
    this.tvGoldCoin = tvGoldCoin;
    this.tvSoftVersion = tvSoftVersion;
    this.tvUserFeatures = tvUserFeatures;
    this.tvUserName = tvUserName;
  }
}
