/*
 * Shows the personal-center page: user id or logged-out text, app version, the user's features and
 * gold coins, and rows for purchases, sharing, settings, about and the bundled agreement pages.
 * bindView reloads all of this from CacheUtils on each onResume, so login or config changes made
 * elsewhere appear when the user returns. Logout clears the cached login and opens the login
 * screen. Account deletion asks for confirmation, then a password, and passes it to the view
 * model; the result LiveData shows a toast and, on success, opens login.
 */
package com.solneto.phonerecording.ui;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.phonerecording.Navigations;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.FragmentMeBinding;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.solneto.xbqcore.utils.ToastUtils;

@Route(path = "/phonerecording/frag/me")
public class MeFragment extends BaseFragment<FragmentMeBinding, MeViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initObservers() {
        // Observed with the fragment as lifecycle owner, so results arrive only while it is
        // active.
        viewModel.deletUserBySelfLiveData.observe(this, response -> {
            if (response.success()) {
                ToastUtils.showToast("成功注销账号");
                CommonNavigations.goActLogin();
            } else {
                ToastUtils.showToast("注销失败，" + response.getMessage());
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding here rather than in initView refreshes the cached state on every return; each
        // setOnClickListener call replaces the previous listener, so listeners do not pile up.
        bindView();
    }

    private void bindView() {
        viewBinding.flBuyVip.setOnClickListener(v -> buyVip());
        viewBinding.flBuyGoldCoin.setOnClickListener(v -> buyGoldCoin());
        viewBinding.flShareApp.setOnClickListener(v -> shareApp());
        viewBinding.flAbout.setOnClickListener(v -> Navigations.goActAbout());
        viewBinding.flRecorderSetting.setOnClickListener(v -> Navigations.goActRecorderSetting());
        // The asset URL loads the bundled HTML page into the web view screen.
        viewBinding.flUserAgreement.setOnClickListener(v -> CommonNavigations.goActWebview("file:////android_asset/user_agreement.html", "", null));
        viewBinding.flPrivacyPolicy.setOnClickListener(v -> CommonNavigations.goActWebview("file:////android_asset/privacy_policy.html", "", null));
        // Read once per bind and used below for the feature list and coin count.
        LoginVO loginData = CacheUtils.getLoginData();
        viewBinding.btnExitLogin.setOnClickListener(v -> exitLogin());
        viewBinding.btnDeleteUserBySelf.setOnClickListener(v -> deleteUserBySelf());

        // 设置用户名显示
        if (CacheUtils.isLogin()) {
            viewBinding.tvUserName.setText("用户ID：" + FormatUtils.formatUserId(CacheUtils.getLoginData().getId()));
        } else {
            viewBinding.tvUserName.setText("未登录");
        }

        // 如果自动登录，隐藏退出账号和注销账号按钮
        if (CacheUtils.getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true)) {
            viewBinding.btnExitLogin.setVisibility(View.GONE);
            viewBinding.btnDeleteUserBySelf.setVisibility(View.GONE);
        } else if (CacheUtils.isLogin()) {
            viewBinding.btnExitLogin.setVisibility(View.VISIBLE);
            viewBinding.btnDeleteUserBySelf.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnExitLogin.setVisibility(View.GONE);
            viewBinding.btnDeleteUserBySelf.setVisibility(View.GONE);
        }

        viewBinding.tvSoftVersion.setText("v" + PublicUtils.getAppInfo().versionName);

        // A null login or an empty feature list hides the feature text; the gold-coin text is set
        // only in this branch.
        if (loginData != null && loginData.getUserFeatures().size() > 0) {
            String userFeatures = Linq.of(loginData.getUserFeatures()).stringJoin("\n", UserFeatureVO::formatFeature);
            viewBinding.tvUserFeatures.setText(userFeatures);
            viewBinding.tvUserFeatures.setVisibility(View.VISIBLE);
            viewBinding.tvGoldCoin.setText("金币：" + loginData.getGoldCoin());
        } else {
            viewBinding.tvUserFeatures.setText("");
            viewBinding.tvUserFeatures.setVisibility(View.GONE);
        }

        // The VIP row is hidden on every bind, whatever the login state.
        viewBinding.flBuyVip.setVisibility(View.GONE);
    }

    /**
     * 退出登录账号
     */
    private void exitLogin() {
        CacheUtils.exitLogin();
        CommonNavigations.goActLogin();
    }

    /**
     * 自己注销用户账号
     */
    private void deleteUserBySelf() {
        DialogUtils.showConfirm(getContext(), "真的要注销账号吗？账号注销后将不再可用。请谨慎操作", (dialog, which) -> {
            // The confirm dialog is closed before the password dialog opens, so only one is on
            // screen.
            dialog.dismiss();

            // 输入密码弹窗
            DialogUtils.showEditTextDialog(getContext(), "请输入您的密码", "", "确认删除", (dialog1, password) -> {
                // Empty or null input stops here with a toast, and no delete request is sent.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("密码不能为空");
                    return;
                }

                viewModel.deleteUserBySelf(password);
            });
        });
    }

    private void shareApp() {
        // 判断登录状态
        if (CacheUtils.isLogin()) {
           // A logged-in user shares the configured download URL, or the app name when that config
           // key is missing; a logged-out user always shares the app name.
           String url = CacheUtils.getConfig(SysConfigEnum.APP_DOWNLOAD_URL.getKeyName(), PublicUtils.getAppName());
           ShareFileUtils.shareUrl(getContext(), url);
        } else {
            ShareFileUtils.shareUrl(getContext(), PublicUtils.getAppName());
        }
    }

    private void buyGoldCoin() {
        // Buying coins needs a login; otherwise the user is sent to the login screen.
        if (CacheUtils.isLogin()) {
            CommonNavigations.goActGoldCoin("购买金币", "");
        } else {
            CommonNavigations.goActLogin();
        }
    }

    private void buyVip() {
        // The product list is opened for the call-recording feature, and only for a logged-in
        // user.
        if (CacheUtils.isLogin()) {
            CommonNavigations.goActCommonProductList(FeatureEnum.CALL_RECORDING, "购买会员", "");
        } else {
            CommonNavigations.goActLogin();
        }
    }
}
