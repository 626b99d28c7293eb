/*
 * Checks that AdminPropertyRegistry returns a value from the app settings file exactly as the file
 * holds it. It also checks that a missing key or a missing file gives null, as
 * AdminFileParser.parseFile does for a missing file.
 */
package com.jalririx.phx.framework.common.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

public class AdminPropertyRegistryTest {

	@Test
	public void readsTheTimeoutDeltaFromTheAppSettings() throws Exception {
		Properties file = new Properties();
		file.load(new FileInputStream("config/app.properties"));
		Object value = AdminPropertyRegistry.getInstance()
				.getValueForProperty(AdminPropertyRegistry.ADMIN_APP_PROPERTIES, "RPC_TIMEOUT_DELTA");
		assertNotNull(value);
		// The comparison is with the raw string from config/app.properties, so the registry must
		// hand the value back without converting it.
		assertEquals(file.getProperty("RPC_TIMEOUT_DELTA"), value);
	}

	@Test
	public void missingKeyOrFileGivesNull() {
		AdminPropertyRegistry registry = AdminPropertyRegistry.getInstance();
		assertNull(registry.getValueForProperty(AdminPropertyRegistry.ADMIN_APP_PROPERTIES, "NO_SUCH_KEY"));
		assertNull(registry.getValueForProperty("config/no-such.properties", "RPC_TIMEOUT_DELTA"));
		assertNull(AdminFileParser.parseFile("config/no-such.properties"));
	}
}
