/*
 * Bottom-navigation tab that holds a single centred TextView. Its two colour setters and
 * setChecked share the checked flag, so the text colour always follows the current state and the
 * colour configured for it.
 */
package com.solneto.phonerecording.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 只有文字的底部导航按钮，选中和未选中显示不同颜色
 */
public class TabTextItem extends BaseTabItem {
    private final TextView title;
    private int checkedColor;
    private int defaultColor;
    /**
     * This holds the last state passed to setChecked. The colour setters reuse it to repaint.
     */
    private boolean checked;

    public TabTextItem(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextSize(16);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        // The current state is re-applied, so changing a colour after the tab is shown takes
        // effect at once. Until a colour is set it is 0, which is fully transparent.
        setChecked(checked);
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        title.setTextColor(checked ? checkedColor : defaultColor);
    }
}
