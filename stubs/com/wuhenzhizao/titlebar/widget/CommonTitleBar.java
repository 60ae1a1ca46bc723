// Stand-in for com.wuhenzhizao.titlebar.widget.CommonTitleBar (CommonTitleBar library): a bar with
// the title (the layout's android:text) in the middle and a back button on the left, shown once a
// listener is set; the back button reports ACTION_LEFT_BUTTON.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {
    public static final int ACTION_LEFT_BUTTON = 2;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final TextView back;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        // The title comes from android:text here; the library reads its own attributes, such as
        // centerText, instead.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        a.recycle();
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        back = new TextView(context);
        back.setText("< 返回");
        back.setTextSize(16);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        back.setVisibility(GONE);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setListener(OnTitleBarListener listener) {
        back.setOnClickListener(v -> listener.onClicked(v, ACTION_LEFT_BUTTON, null));
        back.setVisibility(VISIBLE);
    }
}
