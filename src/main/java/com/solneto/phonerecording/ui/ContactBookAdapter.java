/*
 * Binds each contact's name and phone number to a row and passes taps on the call icon to a
 * listener.
 */
package com.solneto.phonerecording.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ContactBean;
import com.solneto.phonerecording.databinding.RvContactBookBinding;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;

public class ContactBookAdapter extends BaseBindingAdapter<RvContactBookBinding, ContactBean> {
    private ContactBookItemListener listener;

    public ContactBookAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BindingViewHolder<RvContactBookBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_contact_book, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvContactBookBinding> holder, int pos) {
        final ContactBean contactBean = list.get(pos);
        final RvContactBookBinding binding = holder.viewBinding;
        // A null entry clears the name and number and drops the click handler, so a recycled row
        // keeps nothing from an earlier contact.
        if (contactBean != null) {
            binding.tvContactName.setText(contactBean.getName());
            binding.tvPhoneNumber.setText(contactBean.getPhone());
            binding.ivCall.setOnClickListener(view -> callPhone(contactBean));
        } else {
            binding.tvContactName.setText("");
            binding.tvPhoneNumber.setText("");
            binding.ivCall.setOnClickListener(null);
        }
    }

    private void callPhone(ContactBean contactBean) {
        // With no listener set, a tap on the call icon is ignored.
        if (listener != null) {
            listener.onCallClick(contactBean);
        }
    }

    public ContactBookItemListener getListener() {
        return listener;
    }

    public void setListener(ContactBookItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which the hosting screen receives the contact whose call icon was tapped.
     */
    public interface ContactBookItemListener {
        public void onCallClick(ContactBean bean);
    }
}
