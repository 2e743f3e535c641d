/*
 * Runs a small demo: it points the library's home directory at a folder under the system temp
 * directory, spawns a Mozilla canvas and shows it in an 800 by 600 AWT frame, prints title and URL
 * changes, then loads the argument. The process ends at the first document completion with exit
 * code 0, or at a network error with exit code 1.
 */
import com.melralix.BrowserFactory;
import com.melralix.IMozillaBrowserCanvas;
import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

/**
 * Opens a window with a Mozilla canvas, prints what the browser and network listeners hear,
 * and loads the URL or file given as the argument.
 */
public class BrowserExample {

	public static void main(String[] args) throws Exception {
		File home = new File(System.getProperty("java.io.tmpdir"), "melralix-example");
		BrowserFactory.setHomeDirectory(home.getAbsolutePath());
		IMozillaBrowserCanvas browser = BrowserFactory.spawnMozilla();

		Frame frame = new Frame("melralix");
		frame.setLayout(new BorderLayout());
		frame.add(browser.getCanvas(), BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setVisible(true);

		browser.addBrowserListener(new BrowserAdapter() {
			public void onTitleChange(BrowserEvent e) {
				System.out.println("title: " + e.getTitle());
			}

			public void onURLChange(BrowserEvent e) {
				System.out.println("url: " + e.getURL());
			}
		});
		browser.addNetworkListener(new NetworkAdapter() {
			public void onDocumentLoad(NetworkEvent e) {
				System.out.println("document load");
			}

			public void onDocumentComplete(NetworkEvent e) {
				// Title and URL are read from the canvas itself, not from the event.
				System.out.println("document complete: " + browser.getTitle() + " " + browser.getURL());
				System.exit(0);
			}

			public void onNetworkError(NetworkEvent e) {
				System.out.println("network error");
				System.exit(1);
			}
		});

		String target = args.length > 0 ? args[0] : "about:blank";
		File file = new File(target);
		// If the argument names an existing file, it is turned into a file URI, with a relative
		// path resolved against the working directory; any other text, including the default
		// about:blank, is passed on unchanged.
		browser.loadURL(file.exists() ? file.toURI().toString() : target);
	}
}
