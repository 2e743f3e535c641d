/*
 * Finds, unpacks and prepares the native pieces of an embedded Mozilla browser on Linux, and
 * creates browser canvases that all share one ControlQueue. The first spawn call schedules an
 * InitNativeLibraryTask, starts the queue and waits for that task's result. If mozillaReady is
 * then true, it also queues the licence data and a ProcessEventsTask, and it clears
 * mozillaFirstTime so later spawns skip this setup. Each canvas is held by a WeakReference in
 * browsers and counted in count: SetFlagTask(false) is queued when the count leaves zero, and
 * SetFlagTask(true) when releaseBrowser drops it below one. The other static methods search for
 * native files, unpack zip archives into a per-user directory, and remove what an earlier unpack
 * recorded.
 */
package com.melralix.linux;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.IMozillaBrowserCanvas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.SystemUtils;

/**
 * Holds only static state, and the constructor is protected, so callers use the static methods.
 * All spawn methods synchronize on this class, as do findBrowser, releaseBrowser and
 * setLicenseData.
 */
public class BrowserFactory 
{

	/**
	 * Searched first for the native library by locateAndExtractLibrary, and by locateMozillaPath
	 * as a fallback. It may name a directory, whose entries are scanned, or a single file, whose
	 * name is compared. Null skips this step.
	 */
	static File libraryPath = null;
	/**
	 * Starts as whatever the caller set, then locateMozillaPath replaces it with the matching file
	 * or null. extractNatives treats it as the archive to unpack.
	 */
	static File mozillaPath = null;
	/**
	 * Set together with profilePathSet by setProfilePath.
	 */
	static String profilePath = null;
	static boolean profilePathSet = false;
	/**
	 * When true, deleteFileAt deletes even after the first spawn has finished.
	 */
	static boolean forceRefresh = false;
	/**
	 * spawnMozilla reads this after the init task completes; while it is false, spawnMozilla
	 * creates no canvas and returns null.
	 */
	static boolean mozillaReady = false;
	static String melralixVersion = decode(""); 

	/**
	 * Base of every per-user path built by getUserHomeDir. It defaults to the user's home, and
	 * setHomeDirectory can change it only before the first spawn.
	 */
	private static String homeDirectory = SystemUtils.USER_HOME;
	/**
	 * extractNatives checks for a directory of this name under the user directory; if it exists,
	 * extraction is skipped.
	 */
	static String corecomponentsExtractOn = "";
	/* the path to the folder where the dll is located */
	protected static  String dllPath = new String();
	/* the name of the dll to load */
	static String dllName = decode("");
	/* the name of the firefox profile */
	static String profileName = decode("");
	static boolean initialized = false;
	static boolean libraryLoaded = false;
	/* the licensee name */
	static  String licenceName = "";
	/* the license code */
	static  String licenceCode = "";
	/**
	 * Appended to a fixed prefix to form the class-loader resource that locateMozillaPath looks
	 * up.
	 */
	static String resourceName = "";
	/* the name of the library */
	static String mozillaLibraryName = decode("");
	/**
	 * Matched against zip entry names by extractZipLibrary, which also appends a numeric suffix to
	 * it. cleanupProfile deletes the file of this name.
	 */
	static String libraryEntryName = decode("");
	/**
	 * Copies libraryEntryName's value at field initialization, before the static block below can
	 * change either one. cleanupProfile uses it for core-components profiles.
	 */
	static String alternateEntryName = libraryEntryName;
	/**
	 * Compared case-insensitively with candidate file names by locateAndExtractLibrary.
	 */
	static String libraryFileName = decode("");

	static {
		// Runs after the field initializers above, so on Solaris its assignments replace the
		// default names and version.
		corecomponentsExtractOn = decode("");
		resourceName = decode("");
		if (com.melralix.BrowserFactory.getPlatform() == com.melralix.BrowserFactory.PLATFORM_SOLARIS) {
			mozillaLibraryName = decode("");
			libraryEntryName = decode("");
			alternateEntryName = decode("");
			libraryFileName = decode("");
			melralixVersion = decode("");
			corecomponentsExtractOn = decode("");
			resourceName = decode("");
		}
	}	

	/**
	 * The single queue shared by every canvas this class creates; every task scheduled here goes
	 * to it.
	 */
	protected static ControlQueue controls;
	/**
	 * Weak references let a canvas be collected while it is still listed; findBrowser skips
	 * entries whose referent is gone.
	 */
	protected static Vector browsers;
	/**
	 * Number of spawned canvases not yet released. It rises in the spawn methods and falls in
	 * releaseBrowser.
	 */
	protected static int count;

