/*
 * Builds the concrete binding for fragment_common_record: it locates the layout's views once,
 * keeps them in the parent's fields and binds no variables or observed fields. mapBindings fills a
 * six-slot array using the static id-to-slot table, and the private constructor casts each slot to
 * its view type. One dirty bit under the instance lock links the rebind methods: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.phonerecording.R;
import com.solneto.xbqcore.view.RecyclerViewEmptySupport;

public class FragmentCommonRecordBindingImpl extends FragmentCommonRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root ConstraintLayout, so the five ids take slots 1 to 5,
        // giving the size of 6 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.tvStartRecord, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentCommonRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCommonRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects emptyView first, but emptyView sits in slot 4, so each index here
        // must match the id table rather than the argument position.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (RecyclerViewEmptySupport) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            , (CommonTitleBar) bindings[1]
            , (FloatingActionButton) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done; setRootTag then attaches this binding to
        // the root so a later lookup from that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set here; hasPendingBindings treats any nonzero value as
                // pending.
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
            // Accepts any variableId by returning true, with nothing stored.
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
            // Resetting the flags under the lock is all this pass does, so hasPendingBindings
            // stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
