package com.dassault_systemes.i3dx.appsservices.order;

import com.dassault_systemes.i3dx.appsmodel.model.bean.Order;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import matrix.db.Context;

import org.xml.sax.SAXException;

/**
 * Reads an order file and processes its orders
 */
public interface IOrderService {

	/**
	 * Reads the orders of the file
	 * 
	 * @return false when the root element is not orders
	 */
	boolean domParse(File file) throws ParserConfigurationException, SAXException, IOException;

	List<Order> getOrders();

	boolean isDsxmode();

	/**
	 * Creates the platforms of the orders' licenses that do not exist yet
	 * 
	 * @return false when the database fails
	 */
	boolean processOrders(Context context);
}
