/*
 * Tests the programs that read order files: adding a tenant with an order, consuming the first
 * manager OTT and creating the orders' platforms in self experience, each checked against the
 * committed store. Runs that are expected to stop through System.exit go through runJvm in a
 * separate JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import matrix.db.Context;

import org.junit.Test;

public class OrdersTest extends ProgramTest {

	private static final String ORDER = "<orders dsxmode=\"false\">\n"
			+ "  <order customerSite=\"EU1\" userid=\"admin1\">\n"
			+ "    <license instance=\"R1\">IFW,CSV</license>\n"
			+ "    <license instance=\"R0\">IFW</license>\n"
			+ "  </order>\n"
			+ "</orders>\n";

	private int consumeOTT(String order) throws Exception {
		return new MyAppsConsumeOTT_mxJPO().mxMain(new Context(), new String[] { "-f", order });
	}

	@Test
	public void addTenantTakesSiteAndInstanceFromTheOrder() throws Exception {
		// Only the first license, R1, is expected to give the online instance, while the site
		// comes from the order's customerSite.
		assertEquals(0, addTenant("tenant.id.wa=T42\n", "OTT1", file("order.xml", ORDER)));
		Properties store = store();
		assertEquals("EU1", store.getProperty("platform/T42/Customer Site"));
		assertEquals("R1", store.getProperty("platform/T42/Online Instance"));
	}

	@Test
	public void addTenantStopsOnAnOrderItCannotRead() throws Exception {
		String tenant = file("tenant.properties", "tenant.id.wa=T42\n");
		assertEquals(1, runJvm("MyAppsAddTenant", "-i", tenant, "-t", "OTT1", "-o", file("bad.xml", "<orders>")));
		// An empty order file must fail just like a truncated one, and neither run may leave a
		// store file.
		assertEquals(1, runJvm("MyAppsAddTenant", "-i", tenant, "-t", "OTT1", "-o", file("none.xml", "")));
		assertFalse(store.exists());
		assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "stderr.txt").toPath()), "UTF-8")
				.contains("cannot read order file"));
	}

	@Test
	public void consumeOTTMakesTheFirstManager() throws Exception {
		assertEquals(0, addTenant("tenant.id.wa=T42\n", "OTT1", file("empty.txt", "empty\n")));
		// without userid nothing changes
		assertEquals(0, consumeOTT(file("order_T42_1.xml", ORDER.replace(" userid=\"admin1\"", ""))));
		assertEquals("OTT1", store().getProperty("platform/T42/OTT"));

		// With the userid present, the OTT is consumed and the user becomes the first manager.
		assertEquals(0, consumeOTT(file("order_T42_2.xml", ORDER)));
		Properties store = store();
		assertEquals("admin1", store.getProperty("platform/T42/First Manager"));
		assertEquals("", store.getProperty("platform/T42/OTT"));

		// Only the file name differs from the run before, naming T43, which has no platform, so
		// the run returns 1.
		assertEquals(1, consumeOTT(file("order_T43_1.xml", ORDER)));
	}

	@Test
	public void selfExperienceCreatesTheOrdersPlatforms() throws Exception {
		// The added order has no userid and brings a third instance, R2, at site US1.
		String orders = file("orders.xml", ORDER.replace("</orders>",
				"<order customerSite=\"US1\"><license instance=\"R2\">IFW</license></order></orders>"));
		assertEquals(0, runJvm("MyAppsSelfExperience", "-f", orders));
		// platforms that exist are kept
		assertEquals(0, runJvm("MyAppsSelfExperience", "-f", orders));
		Properties store = store();
		assertEquals("EU1", store.getProperty("platform/R1/Customer Site"));
		assertEquals("EU1", store.getProperty("platform/R0/Customer Site"));
		assertEquals("US1", store.getProperty("platform/R2/Customer Site"));
		// A root element other than orders makes the run return 1.
		assertEquals(1, runJvm("MyAppsSelfExperience", "-f", file("other.xml", "<order/>")));
	}

	@Test
	public void selfExperienceCreatesNothingInDsxMode() throws Exception {
		// Replacing false with true turns dsxmode on, and in that mode nothing is written, so no
		// store file appears.
		String orders = file("dsx.xml", ORDER.replace("false", "true"));
		assertEquals(0, new MyAppsSelfExperience_mxJPO().mxMain(new Context(), new String[] { "-f", orders }));
		assertFalse(store.exists());
	}
}
