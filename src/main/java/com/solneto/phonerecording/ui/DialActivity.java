/*
 * Hosts a bottom tab bar that switches fragments inside one container. Fragments are created once
 * through Navigations when the view is set up and are reused on every switch. Tab indexes from the
 * bar's listener pick which fragment to show, and the first tab is shown at startup.
 */
package com.solneto.phonerecording.ui;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.phonerecording.Navigations;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.ActivityDialBinding;
import com.solneto.phonerecording.view.TabTextItem;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

@Route(path = "/phonerecording/act/dial")
public class DialActivity extends BaseActivity<ActivityDialBinding, EmptyViewModel> {
    Fragment dialPlateFragment;
    Fragment contactBookFragment;
    Fragment meFragment;

    NavigationController navigationController;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dial;
    }

    @Override
    protected void initView() {
        // Each fragment is created once here, so every tab switch shows the same instance instead
        // of building a new one.
        dialPlateFragment = Navigations.goFragDialPlate();
        contactBookFragment = Navigations.goFragContactBook();
        meFragment = Navigations.goFragMe();
        //1.自定义样式
        navigationController = viewBinding.tab.custom()
                .addItem(newTextItem("拨号盘"))
                .addItem(newTextItem("通讯录"))
                .build();
        //2.设置监听
        navigationController.addSimpleTabItemSelectedListener((index, old) -> {
            // Selecting the tab that is already current does nothing.
            if (index == old) {
                return;
            }

            switch (index) {
                case 0:
                    showFragment(R.id.fragmentContainer, dialPlateFragment);
                    break;
                case 1:
                    showFragment(R.id.fragmentContainer, contactBookFragment);
                    break;
                case 2:
                    showFragment(R.id.fragmentContainer, meFragment);
                default:
                    break;
            }
        });
        // Marks the first tab as selected so the tab bar matches the fragment shown next.
        navigationController.setSelect(0);

        // The dial plate is shown directly, so the first tab's content is on screen from the
        // start.
        showFragment(R.id.fragmentContainer, dialPlateFragment);
    }

    @Override
    protected void initObservers() {

    }

    /**
     * 创建导航按钮
     */
    public BaseTabItem newNormalItem(@DrawableRes int drawable, @DrawableRes int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.setTitle(text);
        normalItemView.setDefaultDrawable(ContextCompat.getDrawable(this, drawable));
        normalItemView.setSelectedDrawable(ContextCompat.getDrawable(this, checkedDrawable));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.primary));//设置选中时的文本颜色
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.darkGray));//未选中时文本颜色
        return normalItemView;
    }

    /**
     * Builds a title-only tab whose text is primary-colored when checked and dark gray otherwise.
     */
    public BaseTabItem newTextItem(String text) {
        TabTextItem tabItem = new TabTextItem(this);
        tabItem.setTitle(text);
        tabItem.setCheckedColor(ContextCompat.getColor(this, R.color.primary));
        tabItem.setDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return tabItem;
    }
}
