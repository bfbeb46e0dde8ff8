/*
 * Shows the same placeholder page as AccountGoFragment, with its own text.
 */
package com.evnenor.phone.customer.fragment;

/**
 * 店员账单: the clerk bills page.
 */
public class AccountGoShopFragment extends AccountGoFragment {

	@Override
	protected String getEmptyText() {
		return "暂无店员账单";
	}
}
