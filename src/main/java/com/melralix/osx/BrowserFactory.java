package com.melralix.osx;

import com.melralix.IBrowserCanvas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.SystemUtils;

/**
 * Creates the OS X browser canvases (Mozilla and Safari) and their popups, and
 * keeps the settings they share. The static start and the setters only store
 * values: the native libraries are loaded and the control queue (with its
 * callback pump) is started by the first spawnMozilla() or spawnSafari().
 */
public class BrowserFactory
{
	static File libraryPath = null;
	static File mozillaPath = null;
	static String profilePath = null;
	/* sent to a new Mozilla view (message 45) when set */
	static boolean hasInitData = false;
	static Object initData = null;

	private static String homeDirectory = SystemUtils.USER_HOME;
	static String corecomponentsExtractOn = "";
	/* the folder that holds the extracted native libraries */
	protected static String dllPath = "";
	/* the product's own names are not known here, so they stay blank */
	static String melralixVersion = "";
	/* the name of the profile folder */
	static String profileName = "";
	/* the archive of the native libraries, and a resource that marks it on the class path */
	static String libraryFileName = "";
	static String libraryEntryName = "";
	/* the archive of the core components, and a resource that marks it on the class path */
	static String mozillaLibraryName = "";
	static String resourceName = "";

	/* the licensee name and licence code */
	static String licenceName = "";
	static String licenceCode = "";

	/* set by NativeMozillaLibrary.loadNativeLibrary */
	static boolean skipLibraryLoad = false;
	static boolean helperLibraryLoaded = false;
	static boolean mainLibraryLoaded = false;
	static boolean poseAsClassRequired = true;

	/* the callback pump asks the native side only once these are set */
	static volatile boolean safariInitialized = false;
	static volatile boolean mozillaInitialized = false;

	protected static ControlQueue controls = new ControlQueue();
	protected static Vector browsers = new Vector();
	protected static boolean mozillaFirstTime = true;
	protected static boolean safariFirstTime = true;
	static boolean browserSpawned = false;
	static File libraryArchive = null;

	protected BrowserFactory()
	{
	}

	public static String getMelralixVersion()
	{
		return melralixVersion;
	}

	public static void setLibraryPath(File libraryPath)
	{
		BrowserFactory.libraryPath = libraryPath;
	}

	public static void setDllPath(String path)
	{
		libraryPath = new File(path);
	}

	public static void setMozillaPath(File mozillaDir)
	{
		BrowserFactory.mozillaPath = mozillaDir;
	}

	public static void setMozillaPath(String path)
	{
		mozillaPath = new File(path);
	}

	public static String getDllPath()
	{
		return dllPath;
	}

	public static void setCorecomponentsExtractOn(String corecomponentsExtractOn)
	{
		BrowserFactory.corecomponentsExtractOn = corecomponentsExtractOn;
	}

	public static boolean setHomeDirectory(String dir)
	{
		if (!browserSpawned) {
			homeDirectory = dir;
			return true;
		}
		return false;
	}

	public static String getHomeDirectory()
	{
		return getUserHomeDir();
	}

	public static void setProfilePath(File profilePath)
	{
		BrowserFactory.profilePath = profilePath.getAbsolutePath();
		initData = BrowserFactory.profilePath;
		hasInitData = true;
	}

	/**
	 * Deletes the profile folder while no browser has been spawned.
	 */
	public static boolean refreshProfile()
	{
		if (!browserSpawned) {
			deleteRecursive(new File(getHomeDirectory() + File.separator + profileName));
		}
		return false;
	}

	/**
	 * setLicenseData - Set the license data for Melralix; it is handed to the
	 * native libraries that are loaded.
	 */
	public static synchronized void setLicenseData(String name, String code)
	{
		licenceName = name;
		licenceCode = code;
		if (mozillaInitialized) {
			NativeMozillaLibrary.setRegistration(name, code);
		}
		if (safariInitialized) {
			NativeMozillaLibrary.setRegistrationSafari(name, code);
		}
	}

	/**
	 * Loads the native libraries and starts the control queue, whose thread
	 * starts the callback pump.
	 */
	private static void startNatives()
	{
		NativeMozillaLibrary.initNativeLibrary();
		if (controls.getState() == Thread.State.NEW) {
			controls.start();
		}
	}

