/*
 * Concrete binding for the account screen, whose root is a ScrollView. mapBindings fills a 14-slot
 * array from the view tree, and the private constructor casts each slot to the type
 * FragmentMeBinding expects and passes it on. The root is then tagged and a first bind is
 * requested; no values are bound, so the state methods only track one dirty bit.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solneto.phonerecording.R;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order, 1 for tvUserName through 13 for btnDeleteUserBySelf, with 0
        // reserved for the root; 13 ids plus the root give the 14 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUserName, 1);
        sViewsWithIds.put(R.id.tvUserFeatures, 2);
        sViewsWithIds.put(R.id.tvGoldCoin, 3);
        sViewsWithIds.put(R.id.flBuyVip, 4);
        sViewsWithIds.put(R.id.flBuyGoldCoin, 5);
        sViewsWithIds.put(R.id.flShareApp, 6);
        sViewsWithIds.put(R.id.flAbout, 7);
        sViewsWithIds.put(R.id.flRecorderSetting, 8);
        sViewsWithIds.put(R.id.flUserAgreement, 9);
        sViewsWithIds.put(R.id.flPrivacyPolicy, 10);
        sViewsWithIds.put(R.id.tvSoftVersion, 11);
        sViewsWithIds.put(R.id.btnExitLogin, 12);
        sViewsWithIds.put(R.id.btnDeleteUserBySelf, 13);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in FragmentMeBinding's parameter order, so the indices jump around:
        // btnDeleteUserBySelf comes first from slot 13, btnExitLogin next from slot 12, then
        // flAbout from slot 7.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (Button) bindings[12]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned so the scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs with those in hasPendingBindings and executeBindings, so a flag
                // set here from another thread is not lost between a read and a clear.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
