import com.dassault_systemes.i3dx.appsmodel.util.PCS;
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
 *         Self experience help to create services for full self service mode.
 *         Processes the orders described in the xml file given with -f.
 */
public class MyAppsSelfExperience_mxJPO {

	/**
	 * logger for all class
	 */
	private final Logger logger = LoggerFactory.getLogger(MyAppsSelfExperience_mxJPO.class);

	/**
	 * Order service object that will process each xml entry.
	 */
	private IOrderService orderServices;

	/**
	 * PCS to log bench mark for the whole class
	 */
	private final PCS pcs = new PCS("jpo-selfexp");

	/**
	 * Parses the order file and processes its orders
	 */
	public int mxMain(final Context pContext, final String[] pArgs) {
		// Each lap marks the end of a stage; the timings are written only by the final log after
		// all orders are done.
		pcs.lap("mxMain");
		String lXmlFile = null; // file that defines the orders

		int i = 0;
		// Arguments other than -f are ignored and do not consume a value; a repeated -f keeps the
		// last file.
		while (i < pArgs.length) {
			String keyArg = pArgs[i++];
			switch (keyArg) {
			case "-f":
				// -f given as the last argument returns 1 before anything is parsed.
				if (i >= pArgs.length) {
					System.err.println("Parameter -f requires one argument");
					return 1;
				}
				lXmlFile = pArgs[i++].trim();
				break;
			default:
				break;
			}
		}
		if (lXmlFile == null) {
			System.err.println("Parameter -f is mandatory");
			return 1;
		}
		try {
			// initialize order services
			orderServices = new OrderServices();

			// parsing XML config
			if (!orderServices.domParse(new File(lXmlFile))) {
				logger.error("Error: parsing error");
				System.exit(1);
				return 1;
			}
			pcs.lap("parse");

			// nothing do in DSX mode
			if (orderServices.isDsxmode()) {
				// In DSX mode the run stops after parsing: no orders are processed, no timings are
				// logged and System.exit is not called.
				return 0;
			}
			// handling the parsed orders
			if (!orderServices.processOrders(pContext)) {
				logger.error("Error: process order error");
				System.exit(1);
				return 1;
			}
			pcs.lap("orders");

		} catch (final ParserConfigurationException | SAXException | IOException ex) {
			logger.error("ERROR: parsing error", ex);
			return 1;
		}

		pcs.lap("done").log();

		// The process exits with status 0 only after the orders are processed and the timings are
		// logged.
		System.exit(0);
		return 0;
	}

}