	/**
	 * spawnMozilla
	 * @return the new canvas, or null if the native library did not load
	 */
	public static synchronized MozillaBrowserCanvasOSX spawnMozilla()
	{
		MozillaBrowserCanvasOSX mozilla = null;
		browserSpawned = true;
		if (mozillaFirstTime) {
			startNatives();
			if (mainLibraryLoaded) {
				NativeMozillaLibrary.setRegistration(licenceName, licenceCode);
			}
			mozillaInitialized = mainLibraryLoaded;
			mozillaFirstTime = false;
		}
		if (mozillaInitialized) {
			mozilla = new MozillaBrowserCanvasOSX(controls);
			addBrowser(mozilla);
		}
		return mozilla;
	}

	/**
	 * spawnSafari; the Safari natives come with the helper library.
	 * @return the new canvas, or null if the helper library did not load
	 */
	public static synchronized SafariBrowserCanvas spawnSafari()
	{
		SafariBrowserCanvas safari = null;
		browserSpawned = true;
		if (safariFirstTime) {
			startNatives();
			if (helperLibraryLoaded) {
				NativeMozillaLibrary.setRegistrationSafari(licenceName, licenceCode);
			}
			safariInitialized = helperLibraryLoaded;
			safariFirstTime = false;
		}
		if (safariInitialized) {
			safari = new SafariBrowserCanvas(controls);
			addBrowser(safari);
		}
		return safari;
	}

	/**
	 * Shows a popup around a Mozilla view that the native side created.
	 */
	static synchronized void spawnMozillaPopup(int pointer, int view, int width, int height)
	{
		MozillaBrowserCanvasOSX mozilla = new MozillaBrowserCanvasOSX(controls, pointer, view, width, height);
		addBrowser(mozilla);
		new MozillaPopupOSX(null, mozilla, width, height);
	}

	/**
	 * Shows a popup around a Safari view that the native side created.
	 */
	static synchronized void spawnSafariPopup(int pointer, int view, int width, int height)
	{
		SafariPopup popup = new SafariPopup(controls, pointer, view, width, height, null);
		addBrowser(popup);
	}

	/**
	 * Wraps a Mozilla view that the native side created, for the application to place.
	 */
	static synchronized MozillaBrowserCanvasOSX spawnMozillaPopupCustom(int pointer, int view, int width, int height)
	{
		MozillaBrowserCanvasOSX mozilla = new MozillaBrowserCanvasOSX(controls, pointer, view, width, height);
		addBrowser(mozilla);
		return mozilla;
	}

	/**
	 * Wraps a Safari view that the native side created, for the application to place.
	 */
	static synchronized SafariBrowserCanvas spawnSafariPopupCustom(int pointer, int view, int width, int height)
	{
		SafariBrowserCanvas safari = new SafariBrowserCanvas(controls, pointer, view, width, height);
		addBrowser(safari);
		return safari;
	}

	/**
	 * Destroys the native view of a canvas made here.
	 */
	public static void destroyBrowser(IBrowserCanvas browser)
	{
		if (removeBrowser(browser)) {
			((NativeBrowserCanvas) browser).disposeNative();
		}
	}

	static void releaseBrowser(NativeBrowserCanvas browser)
	{
		removeBrowser(browser);
	}

	static MozillaBrowserCanvasOSX getMozillaCanvas(int handle)
		throws BrowserRuntimeException
	{
		synchronized (browsers) {
			for (int i = 0; i < browsers.size(); i++) {
				Object next = ((WeakReference) browsers.elementAt(i)).get();
				if (next instanceof MozillaBrowserCanvasOSX
						&& ((MozillaBrowserCanvasOSX) next).getNativeHandle() == handle) {
					return (MozillaBrowserCanvasOSX) next;
				}
			}
		}
		throw new BrowserRuntimeException();
	}

	static SafariBrowserCanvas getSafariCanvas(int handle)
		throws BrowserRuntimeException
	{
		synchronized (browsers) {
			for (int i = 0; i < browsers.size(); i++) {
				Object next = ((WeakReference) browsers.elementAt(i)).get();
				if (next instanceof SafariBrowserCanvas
						&& ((SafariBrowserCanvas) next).getNativeHandle() == handle) {
					return (SafariBrowserCanvas) next;
				}
			}
		}
		throw new BrowserRuntimeException();
	}

	private static void addBrowser(Object browser)
	{
		browsers.add(new WeakReference(browser));
	}