	/**
	 * True until the first spawn runs initialization. It also decides whether setLicenseData
	 * stores or schedules, whether setHomeDirectory is accepted, and whether deleteFileAt deletes.
	 */
	protected static boolean mozillaFirstTime;
	protected static boolean ieFirstTime;
	static boolean spawnedFlag =false;
	
	static {
		// Runs after the static block above, since static initializers execute in textual order.
		controls = new ControlQueue();
		browsers = new Vector();
		count = 0;
		mozillaFirstTime = true;
		ieFirstTime = true;
	}
	
	/**
	 * setLibraryPath - Sets the path to the Mozilla native library.
	 *
	 * @param libraryPath - File object representing the path to
	 *  Mozilla shared native library.
	 */
	public static void setLibraryPath(File libraryPath) 
	{
		BrowserFactory.libraryPath = libraryPath;
	}

	/**
	 * setMozillaPath - Sets the path to the Mozilla core components.
	 *
	 * @param mozillaDir - File object representing Mozilla
	 *  core components directory.
	 */
	public static void setMozillaPath(File mozillaDir) 
	{
		BrowserFactory.mozillaPath = mozillaDir;
	}

	/**
	 * Returns the melralix version 
	 * @return String
	 */
	public static String getMelralixVersion()
	{
		return melralixVersion;
	}

	/**
	 * setDllPath
	 * @param path String
	 */
	public static void setDllPath(String path)
	{
		// Sets libraryPath, not dllPath. getDllPath keeps returning dllPath, which only
		// locateAndExtractLibrary assigns.
		libraryPath = new File(path);
	}
	/**
	 * setMozillaPath
	 * @param path String
	 */
	public static void setMozillaPath(String path)
	{
		mozillaPath = new File(path);
	}
	/**
	 * getDllPath
	 * @return String
	 */
	public static String getDllPath()
	{
		// Empty until locateAndExtractLibrary runs, because dllPath starts as a new empty String.
		return dllPath;
	}


	/**
	 * deleteFileAt
	 * @param name String
	 */
	private static boolean  deleteFileAt(String name) {
		// Deletes only before the first spawn or when forceRefresh is set. The result says whether
		// deletion was attempted, not whether it succeeded, since deleteRecursive reports nothing.
		boolean refreshed = false;
		if (mozillaFirstTime || forceRefresh) {
			deleteRecursive(new File(name));
			refreshed = true;
		}
		return refreshed;
	}

	/**
	 * refreshProfile
	 */
	public static boolean refreshProfile() {
		boolean refreshed = false;
		// getHomeDirectory goes through getUserHomeDir, so this call also creates the per-user
		// directory if it is missing.
		refreshed = deleteFileAt(getHomeDirectory() + File.separator + profileName);
		return refreshed;
	}

	/**
	 * stopControlsQueue - Shuts down the internal native thread if it's
	 * running. It blocks until it safely shuts down.
	 */
	public static void stopControlsQueue()
	{
		// Blocks on results.get() until the queue has handled the stop request.
		ResultHolder results = new ResultHolder();
		controls.stopControlQueue(results);
		results.get();
	}

	protected BrowserFactory() 
	{

	}
	
	public static void destroyBrowser(IBrowserCanvas browser){
		
		// Any other IBrowserCanvas is ignored. This does not change count; releaseBrowser does
		// that.
		if( browser instanceof MozillaBrowserCanvas ){
			((MozillaBrowserCanvas) browser).destroy();
		}
	}


	/**
	 * spawnMozilla
	 * @return IMozillaBrowser
	 */
	public static synchronized IMozillaBrowserCanvas spawnMozilla() 
	{
		IMozillaBrowserCanvas mozilla = null;
		// The init task is scheduled before the queue starts, so it is the first task the queue
		// receives. getResult waits for it, and mozillaReady is read only after it finishes. The
		// method is synchronized, so two concurrent first calls cannot both initialize.
		if(mozillaFirstTime) {
			ResultTask task = new InitNativeLibraryTask(null);
			controls.schedule(task);
			controls.start();
			task.getResult();
			if(mozillaReady){
				controls.schedule(new SetLicenceData(null, licenceName, licenceCode));
				controls.schedule(new ProcessEventsTask());
			}
			
			// Cleared even when mozillaReady stayed false, so a failed initialization is not
			// retried; later calls simply return null.
			mozillaFirstTime = false;
		}
		if(mozillaReady) {
			mozilla = new MozillaBrowserCanvas(controls);
			WeakReference browser = new WeakReference(mozilla);
			browsers.add(browser);
			
			// Worked example: with count at 0, the first canvas schedules SetFlagTask(false) and
			// count becomes 1; a second spawn sees 1 and schedules nothing.
			if(count < 1) {
				controls.schedule(new SetFlagTask(false));
			}
			count++;
		}

		return mozilla;
	}

