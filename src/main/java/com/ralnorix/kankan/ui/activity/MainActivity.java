package com.ralnorix.kankan.ui.activity;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
}
