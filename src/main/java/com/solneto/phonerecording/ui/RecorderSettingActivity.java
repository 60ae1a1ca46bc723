/*
 * Loads call-recording preferences from the PrefUtils singleton into three switches, two radio
 * groups and two text fields in onCreate. The save button writes every value back and closes the
 * screen. Nothing is stored until save runs, so leaving the screen any other way discards the
 * edits.
 */
package com.solneto.phonerecording.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.utils.PrefUtils.PrefKeys;
import com.solneto.xbqcore.utils.ToastUtils;

/**
 * 录音设置：保存到PrefUtils，通话录音各处从那里读取。号码以逗号分隔。
 * 录音模式和录音范围的单选按钮以android:tag保存取值。
 */
@Route(path = "/phonerecording/act/recorder_setting")
public class RecorderSettingActivity extends AppCompatActivity {
    private final PrefUtils pref = PrefUtils.getInstance();
    private CompoundButton swListen, swBluetooth, swShake;
    private RadioGroup rgMode, rgFilter;
    private EditText etExcluded, etIncluded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_setting);
        setTitle("录音设置");
        swListen = findViewById(R.id.swListen);
        swBluetooth = findViewById(R.id.swBluetooth);
        swShake = findViewById(R.id.swShake);
        rgMode = findViewById(R.id.rgMode);
        rgFilter = findViewById(R.id.rgFilter);
        etExcluded = findViewById(R.id.etExcluded);
        etIncluded = findViewById(R.id.etIncluded);

        // These defaults apply when a key was never saved: listening and Bluetooth recording on,
        // shake control off, mode "Auto", filter "All", and both number lists empty.
        swListen.setChecked(pref.getBoolean(PrefKeys.LISTEN_ENABLED, true));
        swBluetooth.setChecked(pref.getBoolean(PrefKeys.RECORD_ON_BLUETOOTH, true));
        swShake.setChecked(pref.getBoolean(PrefKeys.SHAKE_TO_START_STOP_REC, false));
        check(rgMode, pref.getString(PrefKeys.RECORD_MODE, "Auto"));
        check(rgFilter, pref.getString(PrefKeys.RECORD_FILTER, "All"));
        etExcluded.setText(pref.getString(PrefKeys.EXCLUDED_NUMBERS, ""));
        etIncluded.setText(pref.getString(PrefKeys.INCLUDED_NUMBERS, ""));

        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    /**
     * Selects the button whose tag equals the stored value. If no tag matches, the group keeps
     * whatever its layout already checks.
     */
    private void check(RadioGroup group, String value) {
        RadioButton button = group.findViewWithTag(value);
        if (button != null) {
            button.setChecked(true);
        }
    }

    /**
     * A button in the group must be checked, because the stored value is the checked button's tag
     * cast to String.
     */
    private String checkedValue(RadioGroup group) {
        return (String) findViewById(group.getCheckedRadioButtonId()).getTag();
    }

    private void save() {
        pref.putBoolean(PrefKeys.LISTEN_ENABLED, swListen.isChecked());
        pref.putBoolean(PrefKeys.RECORD_ON_BLUETOOTH, swBluetooth.isChecked());
        pref.putBoolean(PrefKeys.SHAKE_TO_START_STOP_REC, swShake.isChecked());
        pref.putString(PrefKeys.RECORD_MODE, checkedValue(rgMode));
        pref.putString(PrefKeys.RECORD_FILTER, checkedValue(rgFilter));
        // Both number lists are trimmed only at their ends. Spaces around the inner commas are
        // kept as typed.
        pref.putString(PrefKeys.EXCLUDED_NUMBERS, etExcluded.getText().toString().trim());
        pref.putString(PrefKeys.INCLUDED_NUMBERS, etIncluded.getText().toString().trim());
        ToastUtils.showToast("设置已保存");
        finish();
    }
}