	/**
	 * spawnMozillaPopup
	 * @param mozillaParent MozillaBrowser
	 * @return IMozillaBrowser
	 */
	public static synchronized MozillaPopupLinux spawnMozillaPopup(MozillaBrowserCanvas 
			mozillaParent) 
	{
		MozillaPopupLinux mozilla = null;
		// Unlike spawnMozilla, this path queues licence data and event processing without checking
		// mozillaReady, and it always builds a popup.
		if(mozillaFirstTime) {
			ResultTask task = new InitNativeLibraryTask(null);
			controls.schedule(task);
			controls.start();
			task.getResult();
			controls.schedule(new SetLicenceData(null, licenceName, licenceCode));
			controls.schedule(new ProcessEventsTask());
			mozillaFirstTime = false;
		}
		mozilla = new MozillaPopupLinux(controls, mozillaParent);
			WeakReference browser = new WeakReference(mozilla);
			browsers.add(browser);
			if(count < 1) {
				controls.schedule(new SetFlagTask(false));
			}
			count++;

		return mozilla;
	}
	static synchronized MozillaPopupLinux spawnDefaultMozillaPopup() 
	{
		MozillaPopupLinux mozilla = null;
		if(mozillaFirstTime) {
			ResultTask task = new InitNativeLibraryTask(null);
			controls.schedule(task);
			controls.start();
			task.getResult();
			controls.schedule(new SetLicenceData(null, licenceName, licenceCode));
			controls.schedule(new ProcessEventsTask());
			mozillaFirstTime = false;
		}
		// Built with the integer 1 instead of a parent canvas; the rest matches spawnMozillaPopup.
		mozilla = new MozillaPopupLinux(controls, 1);
			WeakReference browser = new WeakReference(mozilla);
			browsers.add(browser);
			
			if(count < 1) {
				controls.schedule(new SetFlagTask(false));
			}
			count++;

		return mozilla;
	}
	
	/**
	 * setLicenseData - Set the license data for Melralix. 
	 * @param name the name of the licensee.
	 * @param code the license code.
	 */
	public static synchronized void setLicenseData(String name, String code) {
		// Before the first spawn, the values are stored so the first spawn can send them. When
		// MozillaBrowserCanvas.scratchFlag is zero the method returns at that point; otherwise it
		// falls through and schedules them at once as well. After the first spawn it always
		// schedules directly.
		if (mozillaFirstTime) {
			licenceName = name;
			licenceCode = code;
			if (MozillaBrowserCanvas.scratchFlag == 0) {
				return;
			}
		}
		controls.schedule(new SetLicenceData(null, name, code));

	}
	
	/**
	 * spawnInternetExplorer
	 * @return IInterenetExplorer
	 */
	public static synchronized IIEBrowserCanvas spawnInternetExplorer() 
	{
		// Returns null on this platform; the only effect is clearing ieFirstTime.
		ieFirstTime = false;
	
		return null;
	}

	/**
	 * findBrowser
	 * @param id int
	 * @return MozillaBrowser
	 */
	static synchronized MozillaBrowserCanvas findBrowser(int id) 
		throws BrowserException 
	{
		// Linear search of browsers for a live canvas whose getPointer2() equals id. It skips
		// cleared references and throws BrowserException when nothing matches.
		MozillaBrowserCanvas target = null;
		
		for(int i = 0; target == null && i < browsers.size(); i++) {
			MozillaBrowserCanvas nextBrowser = 
				(MozillaBrowserCanvas) ((WeakReference) browsers.elementAt(i)).get();

			if(nextBrowser != null 
					&& nextBrowser.getPointer2() == id) {
				target = nextBrowser;
			}
			if (MozillaBrowserCanvas.scratchFlag != 0) break;
		}

		if(target == null) {
			throw new BrowserException();
		} else {
			return target;
		}
	}

