/*
 * Dials a number at once with ACTION_CALL, which needs the CALL_PHONE permission; NEW_TASK lets a
 * non-activity context start it.
 */
package com.solneto.phonerecording.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ContactUtils {

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
