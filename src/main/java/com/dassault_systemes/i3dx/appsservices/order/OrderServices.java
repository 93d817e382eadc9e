/*
 * Parses an order XML file with DOM into Order beans and a dsxmode flag, then creates, in one
 * transaction, a platform for each license instance that has none yet. domParse must run before
 * getOrders, isDsxmode or processOrders have anything to work on, and calling it again appends to
 * the same list. Database failures in processOrders are logged and reported as false instead of
 * thrown.
 */
package com.dassault_systemes.i3dx.appsservices.order;

import com.dassault_systemes.i3dx.appsmodel.matrix.MQLException;
import com.dassault_systemes.i3dx.appsmodel.matrix.Matrix;
import com.dassault_systemes.i3dx.appsmodel.model.ComputingEnvironment;
import com.dassault_systemes.i3dx.appsmodel.model.bean.Order;
import com.dassault_systemes.i3dx.appsservices.AddTenantServices;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Orders of a file like
 * 
 * <pre>
 * &lt;orders dsxmode="false"&gt;
 *   &lt;order customerSite="EU1" userid="admin1"&gt;
 *     &lt;license instance="R1132100000001"&gt;IFW,CSV&lt;/license&gt;
 *   &lt;/order&gt;
 * &lt;/orders&gt;
 * </pre>
 */
public class OrderServices implements IOrderService {

	private static final Logger logger = LoggerFactory.getLogger(OrderServices.class);

	private final List<Order> orders = new ArrayList<Order>();
	private boolean dsxmode;

	@Override
	public boolean domParse(File file) throws ParserConfigurationException, SAXException, IOException {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement();
		if (!"orders".equals(root.getTagName())) {
			return false;
		}
		// Only the exact text true turns dsxmode on; a missing attribute gives false.
		dsxmode = "true".equals(root.getAttribute("dsxmode"));
		// getElementsByTagName searches all descendants, not only the direct children.
		NodeList orderElements = root.getElementsByTagName("order");
		for (int i = 0; i < orderElements.getLength(); i++) {
			Element order = (Element) orderElements.item(i);
			// the licenses keep the file's order
			Map<String, String> licenses = new LinkedHashMap<String, String>();
			NodeList licenseElements = order.getElementsByTagName("license");
			for (int j = 0; j < licenseElements.getLength(); j++) {
				Element license = (Element) licenseElements.item(j);
				// Within one order, a repeated instance keeps the text of its last license.
				licenses.put(license.getAttribute("instance"), license.getTextContent().trim());
			}
			orders.add(new Order(order.getAttribute("customerSite"), order.getAttribute("userid"),
					licenses));
		}
		return true;
	}

	@Override
	public List<Order> getOrders() {
		return orders;
	}

	@Override
	public boolean isDsxmode() {
		return dsxmode;
	}

	@Override
	public boolean processOrders(Context context) {
		Matrix matrix = new Matrix(context);
		try {
			matrix.beginTransactionReadWrite();
			try {
				for (Order order : orders) {
					for (String instance : order.getLicenses().keySet()) {
						// The check sees platforms created earlier in this loop, because changes
						// stay on the context until commit, so an instance licensed by two orders
						// is created once.
						if (!matrix.exists(new ComputingEnvironment(instance))) {
							logger.info("Create platform {}", instance);
							// The instance serves as the platform name, tenant WU, online instance
							// and Netvibes tenant; no version or OTT is stored.
							AddTenantServices.createPlatform(matrix, instance, instance,
									order.getCustomerSite(), instance, instance, false, null, null);
						}
					}
				}
				matrix.commit();
			} catch (MQLException | MatrixException e) {
				// Abort restores the data as it was at start, so no platform of this run stays;
				// the exception is rethrown for the outer catch to log.
				matrix.abort();
				throw e;
			}
			return true;
		} catch (MatrixException | MQLException e) {
			logger.error("Orders cannot be processed : {}", e.getMessage());
			return false;
		}
	}
}
