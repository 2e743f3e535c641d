/*
 * Runs scripts on a freshly loaded, titled page and checks their returned values, status changes
 * and dialogs. pageWithTitle supplies the page, and statusOf collects every status string its
 * JavascriptListener hears.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;
import com.melralix.event.PromptEvent;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class ScriptTest {

	@Test
	void scriptsRunOnThePageGiveTheirValueAndSetTheStatus() throws Exception {
		IMozillaBrowserCanvas browser = pageWithTitle("Sums");
		List<String> status = statusOf(browser);

		// n is left as a page global, so a later script can read it: 6 * 7 gives "Sums: 42".
		browser.executeScript("var n = 6 * 7; window.status = 'counted ' + n");

		assertEquals("Sums: 42", browser.executeScriptWithReturn("document.title + ': ' + n"));
		// A script that throws comes back as null rather than as an exception.
		assertNull(browser.executeScriptWithReturn("noSuchFunction()"));
		EventQueue.invokeAndWait(() -> { });
		assertEquals(List.of("counted 42"), status);
	}

	@Test
	void disabledScriptsDoNotRun() throws Exception {
		IMozillaBrowserCanvas browser = pageWithTitle("Quiet");
		List<String> status = statusOf(browser);

		// The finally turns scripting back on even if an assertion inside fails.
		browser.setJavascriptEnabled(false);
		try {
			assertFalse(browser.getJavascriptEnabled());
			browser.executeScript("window.status = 'ran'");
			assertNull(browser.executeScriptWithReturn("1 + 1"));
		} finally {
			browser.setJavascriptEnabled(true);
		}

		assertEquals("2", browser.executeScriptWithReturn("1 + 1"));
		EventQueue.invokeAndWait(() -> { });
		// The status set while scripting was off never reached the listener.
		assertEquals(List.of(), status);
	}

	@Test
	void promptListenerAnswersAlertConfirmAndPrompt() throws Exception {
		IMozillaBrowserCanvas browser = pageWithTitle("Questions");
		List<String> asked = new CopyOnWriteArrayList<>();
		// Records each dialog as its type number and text; the expected list gives 0 for alert, 2
		// for confirm and 7 for prompt.
		browser.addPromptListener(e -> {
			asked.add(e.getDialogType() + " " + e.getDialogText());
			if (e.getDialogText().equals("Sure?") || e.getDialogText().equals("Age?"))
				e.setButtonResult(PromptEvent.BUTTON_CANCEL);
			// getUserName holds the prompt's default, so 'Ann' comes back as "Ann Smith".
			if (e.getDialogText().equals("Name?"))
				e.setUserName(e.getUserName() + " Smith");
			e.blockPromptDialog();
		});

		// The untouched confirm gives true and the cancelled one false. The cancelled prompt gives
		// null, which join renders as an empty last field.
		String answers = browser.executeScriptWithReturn("alert('Hi');"
				+ " [confirm('Go?'), confirm('Sure?'), prompt('Name?', 'Ann'), prompt('Age?')].join('|')");

		assertEquals("true|false|Ann Smith|", answers);
		assertEquals(List.of("0 Hi", "2 Go?", "2 Sure?", "7 Name?", "7 Age?"), asked);
	}

	@Test
	void unansweredDialogsAreDismissedWithoutAnError() throws Exception {
		IMozillaBrowserCanvas browser = pageWithTitle("Nobody");
		List<Throwable> errors = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Any uncaught exception on a thread without its own handler lands in errors; the finally
		// puts the old handler back.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		// The unanswered confirm gives false and the prompt gives null. The escaped \n reaches the
		// script as a newline, so the prompt text has two lines.
		try {
			// the engine's own dialog window opens, is sized and closes unanswered
			assertEquals("false null", browser.executeScriptWithReturn(
					"confirm('Anyone?') + ' ' + prompt('Line one\\nline two', 'x')"));
			EventQueue.invokeAndWait(() -> { });
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals(List.of(), errors);
	}

	private static IMozillaBrowserCanvas pageWithTitle(String title) throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String url = BrowserFixture.page("<html><head><title>" + title + "</title></head></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		return browser;
	}

	private static List<String> statusOf(IBrowserCanvas browser) {
		List<String> status = new CopyOnWriteArrayList<>();
		browser.addJavascriptListener(new JavascriptListener() {
			public void onJavascriptDialog(JavascriptEvent e) {
			}

			public void onJavascriptStatusChange(JavascriptEvent e) {
				status.add(e.getJavascriptStatus());
			}
		});
		return status;
	}
}
