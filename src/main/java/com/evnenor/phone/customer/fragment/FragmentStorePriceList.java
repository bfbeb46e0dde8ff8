/*
 * Shows one MDPriceInfo as a plain list. newInstance stores it in the arguments Bundle under
 * "priceInfo", and onCreateView reads it back and lists its services, one row each.
 */
package com.evnenor.phone.customer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evnenor.phone.designer.domain.MDPriceInfo;

/**
 * One price list tab: its services with their prices.
 */
public class FragmentStorePriceList extends Fragment {

	/**
	 * The data goes in the arguments rather than a field because arguments are kept when the
	 * system recreates the fragment; this works because MDPriceInfo and its Service are
	 * Serializable.
	 */
	public static FragmentStorePriceList newInstance(MDPriceInfo priceInfo) {
		FragmentStorePriceList fragment = new FragmentStorePriceList();
		Bundle args = new Bundle();
		args.putSerializable("priceInfo", priceInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only a fragment made by newInstance carries this argument.
		MDPriceInfo priceInfo = (MDPriceInfo) getArguments().getSerializable("priceInfo");
		ListView lv_price = new ListView(getActivity());
		// Each row's text is Service.toString, for example "男士洗剪  ￥38".
		lv_price.setAdapter(new ArrayAdapter<MDPriceInfo.Service>(getActivity(), android.R.layout.simple_list_item_1, priceInfo.getServices()));
		return lv_price;
	}
}
