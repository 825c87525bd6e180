/*
 * Bare AppCompatActivity that only inflates activity_test and skips all of BaseActivity's setup.
 */
package com.dordavia.dldd.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordavia.dldd.R;

/**
 * 测试页
 */
public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
