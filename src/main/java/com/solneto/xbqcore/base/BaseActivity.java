/*
 * Base activity that sets its layout through data binding and obtains its ViewModel from the
 * generic type arguments. It then calls initObservers and then initView. It also switches
 * fragments in a container by hiding every other fragment rather than replacing it.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * Activity基类：布局绑定为viewBinding，第二个泛型参数的ViewModel为viewModel
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected B viewBinding;
    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initObservers();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // The subclass must extend BaseActivity directly with concrete type arguments. For
        // example, Foo extends BaseActivity<FooBinding, FooViewModel> yields FooViewModel. An
        // intermediate generic class breaks the cast or picks the wrong argument.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        viewModel = new ViewModelProvider(this).get(vmClass);
        // Observers are registered before initView, so values set while the views are set up reach
        // them.
        initObservers();
        initView();
    }

    /**
     * 显示fragment（首次时添加到containerId），并隐藏其他fragment
     */
    public void showFragment(int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        // Every fragment in the manager is hidden, including fragments in other containers.
        for (Fragment f : fm.getFragments()) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }
        // The commit runs at once and tolerates an already saved state. The fragment is shown on
        // return, but the change may be lost if the activity is restored.
        transaction.show(fragment).commitNowAllowingStateLoss();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
