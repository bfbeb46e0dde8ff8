/*
 * The base declares both setup hooks but calls neither, so every subclass must run them itself.
 */
package com.evnenor.phone.customer.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View.OnClickListener;

/**
 * Each screen listens to its own views' clicks and finds and wires them in initUI and initListeners.
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {

	protected abstract void initUI();

	protected abstract void initListeners();
}
