/*
 * Keypad screen: tapping a key adds that key's label to the displayed number, and the delete
 * control removes the last character. The call control trims the number and dials it through
 * ContactUtils, or shows a toast asking for a number when it is empty. The title bar's back button
 * finishes the host activity.
 */
package com.solneto.phonerecording.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ContactUtils;
import com.solneto.phonerecording.databinding.FragmentDialPlateBinding;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.ToastUtils;

/**
 * 拨号盘
 */
@Route(path = "/phonerecording/frag/dial_plate")
public class DialPlateFragment extends BaseFragment<FragmentDialPlateBinding, DialPlateViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dial_plate;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The title bar's back button finishes the host activity.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    getActivity().finish();
                }
            }
        });

        // All twelve keys share numberClick, which reads the tapped view's own label, so a key's
        // text is exactly the character that gets added.
        viewBinding.tvNumber1.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber2.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber3.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber4.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber5.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber6.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber7.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber8.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber9.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumber0.setOnClickListener(view -> numberClick(view));
        viewBinding.tvAsterisk.setOnClickListener(view -> numberClick(view));
        viewBinding.tvNumberSign.setOnClickListener(view -> numberClick(view));

        viewBinding.llDeleteNumber.setOnClickListener(view -> {
            deleteNumber();
        });

        viewBinding.llCall.setOnClickListener(view -> {
            callPhone();
        });
    }

    private void callPhone() {
        String phone = viewBinding.tvPhoneNumber.getText().toString().trim();
        // The number is trimmed before this check, so a number of spaces only counts as empty and
        // is not dialed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入号码");
            return;
        } else {
            ContactUtils.callPhone(getContext(), phone);
        }
    }

    private void deleteNumber() {
        CharSequence text = viewBinding.tvPhoneNumber.getText();
        // An empty number is left unchanged; otherwise one character is removed from the end, so
        // "138" becomes "13".
        int length = text.length();
        if (length > 0) {
            final CharSequence substring = text.subSequence(0, length - 1);
            viewBinding.tvPhoneNumber.setText(substring);
        }
    }

    private void numberClick(View view) {
        // The key's trimmed label is appended to the current text, so pressing "*" after "12"
        // shows "12*".
        String text = ((TextView) view).getText().toString().trim();
        viewBinding.tvPhoneNumber.setText(viewBinding.tvPhoneNumber.getText() + text);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindView();
    }

    private void bindView() {

    }
}
