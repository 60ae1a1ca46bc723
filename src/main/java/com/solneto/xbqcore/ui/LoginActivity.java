/*
 * Login screen backed by LoginViewModel. The button sends the typed name and password as entered,
 * without trimming. The observer either finishes on success or shows the response message and
 * keeps the screen open for another try.
 */
package com.solneto.xbqcore.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.phonerecording.R;

/**
 * 账号密码登录页，登录成功后返回RESULT_OK
 */
@Route(path = "/common/act/login")
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText etUserName = findViewById(R.id.etUserName);
        EditText etPassword = findViewById(R.id.etPassword);
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The observer is tied to this activity's lifecycle, so a reply that arrives while the
        // screen is stopped is delivered when it becomes active again.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.success()) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnLogin).setOnClickListener(v ->
                viewModel.login(etUserName.getText().toString(), etPassword.getText().toString()));
    }
}
