/*
 * Shows the same placeholder page as AccountGoFragment, with its own text.
 */
package com.evnenor.phone.customer.fragment;

/**
 * 入账: the entries page.
 */
public class AccountInFragment extends AccountGoFragment {

	@Override
	protected String getEmptyText() {
		return "暂无入账记录";
	}
}
