/*
 * Calls the process-wide default uncaught exception handler directly and checks that it writes
 * exactly one crash report under the external storage directory and then asks the JVM to exit. A
 * temporary SecurityManager turns that exit request into a SecurityException, so the test survives
 * the exit and can then read the report.
 */
package com.mitezo.tese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

public class CrashHandlerTest extends AppTest {
	/** An uncaught exception writes the crash report with the device info and the stack, then ends the process. */
	@Test
	public void uncaughtExceptionWritesTheCrashLogAndExits() throws Exception {
		// External storage is marked mounted before the handler runs, because the report is
		// expected under Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every permission check passes except those whose name starts with exitVM, which is the
		// check System.exit makes. Throwing there stops the exit and carries the message "exit"
		// back to the catch below.
		SecurityManager exitStopper = new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
				if (permission.getName().startsWith("exitVM")) {
					throw new SecurityException("exit");
				}
			}
		};
		System.setSecurityManager(exitStopper);
		String exited = null;
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("boom", new RuntimeException("cause")));
		} catch (SecurityException e) {
			exited = e.getMessage();
		} finally {
			// The manager is cleared in finally, so an assertion failure or other exception cannot
			// leave exits blocked for later tests in the same JVM.
			System.setSecurityManager(null);
		}
		assertEquals("exit", exited);
		File[] logs = new File(Environment.getExternalStorageDirectory(), "crash/ttj").listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("crash-"));
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("versionName=1.0"));
		assertTrue(log.contains("IllegalStateException: boom"));
		assertTrue(log.contains("RuntimeException: cause"));
	}
}
