/*
 * Shows a non-cancelable prompt to buy membership: one button just closes it, the other closes it
 * and opens the shared product list for the given feature, passing that screen's title and
 * message.
 */
package com.solneto.phonerecording.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.CommonNavigations;

public class VipUtils {
    public static void showBuyVipTip(Context context, String title, String message, FeatureEnum feature, String title2, String message2) {
        new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message)
                .setNegativeButton("再看看", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("购买会员", (dialog, which) -> {
                    dialog.dismiss();
                    CommonNavigations.goActCommonProductList(feature, title2, message2);
                }).setCancelable(false)
                .show();
    }

    public static void showBuyVipTip(Context context, String title, String message, FeatureEnum feature) {
        // Uses the buy-membership text as the product list title and an empty message.
        showBuyVipTip(context, title, message, feature, "购买会员", "");
    }
}
