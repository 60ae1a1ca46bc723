/*
 * Reads the phone's contacts into ContactBean items for the UI, and hands a chosen contact to
 * CustomPhoneStateListener's outgoing-call state.
 */
package com.solneto.phonerecording.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.phonerecording.core.ContactBean;
import com.solneto.phonerecording.core.CustomPhoneStateListener;

import java.util.ArrayList;
import java.util.List;

public class ContactBookViewModel extends ViewModel {
    public MutableLiveData<List<ContactBean>> loadContactLiveData = new MutableLiveData<>();

    /**
     * 读取手机通讯录（姓名 + 号码）
     */
    public void loadContact(Context context) {
        List<ContactBean> list = new ArrayList<>();
        // The projection order fixes the columns: index 0 is the name and index 1 is the number. A
        // contact with several numbers yields one bean per number. Rows are sorted by display
        // name.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new ContactBean(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        // The list is empty when the query returns no cursor. The query runs on the calling
        // thread, and setValue needs the main thread.
        loadContactLiveData.setValue(list);
    }

    /**
     * 记住拨出的联系人，通话录音带上其姓名和号码
     */
    public void saveCallOutRecord(ContactBean contactBean) {
        // The number and name are stored before the call, so the recording made for it can be
        // tagged with them.
        CustomPhoneStateListener.setOutgoingCall(contactBean.getPhone(), contactBean.getName());
    }
}
