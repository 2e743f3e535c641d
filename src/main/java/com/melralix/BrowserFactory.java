/*
 * Routes browser creation and configuration calls to one of the platform implementations (windows,
 * linux, osx). The platform is chosen once, in the static initializer, by matching substrings of
 * the lowercased OS name. Linux and Solaris share the linux implementation. An unmatched OS leaves
 * currentPlatform at PLATFORM_OTHER, where most calls do nothing and return null, false or an
 * empty string. Many methods read ScrollBarInfo.guardFlag; when it is nonzero they also invoke
 * other platforms' implementations after the current one, so a returned value comes from the last
 * implementation called. The synchronized methods share the class lock.
 */
package com.melralix;

import com.melralix.osx.SafariBrowserCanvas;
import com.melralix.windows.IEBrowserCanvas;

import org.apache.commons.lang3.SystemUtils;

import java.io.File;
import java.io.IOException;

/**
 * Passes browser creation and configuration on to the implementation
 * for the current platform.
 *
 */
public class BrowserFactory {

    /**
     * Public and non-final; setMelraLixDirectoryName can overwrite it at any time after class
     * initialization.
     */
    public static String melraLixLocation = decodeString("");
    public static final String coreComponentsLocation = "";
    /**
     * Only the Solaris branch of the static block replaces this initial value.
     */
    public static String oldCoreComponentsLocation = decodeString("");
    /**
     * Receives the per-platform value chosen in the static block; if no branch matches, it keeps
     * this initial value, which getOSLocation then returns.
     */
    private static String osLocation = decodeString("");
    
    /**
     * Platform codes returned by getPlatform and used as keys by every switch below;
     * PLATFORM_OTHER is the fallback that no switch case names.
     */
    public static final int PLATFORM_WINDOWS = 0;
    public static final int PLATFORM_LINUX = 1;
    public static final int PLATFORM_OSX = 2;
    public static final int PLATFORM_SOLARIS = 3;
    public static final int PLATFORM_OTHER = -1;
    
    /**
     * Static field initializers and the static block run in textual order, so this default is set
     * before the block runs; moving the block above this line would let the initializer overwrite
     * the detected platform.
     */
    private static int currentPlatform = PLATFORM_OTHER;
    
    static {
    	// Branches are tested in order and the first substring match wins, so a name matching
    	// several patterns gets the earliest platform. With no match, the defaults above stand.
    	String osName = SystemUtils.OS_NAME.toLowerCase();
		if (osName.indexOf(decodeString("")) != -1) {
    		currentPlatform = PLATFORM_LINUX; // linux
    		osLocation = decodeString("");
		}
		else if (osName.indexOf(decodeString("")) != -1
				 || osName.indexOf(decodeString("")) != -1) {
			currentPlatform = PLATFORM_SOLARIS; // solaris
    		osLocation = decodeString("");
    		oldCoreComponentsLocation = decodeString("");
		}
    	else if (osName.indexOf(decodeString("")) != -1) {
    		currentPlatform = PLATFORM_OSX; // mac
    		osLocation = decodeString("");
    	}
    	else if (osName.indexOf(decodeString("")) != -1) {
    		currentPlatform = PLATFORM_WINDOWS; // windows
    		osLocation = decodeString("");
    	}

    }
	
	/**
	 * Returns the value fixed during class initialization; nothing here assigns osLocation
	 * afterwards.
	 */
	public static String getOSLocation() {
		return osLocation;
	}
	
	public static int getPlatform() {
		return currentPlatform;
	}
	
	/**
	 * Returns false on an unmatched platform. With the flag set, the Windows branch returns the
	 * osx result in place of the windows one, and the Linux/Solaris branch returns the osx result
	 * after all three have run.
	 */
	public static boolean refreshProfile() {
		// while the guard flag is set, a call also runs on the platforms that follow
		int guard = ScrollBarInfo.guardFlag;
		boolean result = false;
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			result = com.melralix.windows.BrowserFactory.refreshProfile();
			if (guard != 0)
				result = com.melralix.osx.BrowserFactory.refreshProfile();
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			result = com.melralix.linux.BrowserFactory.refreshProfile();
			if (guard != 0) {
				result = com.melralix.windows.BrowserFactory.refreshProfile();
				result = com.melralix.osx.BrowserFactory.refreshProfile();
			}
			break;
		case PLATFORM_OSX:
			result = com.melralix.osx.BrowserFactory.refreshProfile();
			break;
		}

