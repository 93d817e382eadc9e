/*
 * Tests adding, relocating and updating tenant platforms and services against the committed store,
 * including that failed runs leave neither store changes nor an open transaction on the context.
 * TENANT gives the wa and wu ids and declares three services.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Properties;

import matrix.db.Context;

import org.junit.Test;

public class PlatformsTest extends ProgramTest {

	private static final String TENANT = "tenant.id.wa=T42\ntenant.id.wu=WU1\nservices=3dspace,3dswym,myapp\n";

	@Test
	public void addTenantCreatesThenUpdatesAPlatform() throws Exception {
		String empty = file("empty.txt", "empty\n");
		assertEquals(0, addTenant(TENANT + "3dspace=http://space\n3dswym=http://swym\nmyapp=http://app\n",
				"OTT1", empty));
		Properties store = store();
		// The run is expected to create SPACE and SWYM from 3dspace and 3dswym, and NETVIBES and
		// both MYSOLIDWORKS services even though services does not list them.
		for (String service : new String[] { "NETVIBES", "MYSOLIDWORKS", "MYSOLIDWORKSAPI", "SPACE", "SWYM" }) {
			assertEquals(service, store.getProperty("service/T42_" + service + "/Service Name"));
		}
		// A service outside the known names, myapp, keeps its own name in the service key.
		assertEquals("http://app", store.getProperty("service/T42_myapp/Service URL"));
		// Without deployedIn.iaaSTenancy, VPC is stored as false.
		assertEquals("false", store.getProperty("env/VPC"));
		assertEquals("OTT1", store.getProperty("platform/T42/OTT"));
		// without an order the site is DS and the instance tenant.id.wa
		assertEquals("DS", store.getProperty("platform/T42/Customer Site"));
		assertEquals("T42", store.getProperty("platform/T42/Online Instance"));

		// an existing platform only gets its OTT, its services their new urls
		assertEquals(0, addTenant(TENANT.replace("WU1", "WU2")
				+ "3dspace=http://space2\n3dswym=http://swym\nmyapp=http://app2\ndeployedIn.iaaSTenancy=privateCloud\n",
				"OTT2", empty));
		store = store();
		assertEquals("OTT2", store.getProperty("platform/T42/OTT"));
		assertEquals("WU1", store.getProperty("platform/T42/Tenant WU"));
		assertEquals("http://space2", store.getProperty("service/T42_SPACE/Service URL"));
		assertEquals("http://app2", store.getProperty("service/T42_myapp/Service URL"));
		// deployedIn.iaaSTenancy=privateCloud turns VPC to true.
		assertEquals("true", store.getProperty("env/VPC"));
	}

	@Test
	public void addTenantWithoutSwymUrlRollsThePlatformBack() throws Exception {
		// The 3dswym url is missing, so the run fails and the platform created earlier in it is
		// rolled back, leaving no store file.
		assertEquals(1, addTenant(TENANT + "3dspace=http://space\n", "OTT1", file("empty.txt", "empty\n")));
		assertFalse(store.exists());
	}

	@Test
	public void addTenantAbortsWhenTheCommitFails() throws Exception {
		// Pointing the store into a folder that does not exist makes the commit fail when it
		// writes.
		System.setProperty("matrix.store", new File(folder.getRoot(), "missing/store.properties").getPath());
		Context context = new Context();
		assertEquals(1, new MyAppsAddTenant_mxJPO().mxMain(context, new String[] { "-i",
				file("tenant.properties", "tenant.id.wa=T42\n"), "-t", "OTT1", "-o", file("empty.txt", "empty\n") }));
		// no open transaction and no pending change stay on the context
		assertNull(context.get("platform/T42"));
		// Starting a transaction succeeds only if the failed run left none open, since start
		// throws when one is active.
		context.start();
	}

	@Test
	public void addTenantStopsForAnAdminOrNoTenant() throws Exception {
		String empty = file("empty.txt", "empty\n");
		// An admin tenant ends with 0 but, like the run without a tenant id below that returns 1,
		// writes nothing.
		assertEquals(0, runJvm("MyAppsAddTenant", "-i", file("a.properties", TENANT + "tenant.isAdmin=true\n"),
				"-t", "OTT1", "-o", empty));
		assertEquals(1, runJvm("MyAppsAddTenant", "-i", file("b.properties", "services=\n"), "-t", "OTT1", "-o", empty));
		assertFalse(store.exists());
	}

	@Test
	public void relocTenantMovesExistingServices() throws Exception {
		assertEquals(0, addTenant(TENANT + "3dspace=http://space\n3dswym=http://swym\n", "OTT1",
				file("empty.txt", "empty\n")));
		String reloc = file("reloc.properties",
				"services=3dspace,3dcomment\n3dspace=http://new\n3dcomment=http://comment\nnetvibes.url=http://nv\n");
		// Relocation sets the new url of a listed service that exists, keeps SWYM, takes the
		// Netvibes url from netvibes.url and does not create COMMENT.
		assertEquals(0, new MyAppsRelocTenant_mxJPO().mxMain(new Context(), new String[] { "-t", "T42", "-r", reloc }));
		Properties store = store();
		assertEquals("http://new", store.getProperty("service/T42_SPACE/Service URL"));
		assertEquals("http://swym", store.getProperty("service/T42_SWYM/Service URL"));
		assertEquals("http://nv", store.getProperty("service/T42_NETVIBES/Service URL"));
		assertNull(store.getProperty("service/T42_COMMENT"));

		// Tenant T43 has no platform, so relocation returns 1.
		assertEquals(1, new MyAppsRelocTenant_mxJPO().mxMain(new Context(), new String[] { "-t", "T43", "-r", reloc }));
		// a failed run aborts: no open transaction and no pending change stay on the context
		Context context = new Context();
		assertEquals(1, new MyAppsRelocTenant_mxJPO().mxMain(context, new String[] { "-t", "T42", "-r",
				file("tag.properties", "services=3dspace,6wtag\n3dspace=http://other\n") }));
		assertEquals("http://new", context.get("service/T42_SPACE/Service URL"));
		context.start();
		// A missing value after -r also gives 1.
		assertEquals(1, new MyAppsRelocTenant_mxJPO().mxMain(new Context(), new String[] { "-t", "T42", "-r" }));
	}

	@Test
	public void updateNetvibesFillsOnlyEmptyUrls() throws Exception {
		String empty = file("empty.txt", "empty\n");
		// T1 has no netvibes.url, while T2 sets its own.
		assertEquals(0, addTenant("tenant.id.wa=T1\n", "OTT1", empty));
		assertEquals(0, addTenant("tenant.id.wa=T2\nnetvibes.url=http://mine\n", "OTT2", empty));
		Context context = new Context();
		context.start();
		// Sets the preference that the update reads from env/NETVIBES_URL.
		context.set("env/NETVIBES_URL", "http://preference");
		context.commit();
		// T1 takes the preference while T2 keeps the url it was given.
		assertEquals(0, new MyAppsUpdateCEnvServicesNetvibes_mxJPO().mxMain(new Context(), new String[0]));
		Properties store = store();
		assertEquals("http://preference", store.getProperty("service/T1_NETVIBES/Service URL"));
		assertEquals("http://mine", store.getProperty("service/T2_NETVIBES/Service URL"));
	}
}
