package com.dassault_systemes.i3dx.appsmodel.model.bean;

import java.util.Map;

/**
 * An order: its customer site, its user and its licenses, a map from each
 * online instance to its products
 */
public class Order {

	private final String customerSite;
	private final String userid;
	private final Map<String, String> licenses;

	public Order(String customerSite, String userid, Map<String, String> licenses) {
		this.customerSite = customerSite;
		this.userid = userid;
		this.licenses = licenses;
	}

	public String getCustomerSite() {
		return customerSite;
	}

	public String getUserid() {
		return userid;
	}

	public Map<String, String> getLicenses() {
		return licenses;
	}
}