	/**
	 * extractZip
	 * @param zipFileName String
	 * @param destinationDir String
	 * @param reg boolean
	 */
	public static void extractZip(String zipFileName, String destinationDir, boolean reg)
	{
		// Unpacks every entry whose resolved path lies inside destinationDir and skips any entry
		// that resolves outside it. When reg is true, it also writes a registry of the files and
		// directories it created, which cleanupProfile later reads back.
		int ifb = MozillaBrowserCanvas.scratchFlag;
		try {
			Vector fileList = new Vector();
			Vector dirList = new Vector();
			FileInputStream fis = new FileInputStream(zipFileName);
			ZipInputStream zis = new ZipInputStream(fis);

			while(true) {
				ZipEntry entry = zis.getNextEntry();

				if(entry == null) {
					break;
				}
				String nextFileName = entry.getName();
				String filename = 
					destinationDir + File.separator + nextFileName;

				entryDone: {
					if( filename.indexOf(decode("")) == -1
							&& isInsideDirectory(destinationDir, filename)){
						
						if(entry.isDirectory()) {
							File newDir = new File(filename);
							// mkdirs returns false when the directory already exists, so only
							// directories created here are recorded, and a later cleanup removes
							// only those.
							boolean dirs = newDir.mkdirs();

							if(dirs) {
								dirList.add(newDir.getCanonicalPath());
							}

							// directories need no file to be written
							if (ifb == 0) break entryDone;
						}

						int ix = 0;
						// read returns -1 at the end of the current entry, not the end of the
						// archive, so each entry is copied separately.
						byte[] buf = new byte[1024];
						int len = 0;
						FileOutputStream fos = 
							new FileOutputStream(filename);

						try {
							while((len = zis.read(buf)) > -1) {
								fos.write(buf, 0, len);
								if (ifb != 0) break;
							}
						} finally {
							// Closing in finally releases the output file even when a write
							// throws.
							fos.close();
						}
						File newFile = new File(filename);
						fileList.add(newFile.getCanonicalPath());
					}
				}
				// Moves the stream past the current entry whether or not it was written.
				zis.closeEntry();
				if (ifb != 0) break;
			}

			zis.close();
			fis.close();

			// The registry holds a header line, the created files, a second header line, then the
			// created directories. cleanupProfile switches mode on those two headers.
			if(reg) { // Write the zip registry to maintain stuff we created!
				String filename = destinationDir + File.separator + decode("") + File.separator 
					+ decode("");
				File listFile = new File(filename);
				PrintStream listOut = new PrintStream(new FileOutputStream(listFile));
				listOut.println(decode(""));
				
				for(int ix = 0; ix < fileList.size(); ix++) {
					String line = (String)fileList.elementAt(ix);
					listOut.println(line);
					if (ifb != 0) break;
				}

				listOut.println(decode(""));
				
				for(int ix = 0; ix < dirList.size(); ix++) {
					String line = (String) dirList.elementAt(ix);
					listOut.println(line);
					if (ifb != 0) break;
				}

				listOut.close();
			}
		} catch (IOException exception) {
			// Any I/O failure ends extraction with only the message printed. Files already written
			// stay on disk, and no registry is written.
			System.out.println(exception.getMessage());
		}
	}

	/**
	 * extractZipLibrary - Extracts the native library entry under a
	 * file name that is not in use yet.
	 * @param zipFileName String
	 * @param destinationDir String
	 */
	public static void extractZipLibrary(String zipFileName, 
			String destinationDir)
	{
		// Copies only the entries whose path contains libraryEntryName. Each one gets the smallest
		// numeric suffix not already in use, so a library that is still loaded is never
		// overwritten.
		int ifb = MozillaBrowserCanvas.scratchFlag;

		try {
			Vector fileList = new Vector();
			Vector dirList = new Vector();
			FileInputStream fis = new FileInputStream(zipFileName);
			ZipInputStream zis = new ZipInputStream(fis);

			while(true) {
				ZipEntry entry = zis.getNextEntry();

				if(entry == null) {
					break;
				}
				String nextFileName = entry.getName();
				String filename = 
					destinationDir + File.separator + nextFileName;
				if( filename.indexOf(libraryEntryName) != -1
						&& isInsideDirectory(destinationDir, filename)){
					// Worked example: if name0 and name1 exist, the loop stops at 2 and writes
					// name2. It then appends 2 to libraryEntryName, so later lookups use the
					// suffixed name.
					int uniqueCount=0;	
					File newFile = new File(filename+uniqueCount);
					while(newFile.exists()){
						uniqueCount++;
						newFile = new File(filename+uniqueCount);
						if (ifb != 0) break;
					}
					
					String temp = filename+uniqueCount;
					BrowserFactory.libraryEntryName+=uniqueCount;
					newFile.createNewFile();
					// The copy is removed when the JVM exits, so each run extracts a fresh one.
					newFile.deleteOnExit();
					int ix = 0;
					byte[] buf = new byte[1024];
					int len = 0;
					FileOutputStream fos = 
						new FileOutputStream(newFile);

					try {
						while((len = zis.read(buf)) > -1) {
							fos.write(buf, 0, len);
							if (ifb != 0) break;
						}
					} finally {
						fos.close();
					}
				}
				zis.closeEntry();

				if (ifb != 0) break;
			}

			zis.close();
			fis.close();
			
		} catch (IOException exception) {
			System.out.println(exception.getMessage());
		}
	}