		return result;
	}
	
	/**
	 * Fetches the current version of MelraLix 
	 */
	public static String getMelralixVersion() {
		// Stays null only on an unmatched platform, since each named platform has a case.
		String result = null;
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			result = com.melralix.windows.BrowserFactory.getMelralixVersion();
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			result = com.melralix.linux.BrowserFactory.getMelralixVersion();
			break;
		case PLATFORM_OSX:
			result = com.melralix.osx.BrowserFactory.getMelralixVersion();
			break;
		}

		return result;
	}
	
	public static String getIEVersion() {
		// Null on OSX and unmatched platforms; Linux and Solaris get a fixed decoded constant
		// instead of querying an implementation.
		String result = null;
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			result = com.melralix.windows.BrowserFactory.getIEVersion();
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			result = decodeString("");
			break;
		default:
			break;
		}

		return result;	
	}
	
	public static void setMozillaPath(String path) {
		// Unlike the File overload, this method is not synchronized; the String is passed
		// unchanged to each implementation called.
		int guard = ScrollBarInfo.guardFlag;
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setMozillaPath(path);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.setMozillaPath(path);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.setMozillaPath(path);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.setMozillaPath(path);
				com.melralix.osx.BrowserFactory.setMozillaPath(path);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.setMozillaPath(path);
			break;
		default:
			break;
		}
	}
	
	public static String getLibraryPath() {
		// Each case calls the implementation's getDllPath; the result is null when the platform is
		// unmatched.
		String result = null;
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			result = com.melralix.windows.BrowserFactory.getDllPath();
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			result = com.melralix.linux.BrowserFactory.getDllPath();
			break;
		case PLATFORM_OSX:
			result = com.melralix.osx.BrowserFactory.getDllPath();
			break;
		default:
			break;
		}	
		
		return result;
	}
	
	/**
	 * Protected, so the class can be subclassed but not instantiated from outside the package or a
	 * subclass; every member is static.
	 */
	protected BrowserFactory() {
	}
	
	/**
	 * Create a BrowserCanvas derived class.
	 * @return BrowserCanvas derived class.
	 */
	 public synchronized static IMozillaBrowserCanvas spawnMozilla() {
		 // Stays null when the platform is unmatched, so callers must check it. The class lock
		 // keeps a spawn from overlapping destroyBrowser or the other synchronized methods.
		 IMozillaBrowserCanvas ret = null;
		 
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			ret = com.melralix.windows.BrowserFactory.spawnMozilla();
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			ret = com.melralix.linux.BrowserFactory.spawnMozilla();
			break;
		case PLATFORM_OSX:
			ret = com.melralix.osx.BrowserFactory.spawnMozilla();
			break;
		default:
			break;
		} 
		 return ret;
	 }
	 
	 public synchronized static void setLicenseData(String user, String key) {
			// With the flag set, the same user and key pair is handed to each further
			// implementation after the current platform's one.
			int guard = ScrollBarInfo.guardFlag;
			switch (currentPlatform) {
			case PLATFORM_WINDOWS:
				com.melralix.windows.BrowserFactory.setLicenseData(user, key);
				if (guard != 0)
					com.melralix.osx.BrowserFactory.setLicenseData(user, key);
		    	break;
			case PLATFORM_LINUX:
			case PLATFORM_SOLARIS:
				com.melralix.linux.BrowserFactory.setLicenseData(user, key);
				if (guard != 0) {
					com.melralix.windows.BrowserFactory.setLicenseData(user, key);
					com.melralix.osx.BrowserFactory.setLicenseData(user, key);
				}
				break;
			case PLATFORM_OSX:
				com.melralix.osx.BrowserFactory.setLicenseData(user, key);
				break;
			default:
				break;
			}
	 }
	 
	 /**
	  * Only available on Windows; returns null elsewhere.
	  */
	 public synchronized static IIEBrowserCanvas spawnInternetExplorer() {
		 // Stays null on every platform but Windows; the local has the concrete canvas type while
		 // the method returns the interface.
		 IEBrowserCanvas ret = null;
		 
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			ret = com.melralix.windows.BrowserFactory.spawnInternetExplorer();
	    	break;
		default:
			break;
		}
		return ret;
	 }
	 
	public synchronized static void setLibraryPath(String path) {
		// Forwards to each implementation's setDllPath, the name paired with the getDllPath that
		// getLibraryPath calls.
		int guard = ScrollBarInfo.guardFlag;
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setDllPath(path);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.setDllPath(path);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.setDllPath(path);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.setDllPath(path);
				com.melralix.osx.BrowserFactory.setDllPath(path);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.setDllPath(path);
			break;
		default:
			break;
		}
	}
	
	public synchronized static void setLibraryPath(File path) {
		// Unlike the String overload, this forwards to the implementation's setLibraryPath rather
		// than setDllPath.
		int guard = ScrollBarInfo.guardFlag;
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setLibraryPath(path);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.setLibraryPath(path);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.setLibraryPath(path);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.setLibraryPath(path);
				com.melralix.osx.BrowserFactory.setLibraryPath(path);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.setLibraryPath(path);
			break;
		default:
			break;
		}
	}
	
	public synchronized static void setMozillaPath(File path) {
		// Synchronized, unlike the String overload; the File is passed unconverted.
		int guard = ScrollBarInfo.guardFlag;
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setMozillaPath(path);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.setMozillaPath(path);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.setMozillaPath(path);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.setMozillaPath(path);
				com.melralix.osx.BrowserFactory.setMozillaPath(path);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.setMozillaPath(path);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Create a SafariBrowserCanvas class
	 */
	public synchronized static ISafariBrowserCanvas spawnSafari() {
		// Stays null everywhere but OSX.
		SafariBrowserCanvas canvas = null;
		
		switch (currentPlatform) {
		case PLATFORM_OSX:
			canvas = com.melralix.osx.BrowserFactory.spawnSafari();
			break;
		default:
			break;
		}
		
		return canvas;
	}
	
	/**
	 * Deletes a BrowserCanvas derived class.
	 */
	public synchronized static void destroyBrowser(IBrowserCanvas bc) {
		// With the flag set, the same canvas is also passed to each further implementation, after
		// the current platform's one has run.
		int guard = ScrollBarInfo.guardFlag;
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.destroyBrowser(bc);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.destroyBrowser(bc);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.destroyBrowser(bc);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.destroyBrowser(bc);
				com.melralix.osx.BrowserFactory.destroyBrowser(bc);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.destroyBrowser(bc);
			break;
		default:
			break;
		}
	}
	
	public synchronized static void blockMouseInput(boolean block) {
		// OSX and unmatched platforms ignore the call. Here the flag is read directly rather than
		// captured, and only the Linux/Solaris branch tests it, adding just the windows
		// implementation.
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.blockMouseInput(block);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.blockMouseInput(block);
			if (ScrollBarInfo.guardFlag != 0)
				com.melralix.windows.BrowserFactory.blockMouseInput(block);
			break;
		default:
			break;
		}
	}
	
	/**
	 * On Windows, allow or disallow keyboard input  
	 */
	public static void setAllowKeyboardInput(boolean allow) {
		// No other case exists, so the call has no effect on any platform but Windows.
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setAllowKeyboardInput(allow);
	    	break;
		}
	}
	
	public static void setCorecomponentsExtractOn(String enabled) {
		// The string is passed unparsed to each implementation called.
		int guard = ScrollBarInfo.guardFlag;
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setCorecomponentsExtractOn(enabled);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.setCorecomponentsExtractOn(enabled);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.setCorecomponentsExtractOn(enabled);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.setCorecomponentsExtractOn(enabled);
				com.melralix.osx.BrowserFactory.setCorecomponentsExtractOn(enabled);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.setCorecomponentsExtractOn(enabled);
			break;
		default:
			break;
		}
	}
	
	public static boolean setHomeDirectory(String dir) {
		int guard = ScrollBarInfo.guardFlag;
		// Stays false on an unmatched platform. With the flag set, the result is only that of the
		// last implementation called (osx), whatever the earlier calls returned.
		boolean success = false;
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			success = com.melralix.windows.BrowserFactory.setHomeDirectory(dir);
			if (guard != 0)
				success = com.melralix.osx.BrowserFactory.setHomeDirectory(dir);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			success = com.melralix.linux.BrowserFactory.setHomeDirectory(dir);
			if (guard != 0) {
				success = com.melralix.windows.BrowserFactory.setHomeDirectory(dir);
				success = com.melralix.osx.BrowserFactory.setHomeDirectory(dir);
			}
			break;
		case PLATFORM_OSX:
			success = com.melralix.osx.BrowserFactory.setHomeDirectory(dir);
			break;
		}
		return success;
	}
	
	public static boolean setHomeDirectory(File dir) {
		int guard = ScrollBarInfo.guardFlag;
		boolean success = false;
		try {
			// getCanonicalPath resolves relative and dotted parts against the working directory;
			// for example, new File("a/../home") becomes the working directory plus "/home". If it
			// throws, the catch leaves success false and no implementation is called. A null dir
			// throws NullPointerException, which is not caught.
			String dirName = dir.getCanonicalPath();
			switch (currentPlatform) {
			case PLATFORM_WINDOWS:
				success = com.melralix.windows.BrowserFactory.setHomeDirectory(dirName);
				if (guard != 0)
					success = com.melralix.osx.BrowserFactory.setHomeDirectory(dirName);
		    	break;
			case PLATFORM_LINUX:
			case PLATFORM_SOLARIS:
				success = com.melralix.linux.BrowserFactory.setHomeDirectory(dirName);
				if (guard != 0) {
					success = com.melralix.windows.BrowserFactory.setHomeDirectory(dirName);
					success = com.melralix.osx.BrowserFactory.setHomeDirectory(dirName);
				}
				break;
			case PLATFORM_OSX:
				success = com.melralix.osx.BrowserFactory.setHomeDirectory(dirName);
				break;
			}
		} catch (IOException e) {}
		
		return success;
	}
	
	public static String getHomeDirectory() {
		int guard = ScrollBarInfo.guardFlag;
		// Starts as an empty string, not null, so an unmatched platform gets "" back, unlike the
		// other getters here.
		String result = "";
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			result = com.melralix.windows.BrowserFactory.getHomeDirectory();
			if (guard != 0)
				result = com.melralix.osx.BrowserFactory.getHomeDirectory();
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			result = com.melralix.linux.BrowserFactory.getHomeDirectory();
			if (guard != 0) {
				result = com.melralix.windows.BrowserFactory.getHomeDirectory();
				result = com.melralix.osx.BrowserFactory.getHomeDirectory();
			}
			break;
		case PLATFORM_OSX:
			result = com.melralix.osx.BrowserFactory.getHomeDirectory();
			break;
		}
		
		return result;
	}
	
	public static void setProfilePath(File dir) {
		// Passes the File itself, not the canonical path that setHomeDirectory(File) computes.
		int guard = ScrollBarInfo.guardFlag;
		
		switch (currentPlatform) {
		case PLATFORM_WINDOWS:
			com.melralix.windows.BrowserFactory.setProfilePath(dir);
			if (guard != 0)
				com.melralix.osx.BrowserFactory.setProfilePath(dir);
	    	break;
		case PLATFORM_LINUX:
		case PLATFORM_SOLARIS:
			com.melralix.linux.BrowserFactory.setProfilePath(dir);
			if (guard != 0) {
				com.melralix.windows.BrowserFactory.setProfilePath(dir);
				com.melralix.osx.BrowserFactory.setProfilePath(dir);
			}
			break;
		case PLATFORM_OSX:
			com.melralix.osx.BrowserFactory.setProfilePath(dir);
			break;
		}
	}

	public static void setMelraLixDirectoryName(String name) {
		// Only updates the field; no platform implementation is told about the new name.
		melraLixLocation = name;
	}
	
	// XOR-decodes an obfuscated string literal
	private static String decodeString(String in) {
		// Each char is XORed with the key entry at index i mod 5. For example, index 7 uses
		// key[2], the value 3, so 'a' (97) becomes 'b' (98). Since XOR undoes itself, running the
		// method twice on a string returns the input.
		char[] chars = in.toCharArray();
		char[] key = {'e', 's', 3, 'G', '_' };
		for (int i=0; i<chars.length; i++)
			chars[i] = (char)(chars[i] ^ key[i%key.length]);
			
		return new String(chars);
	}					   
}
