/*
 * Builds a page whose whole view is a single TextView holding placeholder text. Subclasses change
 * only that text, by overriding getEmptyText, which onCreateView reads each time it builds the
 * view.
 */
package com.evnenor.phone.customer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 消费账单: the consumption bills page.
 */
public class AccountGoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv_empty = new TextView(getActivity());
		tv_empty.setText(getEmptyText());
		return tv_empty;
	}

	/**
	 * The account tab pages override this to return their own wording.
	 */
	protected String getEmptyText() {
		return "暂无消费账单";
	}
}