	/**
	 * Tells whether a path built from an archive entry lies within
	 * the destination directory.
	 * @param destinationDir String
	 * @param filename String
	 */
	private static boolean isInsideDirectory(String destinationDir, String filename)
		throws IOException
	{
		// Canonical paths resolve ".." and symbolic links before the comparison. Adding a trailing
		// separator to the base stops a sibling such as /a/bc from matching a base of /a/b.
		String base = new File(destinationDir + File.separator).getCanonicalPath();
		String target = new File(filename).getCanonicalPath();
		if (target.equals(base)) {
			return true;
		}
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return target.startsWith(base);
	}

	/**
	 * Removes the files and directories recorded by an earlier
	 * extraction, logging the progress to a marker file.
	 * @param location String
	 * @param corelocation String
	 * @param corecomponentsProfile boolean
	 */
	private static void cleanupProfile(String location, String corelocation,
			boolean corecomponentsProfile)
	{
		// Removes what extractZip recorded under location/corelocation, logging each step to a
		// marker file under location. For a core-components profile, an existing marker file skips
		// the work; since the marker is written on every run, that cleanup happens at most once.
		int ifb = MozillaBrowserCanvas.scratchFlag;

		String filename = location + File.separator + corelocation;
		int retries=0;
		Stack stack = new Stack();
		File file = new File(filename);
		if(file.exists() && file.isDirectory()) {
			File markerFile = new File(location + File.separator + decode(""));
			if(!corecomponentsProfile || (corecomponentsProfile && !markerFile.exists()) ) {
				try {
					if(corecomponentsProfile){
						String temp = location + File.separator;
						if(com.melralix.BrowserFactory.getPlatform()== com.melralix.BrowserFactory.PLATFORM_WINDOWS){
							temp += decode("") + File.separator + decode("") + File.separator;
						}
						// The profile is also cleared here, but deleteFileAt acts only before the
						// first spawn or when forceRefresh is set.
						deleteFileAt(temp + profileName);
					}
					PrintStream out = new PrintStream(new FileOutputStream(markerFile));
					out.println(decode(""));
					File recordList = new File(filename + File.separator + 
							decode(""));

					if(recordList.exists()) {
						BufferedReader in = null;
						boolean list = false;
						int ix = 0;
						String shortLine = null;
						try {
							in = new BufferedReader(new FileReader(recordList));
						
							// The two header lines switch between file mode, where each line is
							// deleted at once, and directory mode, where each line is saved for
							// later.
							while ((shortLine = in.readLine()) != null) {
								if(decode("")
									.equals(shortLine)) {
									list = false;
									if (ifb == 0)  continue;
								}
								if(decode("")
									.equals(shortLine)) {
									list = true;
									if (ifb == 0)  continue;
								}
								try {
									if(!list) {
										out.println(decode("")  + 
												shortLine);
										File newFile = new File(shortLine);

										// A file that cannot be deleted now is marked for deletion
										// at JVM exit instead.
										if(!newFile.delete() || newFile.exists()) {
											out.println(decode(""));
											newFile.deleteOnExit();
										}
									} else {
										// Directories are deferred until all files are gone,
										// because a directory can be deleted only when empty.
										stack.push(shortLine);
										if (ifb != 0)  break;
									}
								} catch (Exception exception) {
									out.println(decode("") 
											+ shortLine);
								}
								if (ifb != 0)  break;
							}

							in.close();
							recordList.delete();
							String rec1 = filename + File.separator + 
								decode("") 
								+ File.separator + decode(""); 
							File newFile1 = new File(rec1);
							
							if(newFile1.exists()) {
								out.println(decode("") + rec1);
								if(!newFile1.delete() || newFile1.exists()) {
									out.println(decode(""));
									newFile1.deleteOnExit();
								}
							}
							
							String rec2 = filename + File.separator + 
								decode("") 
								+ File.separator + decode(""); 
							File newFile2 = new File(rec2);
							
							if(newFile2.exists()) {
								out.println(decode("") + rec2);
								if(!newFile2.delete() || newFile2.exists()) {
									out.println(decode(""));
									newFile2.deleteOnExit();
								}
							}
							retries = 0;

							// directories are retried until they are empty
							while((stack.size() > 0) && retries < 500) {
								shortLine = (String) stack.pop();
								out.println(decode("") + shortLine);
								File dirFile = new File(shortLine);
							
								if(dirFile.exists()) {
									if(!dirFile.delete() || dirFile.exists()) {
										stack.add(0, shortLine);
										out.println(decode(""));
										retries++;
									}
								}
								if (ifb != 0) break;
							}
							// Core-components profiles use the name captured at field
							// initialization; the others use the current libraryEntryName, which
							// extractZipLibrary may have suffixed.
							String entryName = libraryEntryName;
							
							if(corecomponentsProfile){
								entryName = alternateEntryName;
							}
							
							String entryPath = location + File.separator + entryName;
							File entryFile = new File(entryPath);
							
							if(entryFile.exists()) {
								out.println(decode("") + entryPath);
								if(!entryFile.delete() || entryFile.exists()) {
									out.println(decode(""));
									entryFile.deleteOnExit();
								}
							}
							
						} catch (IOException exception3) {
							out.println(decode(""));
						}
					} else {
						// With no registry, the whole directory is deleted recursively.
						out.println(decode("") + filename + 
								decode(""));
						deleteRecursive(file);
					}

					out.close();
				} catch (FileNotFoundException exception2) {
				}
			}
		}
	}

