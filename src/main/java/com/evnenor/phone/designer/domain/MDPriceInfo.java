/*
 * Holds one price-list tab's data. It is passed whole to FragmentStorePriceList through a Bundle,
 * so both it and the nested Service must stay Serializable.
 */
package com.evnenor.phone.designer.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a price list: its name and the services it prices.
 */
public class MDPriceInfo implements Serializable {

	private String attrName;
	private List<Service> services;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public List<Service> getServices() {
		return services;
	}

	public void setServices(List<Service> services) {
		this.services = services;
	}

	public static class Service implements Serializable {

		public String name;
		public String price;

		@Override
		public String toString() {
			// Gives the list row text: the name, two spaces, then ￥ and the price. For example,
			// "男士洗剪" and "38" give "男士洗剪  ￥38". A null field prints as "null".
			return name + "  ￥" + price;
		}
	}
}
