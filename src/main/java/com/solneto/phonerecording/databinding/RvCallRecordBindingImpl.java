/*
 * Concrete binding for a call recording row. mapBindings fills a 9-slot array, and the private
 * constructor casts each slot to the expected view type and hands it to RvCallRecordBinding. The
 * row root is then tagged with this binding and a first pass is requested; nothing is bound from
 * data, and the dirty flags only record that a pass is pending.
 */
package com.solneto.phonerecording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.view.PlaySeekBar;

public class RvCallRecordBindingImpl extends RvCallRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root (recordItemRootView) is slot 0 through its layout tag.
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 8 in layout order; with the root at 0 the array needs 9 slots, the
        // count passed to mapBindings.
        sViewsWithIds.put(R.id.recordListImage, 1);
        sViewsWithIds.put(R.id.fileNameText, 2);
        sViewsWithIds.put(R.id.tvPhone, 3);
        sViewsWithIds.put(R.id.fileDateAddedText, 4);
        sViewsWithIds.put(R.id.playProgressText, 5);
        sViewsWithIds.put(R.id.fileLengthText, 6);
        sViewsWithIds.put(R.id.attachedSeekBar, 7);
        sViewsWithIds.put(R.id.ivMore, 8);
    }

    public RvCallRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RvCallRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is passed as recordItemRootView from slot 0 rather than kept in a private
        // mboundView0, because the superclass exposes it as a field.
        super(bindingComponent, root, 0
            , (PlaySeekBar) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        // Drops the plain layout tag that mapBindings read to place the root in slot 0, so the
        // view no longer carries it.
        this.recordItemRootView.setTag(null);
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
        // Stores nothing and reports true for any id, so a caller setting a variable sees success
        // with no effect.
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
