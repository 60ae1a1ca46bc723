/*
 * Generated data binding for the dial plate fragment, which finds its views once and binds no
 * values into them. The public constructor has mapBindings walk the inflated tree and put each
 * view whose id is in sViewsWithIds into that slot of a 20-element array. The private constructor
 * casts the slots, hands them to the superclass, tags the root with this binding and requests a
 * first pass.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;

public class FragmentDialPlateBindingImpl extends FragmentDialPlateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // 19 ids take 1 to 19 and the size passed to mapBindings is 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(R.id.clDialPlate, 3);
        sViewsWithIds.put(R.id.tvPhoneNumber, 4);
        sViewsWithIds.put(R.id.llDialPlate, 5);
        sViewsWithIds.put(R.id.tvNumber1, 6);
        sViewsWithIds.put(R.id.tvNumber2, 7);
        sViewsWithIds.put(R.id.tvNumber3, 8);
        sViewsWithIds.put(R.id.tvNumber4, 9);
        sViewsWithIds.put(R.id.tvNumber5, 10);
        sViewsWithIds.put(R.id.tvNumber6, 11);
        sViewsWithIds.put(R.id.tvNumber7, 12);
        sViewsWithIds.put(R.id.tvNumber8, 13);
        sViewsWithIds.put(R.id.tvNumber9, 14);
        sViewsWithIds.put(R.id.tvAsterisk, 15);
        sViewsWithIds.put(R.id.tvNumber0, 16);
        sViewsWithIds.put(R.id.tvNumberSign, 17);
        sViewsWithIds.put(R.id.llCall, 18);
        sViewsWithIds.put(R.id.llDeleteNumber, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDialPlateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentDialPlateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given in sViewsWithIds: R.id.clDialPlate was put at
        // 3, so bindings[3] goes first as a LinearLayout, and a mismatched index would throw
        // ClassCastException or hand over the wrong view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[2]
            , (CommonTitleBar) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the plain tag mapBindings used to place the root in slot 0; setRootTag then
        // records this binding on the root view so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