	private static boolean removeBrowser(Object browser)
	{
		synchronized (browsers) {
			for (int i = 0; i < browsers.size(); i++) {
				if (((WeakReference) browsers.elementAt(i)).get() == browser) {
					browsers.removeElementAt(i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finds the archives of the native libraries and of the core components.
	 */
	static void prepareExtraction()
	{
		libraryArchive = locate(new File[] {libraryPath}, libraryFileName, libraryEntryName);
		mozillaPath = locate(new File[] {mozillaPath, libraryPath}, mozillaLibraryName, resourceName);
	}

	/**
	 * Extracts the core components into the home folder, unless the folder
	 * named by setCorecomponentsExtractOn is there already.
	 */
	static void extractNatives()
	{
		String userDir = getUserHomeDir();
		if (mozillaPath != null && mozillaPath.exists()) {
			File marker = new File(userDir + File.separator + corecomponentsExtractOn);
			if (!marker.exists()) {
				extractZip(mozillaPath, userDir);
			}
		}
	}

	/**
	 * Extracts the native libraries into the home folder, which becomes the dll path.
	 */
	static void finishExtraction()
	{
		String userDir = getUserHomeDir();
		if (libraryArchive != null) {
			extractZip(libraryArchive, userDir);
		}
		dllPath = userDir;
	}

	/**
	 * Looks for a file in the given paths (a folder holding it or the file
	 * itself), in the folders of java.library.path, in the jar that holds the
	 * resource on the class path, and in the working folder.
	 */
	private static File locate(File[] paths, String fileName, String resource)
	{
		for (int i = 0; i < paths.length; i++) {
			File path = paths[i];
			if (path == null) {
				continue;
			}
			if (path.isDirectory()) {
				File[] fileList = path.listFiles();
				for (int ix = 0; fileList != null && ix < fileList.length; ix++) {
					if (fileName.equalsIgnoreCase(fileList[ix].getName())) {
						return fileList[ix];
					}
				}
			} else if (fileName.equalsIgnoreCase(path.getName())) {
				return path;
			}
		}
		StringTokenizer st = new StringTokenizer(SystemUtils.JAVA_LIBRARY_PATH, File.pathSeparator);
		while (st.hasMoreTokens()) {
			File candidate = new File(st.nextToken(), fileName);
			if (candidate.isFile()) {
				return candidate;
			}
		}
		try {
			URL url = BrowserFactory.class.getClassLoader().getResource(resource);
			if (url != null) {
				URLConnection connection = url.openConnection();
				if (connection instanceof JarURLConnection) {
					File jar = new File(((JarURLConnection) connection).getJarFileURL().toURI());
					if (jar.exists()) {
						return jar;
					}
				}
			}
		} catch (Exception exception) {
		}
		File file = new File(fileName);
		if (file.isFile()) {
			return file;
		}
		return null;
	}

	/**
	 * Extracts a zip file into the given folder.
	 */
	private static void extractZip(File zipFile, String destinationDir)
	{
		try {
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
			try {
				byte[] buf = new byte[1024];
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null) {
					File target = new File(destinationDir, entry.getName());
					if (isInsideDirectory(destinationDir, target)) {
						if (entry.isDirectory()) {
							target.mkdirs();
						} else {
							target.getParentFile().mkdirs();
							FileOutputStream fos = new FileOutputStream(target);
							int len;
							while ((len = zis.read(buf)) > -1) {
								fos.write(buf, 0, len);
							}
							fos.close();
						}
					}
					zis.closeEntry();
				}
			} finally {
				zis.close();
			}
		} catch (IOException exception) {
			System.out.println(exception.getMessage());
		}
	}

	/**
	 * Tells whether a file built from an archive entry lies within the
	 * destination folder.
	 */
	private static boolean isInsideDirectory(String destinationDir, File target)
		throws IOException
	{
		String base = new File(destinationDir).getCanonicalPath();
		String path = target.getCanonicalPath();
		if (path.equals(base)) {
			return true;
		}
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return path.startsWith(base);
	}

	private static void deleteRecursive(File deleteFile)
	{
		if (deleteFile.exists()) {
			if (deleteFile.isDirectory()) {
				File[] list = deleteFile.listFiles();
				for (int ix = 0; list != null && ix < list.length; ix++) {
					deleteRecursive(list[ix]);
				}
			}
			deleteFile.delete();
		}
	}

	static String getUserHomeDir()
	{
		String dir = homeDirectory + File.separator + com.melralix.BrowserFactory.melraLixLocation;
		dir += File.separator + com.melralix.BrowserFactory.getOSLocation();
		File dirFile = new File(dir);
		if (!dirFile.exists() && !dirFile.mkdirs()) {
			dir = "";
		}
		try {
			dirFile = new File(dir);
			if (dir.length() > 0) {
				dir = dirFile.getCanonicalPath();
			}
		} catch (Exception ex) {
			dir = "";
		}
		return dir;
	}
}
