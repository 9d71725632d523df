/*
 * Checks registration while Device.prepare leaves the app unregistered with a fixed device id. The
 * registration screen must show the device code, which is md5 of the id followed by s. It must
 * refuse wrong unlock codes without writing system32.dll or closing. A system32.dll that holds the
 * right device code but a wrong unlock code must leave main.Registrato unchanged. Even so, the
 * menu button then reports the app as already registered and opens nothing.
 */
package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistraTest {

	private static final String REFUSED = "Non è possibile registrare SpecialMed!";

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Device.writeBank(3);
	}

	@Test
	public void registerShowsTheDeviceCodeAndRefusesWrongCodes() throws Exception {
		Activity start = Device.launch().get();
		start.findViewById(R.id.ImageView05).performClick();
		registra screen = Device.follow(start, registra.class);

		assertEquals(registra.md5("356938035643809") + "s",
				((TextView) screen.findViewById(R.id.IMEI)).getText().toString());
		// An empty code and a wrong nine-digit code must both be refused.
		for (String code : new String[] {"", "000000000"}) {
			ShadowToast.reset();
			((EditText) screen.findViewById(R.id.insersblocco)).setText(code);
			screen.findViewById(R.id.sbloccabottone).performClick();

			assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
			assertFalse(new File(Device.files(), "system32.dll").exists());
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void aLicenceFileWithAWrongCodeLeavesTheTrial() throws Exception {
		String deviceCode = main.md5("356938035643809");
		Device.write("system32.dll", deviceCode + "|000000000");
		Activity start = Device.launch().get();

		// 100000 is the value prepare sets, so reading the file did not change the registration
		// state.
		assertEquals(100000, main.Registrato);
		start.findViewById(R.id.ImageView05).performClick();
		assertEquals("SpecialMed è già registrato", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
