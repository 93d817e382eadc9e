/*
 * Parses the order file given by -f and, when the first order carries a user id, consumes the
 * first-manager OTT for that user on the tenant taken from the file name. Timing laps are recorded
 * around parsing and consumption, and they are logged at the end.
 */
import com.dassault_systemes.i3dx.appsmodel.util.PCS;
import com.dassault_systemes.i3dx.appsservices.FirstManagerServices;
import com.dassault_systemes.i3dx.appsservices.order.IOrderService;
import com.dassault_systemes.i3dx.appsservices.order.OrderServices;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import matrix.db.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Implementation class for consuming OTT based on order file
 * 
 */
public class MyAppsConsumeOTT_mxJPO {
	private IOrderService orderServices;

	private final Logger logger = LoggerFactory
			.getLogger(MyAppsConsumeOTT_mxJPO.class);
	private final PCS pcs = new PCS("jpo-consumeOTT");

	/**
	 * Consumes the first manager OTT of the order file
	 * 
	 * @param args
	 *            : -f <file> : The order file, the tenant being the second
	 *            "_" separated part of its name.
	 */
	public int mxMain(Context context, String[] args) {
		pcs.lap("mxMain");
		String fileName = null;
		int i = 0;
		while (i < args.length) {
			switch (args[i++]) {
			case "-f":
				if (i >= args.length) {
					System.err.println("Parameter -f requires one argument");
					return 1;
				}
				fileName = args[i++].trim();
				break;
			}
		}
		// The tenant is the second underscore-separated part of the file name; for example
		// "order_T1_1.xml" gives "T1".
		String tenant = fileName.split("_")[1];
		logger.debug("Consume OTT on tenant [{}]", tenant);
		try {
			this.orderServices = new OrderServices();
			// A false parse result ends the process with status 1, while a parse exception only
			// returns 1.
			if (!this.orderServices.domParse(new File(fileName))) {
				logger.error("Error: parsing error");
				System.exit(1);
				return 1;
			}
			pcs.lap("parse");
			// Consume FirstmanagerOTT
			if ((!this.orderServices.getOrders().isEmpty())
					&& (this.orderServices.getOrders().get(0).getUserid() != null)
					&& (!this.orderServices.getOrders().get(0).getUserid()
							.isEmpty()))
			{
			logger.debug("Consume OTT with adminID [{}]", this.orderServices
					.getOrders().get(0).getUserid());
			FirstManagerServices.autoConsumeFirstManager(
					this.orderServices.getOrders().get(0).getUserid(), tenant);
			}
			pcs.lap("consumeOTT");
		} catch (ParserConfigurationException | SAXException | IOException e) {
			logger.error("ERROR: parsing error {}", e);
			return 1;
		}
		pcs.lap("done").log();
		return 0;
	}
}
