/*
 * Abstract subclass of CommonBaseActivity that adds no behaviour of its own.
 */
package com.ralnorix.kankan.ui.activity;

public abstract class CollapsingBaseActivity extends CommonBaseActivity {
}