	/**
	 * extractNatives - Extracts the core components if required.
	 */
	public static void extractNatives() {
		// Works only when mozillaPath names an existing file. Old locations are cleaned before
		// extraction, so the new registry written by extractZip is not removed by the cleanup.
		String userDir = getUserHomeDir();
		File source = mozillaPath;
	
		if((source != null) && source.exists()) {
			try {
				String filename = userDir + File.separator + 
					decode("") + File.separator + 
						corecomponentsExtractOn;
				File extractDir = new File(filename);
				if(!extractDir.exists()) {
					cleanupProfile(getJavaHomeSubdir(), com.melralix.BrowserFactory.oldCoreComponentsLocation, true);
					cleanupProfile(userDir, decode(""), false);
					extractZip(source.getCanonicalPath(), userDir, true);
				} 
			} catch (IOException exception) {
			}
		}
	}

	/**
	 * deleteRecursive
	 * @param deleteFile File
	 */
	private static void deleteRecursive(File deleteFile)
	{
		// Deletes children before their parent, because File.delete fails on a non-empty
		// directory. listFiles returns null on an I/O error, and in that case only the directory
		// itself is tried.
		int ifb = MozillaBrowserCanvas.scratchFlag;
		if(deleteFile.exists()) {
			if(deleteFile.isDirectory()) {
				File []list = deleteFile.listFiles();

				if(list != null) {
					for(int ix = 0; ix < list.length; ix++) {
						deleteRecursive(list[ix]);
						if (ifb != 0) break;
					}
				}
			}

			String path = decode("");

			try {
				path = deleteFile.getCanonicalPath();
			} catch (IOException exception) {
			}
			deleteFile.delete();
		}
	}

	static synchronized void releaseBrowser(MozillaBrowserCanvas browser) 
	{
		// Does not remove the canvas from browsers; its weak reference clears once the canvas is
		// collected. When the count drops below one, SetFlagTask(true) reverses the
		// SetFlagTask(false) queued at the first spawn.
		count--;

		if(count < 1) {
			controls.schedule(new SetFlagTask(true));
		}}

	/**
	 * blockMouseInput - Used to indicate that the application is
	 * involved in a modal dialog interaction. Prevents the cursor
	 * from manipulating pages when doing modal dialogs.
	 * @param flag is the new value for the mouse input control.
	 * This has no function in Linux. 
	 */
	public static void blockMouseInput(boolean flag)
	{
		return;
	}
	
	/**
	 * Sets the name of the directory where the Core components are 
	 * extracted to.
	 */
	public static void setCorecomponentsExtractOn(String corecomponentsExtractOn){
		BrowserFactory.corecomponentsExtractOn = corecomponentsExtractOn;
	}

