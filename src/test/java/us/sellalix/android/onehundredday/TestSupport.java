package us.sellalix.android.onehundredday;

import android.os.Looper;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.Socket;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits shared by the tests: for the stand-in server that the build starts, and for work the app
 * does on other threads (the main looper is idled while waiting, so posted UI work runs).
 */
public final class TestSupport {

	static {
		// Android's URL.getContent() hands back the stream whatever the type, and the app casts it
		// to InputStream; the desktop JDK turns images into AWT sources instead. Once per JVM.
		try {
			// Only one factory can be set per JVM. A second call throws an Error, which the catch
			// swallows, keeping the first factory.
			URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
				public ContentHandler createContentHandler(String mimetype) {
					return new ContentHandler() {
						public Object getContent(URLConnection connection) throws IOException {
							return connection.getInputStream();
						}
					};
				}
			});
		} catch (Error alreadySet) {
		}
	}

	private TestSupport() {
	}

	public static void awaitServer() throws InterruptedException {
		// Allows 60 s, retrying every 200 ms.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try {
				// Any accepted connection on port 80 counts as up. The server opens 443 before 80,
				// so both ports are ready by then.
				new Socket("127.0.0.1", 80).close();
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("stand-in server is not up on port 80");
				}
				Thread.sleep(200);
			}
		}
	}

	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idles the main looper before every check, so UI work posted by other threads has
			// run. Allows 15 s, checking every 50 ms.
			shadowOf(Looper.getMainLooper()).idle();
			// An exception from the condition ends the wait and propagates to the test.
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(50);
		}
	}
}
