/*
 * Shows the about screen, opened through its ARouter route path, with the app name and the version
 * name prefixed by "v", both read from PublicUtils.
 */
package com.solneto.phonerecording.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.phonerecording.R;
import com.solneto.xbqcore.utils.PublicUtils;

/**
 * 关于：应用名称和版本
 */
@Route(path = "/phonerecording/act/about")
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the lookups below, or findViewById returns null.
        setContentView(R.layout.activity_about);
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tvAppName)).setText(PublicUtils.getAppName());
        ((TextView) findViewById(R.id.tvVersion)).setText("v" + PublicUtils.getAppInfo().versionName);
    }
}