	/**
	 * Builds homeDirectory/location/osLocation and creates it if missing. It returns an empty
	 * string when creation or canonicalization fails, so callers must handle "".
	 */
	protected static String getUserHomeDir(){
		String melralixLocation = com.melralix.BrowserFactory.melraLixLocation;
		String osLocation = com.melralix.BrowserFactory.getOSLocation();
		String dir = homeDirectory + File.separator + melralixLocation;
		dir += File.separator + osLocation;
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

	public static boolean setHomeDirectory(String dir){
		boolean ret = false;
		// Refused once the first spawn has run, because the user directory has already been used
		// by then.
		if(mozillaFirstTime){
			homeDirectory = dir;

			ret = true;
		}
		return ret;
	}

	/**
	 * 
	 * @param file
	 */
	public static boolean setHomeDirectory(File file){
		boolean ret = false;
		if(mozillaFirstTime){
			try{
				// Canonicalizes the path; on an IOException the home directory stays unchanged and
				// false is returned.
				homeDirectory = file.getCanonicalPath();
				ret = true;
			} catch (IOException ioe) {
			}
		}
		return ret;
	}

	public static String getHomeDirectory(){
		return getUserHomeDir();
	}

	public static void setProfilePath(File profilePath){
		// Stores the absolute path, which is not canonicalized.
		BrowserFactory.profilePath = profilePath.getAbsolutePath();
		profilePathSet = true;
	}

	private static String getJavaHomeSubdir(){
		String javaHome = SystemUtils.JAVA_HOME;
		// Location under the Java installation whose old core components extractNatives cleans up.
		return javaHome + File.separator + decode(""); 
	}
	
	/**
	 * Lazily set to BrowserFactory.class. If assigned beforehand, that class's loader is used for
	 * the resource lookups instead.
	 */
	static Class anchorClass = null;

	/**
	 * locateAndExtractLibrary
	 */
	static void locateAndExtractLibrary()
	{
		// Search order: libraryPath as a directory or a file, then each java.library.path entry,
		// then a class-loader resource, then libraryFile relative to the working directory. The
		// first hit stops the search and is unpacked into the user directory.
		int ifb = MozillaBrowserCanvas.scratchFlag;
		Class clazz = null;
		File found = null;
		int finished = 0;
		String libraryEntry = libraryEntryName;
		String libraryFile = libraryFileName;
		String jLibPath = SystemUtils.JAVA_LIBRARY_PATH;
		String breaks = File.pathSeparator;
		String tmpPath = getUserHomeDir();
		if (libraryPath != null) {
			if(libraryPath.isDirectory()) {
				File[] fileList = libraryPath.listFiles();
				
				for(int ix = 0; ix < fileList.length; ix++) {
					if(libraryFile.equalsIgnoreCase(
							fileList[ix].getName())) {
						found = fileList[ix];
						finished = 1;
						break;
					}
				}
			} else {
				if(libraryFile.equalsIgnoreCase(libraryPath.getName())) {
					found = libraryPath;
					finished = 1;
				}
			}
		}
		if (finished == 0) {
			// Each path entry is matched by its own name, not by the files it contains.
			StringTokenizer st = new StringTokenizer(jLibPath, breaks);
			
			if(st != null) {
				while(st.hasMoreTokens() && finished == 0) {
					String token = st.nextToken();
					File tokenFile = new File(token);

					if(tokenFile.exists()) {
						if(libraryFile.equalsIgnoreCase(
								tokenFile.getName())) {
							found = tokenFile;
							finished = 1;
						}
					}
					if (ifb != 0) break;
				}
			}
		}

		// If we did not find the library, try to locate it through the
		// class loader.
		if (finished == 0) {
			ClassLoader loader = null;
			if (clazz == null )
				clazz = anchorClass==null ? (anchorClass = BrowserFactory.class) : anchorClass;
			loader = clazz.getClassLoader();
			// The resource URL's file part is URL-decoded and trimmed to an archive path; it is
			// used only if that file exists on disk.
			URL url = loader.getResource(libraryEntry);
			if(url != null) {
				String filename = URLDecoder.decode(url.getFile());
				if(filename.length() > 10) {
					int zipEnd = filename.lastIndexOf("");
					
					if(zipEnd > 5) {
						String libzip = filename.substring(5, zipEnd);
						File libFile = new File(libzip);

						if(libFile.exists()) {
							found = libFile;
							finished = 1;
						}
					}
				}
			}
		}	
		//If we still havent found the library, just try the default location...
		if (finished == 0) {
			// Resolved against the process's working directory.
			File libFile = new File (libraryFile);			
			if (libFile.exists()) {
				found = libFile;
				finished = 1;
			}
		}
		
		if(finished != 0) {
			try {
				// This copies the library to any folder required
				extractZipLibrary(found.getCanonicalPath(), tmpPath);
			} catch(IOException exception) {
			}
		}
		// Set even when nothing was found, so the path points at the per-user directory in either
		// case.
		BrowserFactory.dllPath=tmpPath;
	}

	/**
	 * locateMozillaPath
	 */
	static void locateMozillaPath()
	{
		// Same search as locateAndExtractLibrary, with mozillaPath tried first and libraryPath
		// second. The result replaces mozillaPath, set to null when nothing matches, and nothing
		// is extracted here.
		int ifb = MozillaBrowserCanvas.scratchFlag;
		Class clazz = null;
		File found = null;
		int finished = 0;
		String mozlibrary = mozillaLibraryName;
		String jLibPath = SystemUtils.JAVA_LIBRARY_PATH;
		String breaks = File.pathSeparator;
		String tmpPath=getUserHomeDir();
		if (mozillaPath != null){
			if(mozillaPath.isDirectory()) {
				File[] fileList = mozillaPath.listFiles();
				
				for(int ix = 0; ix < fileList.length; ix++) {
					if(mozlibrary.equalsIgnoreCase(
							fileList[ix].getName())) {
						found = fileList[ix];
						finished = 1;
						break;
					}
				}
			} else {
				if(mozlibrary.equalsIgnoreCase(mozillaPath.getName())) {
					found = mozillaPath;
					finished = 1;
				}
			}
		}
		if (finished==0 && libraryPath!=null){
			if(libraryPath.isDirectory()) {
				File[] fileList = libraryPath.listFiles();
				
				for(int ix = 0; ix < fileList.length; ix++) {
					if(mozlibrary.equalsIgnoreCase(
							fileList[ix].getName())) {
						found = fileList[ix];
						finished = 1;
						break;
					}
				}
			} else {
				if(mozlibrary.equalsIgnoreCase(libraryPath.getName())) {
					found = libraryPath;
					finished = 1;
				}
			}
		}
		if(finished == 0) {
			StringTokenizer st = new StringTokenizer(jLibPath, breaks);
			
			if(st != null) {
				while(st.hasMoreTokens() && finished == 0) {
					String token = st.nextToken();
					File tokenFile = new File(token);

					if(tokenFile.exists()) {
						if(mozlibrary.equalsIgnoreCase(
								tokenFile.getName())) {
							found = tokenFile;
							finished = 1;
						}
					}
					if (ifb != 0) break;
				}
			}
		}

		// If we did not find the library, try to locate it through the
		// class loader.
		if (finished == 0) {
			ClassLoader loader = null;
			if (clazz == null )
				clazz = anchorClass==null ? (anchorClass = BrowserFactory.class) : anchorClass;
			loader = clazz.getClassLoader();
			String rootname = decode("");
			rootname+=resourceName;
			URL url = loader.getResource(rootname);
			if(url != null) {
				String filename = URLDecoder.decode(url.getFile());
				if(filename.length() > 10) {
					int zipEnd = filename.lastIndexOf("");
					
					if(zipEnd > 5) {
						String libzip = filename.substring(5, zipEnd);
						File libFile = new File(libzip);

						if(libFile.exists()) {
							found = libFile;
							finished = 1;
						}
					}
				}
			}
		}	
		//If we still havent found the library, just try the default location...
		if (finished == 0) {
			File libFile = new File (mozlibrary);
			if (libFile.exists()) {
				found = libFile;
				finished = 1;
			}
		}
		
		if(finished != 0) {
			mozillaPath = found;
		}else 
			mozillaPath = null;
		
	}

	/**
	 * Decodes a string that is stored in scrambled form.
	 * @param encoded the scrambled string
	 * @return the plain string
	 */
	private static String decode(String encoded) {
		// XORs each character with a key chosen by its position modulo 5, so the keys repeat every
		// five characters. Worked example: index 7 gives 7 % 5 = 2 and uses the case 2 key.
		// Because XOR undoes itself, applying this twice returns the input, and an empty input
		// returns an empty string.
		int key=0;
		char[] chars=encoded.toCharArray();
		int length = chars.length;
		for (int i=0; i<length;i++){
			char ch = chars[i];
			switch(i%5){
			case 0: 
				key=109;
				break;
			case 1: 
				key=113;
				break;
			case 2: 
				key=66;
				break;
			case 3: 
				key=37;
				break;
			default: 
				key=15;
			}
			
			chars[i]=(char)(ch^key);
		}
		encoded = new String(chars);
		return encoded; 
	}
}
