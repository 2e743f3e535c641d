package com.melralix.windows;

import com.melralix.IBrowserCanvas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.commons.lang3.SystemUtils;

public class BrowserFactory {
     
   static File libraryDir = null;
   static File mozillaDir = null;
   static String profilePath = null;
   static boolean profilePathSet = false;

	
	/**
	 * Sets the location (directory or jar file) of the native library jar.
	 * @param path
	 */	  
	public static void setLibraryPath(File path){
		libraryDir = path;
	}
	public static void setMozillaPath(File path){
		mozillaDir = path;
	}

	public native static void releasePointer(int ptr);

  /**
	 * See {@link com.melralix.BrowserFactory#getMelralixVersion()}.
	 */
  public static String getMelralixVersion() {
    return decodeString("");
  }

  /**
	 * See
	 * {@link com.melralix.windows.NativeBrowserCanvas#getIEVersion()}.
	 */
  public static String getIEVersion() {
    return NativeBrowserCanvas.getIEVersion();
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#destroyBrowser(IBrowserCanvas)}.
	 */
  public static void destroyBrowser(IBrowserCanvas browser) {
    if (browser instanceof NativeBrowserCanvas) {
      ((NativeBrowserCanvas)browser).destroy();
      browser = null;
      System.gc();
    }
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#setKeyCodeState(int, int, boolean)}
	 * .
	 */
  public static synchronized void setKeyCodeState(int id, int flags, boolean isDown) {
    NativeBrowserCanvas.setKeyCodeState(id, flags, isDown);
  }

  /**
	 * Checks to see if there are any versions of the native library loaded, and
	 * if so, unloads them.
	 */
  public static synchronized void unloadExistingWRLibrary() {
    Field[] fields;
    if (nativeLibClass == null)
      nativeLibClass = ClassLoader.class;
    fields = nativeLibClass.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      if (decodeString("").equals(fields[i].getName())) {
        try {
          fields[i].setAccessible(true);
          Vector vec = (Vector)fields[i].get(null);
          synchronized (vec) {
            if (vec != null) {
              for (int j = 0; j < vec.size(); j++) {
                String lib = (String)vec.elementAt(j);
                if (lib.indexOf(decodeString("")) != -1) {
                  vec.remove(lib);
                  j--;
                }
              }
            }
          }
        }
        catch (Exception e) {
        }
      }
    }
  }
  
  
  static Class nativeLibClass, resourceClass;
  private static void extractLibraryJar(){
		
		String jarPrefix = decodeString("");
		String jarName   = decodeString("");
		String pathVar    = SystemUtils.JAVA_LIBRARY_PATH;
		String separator  = File.pathSeparator;
		String weRenderer = getUserHomeDir();
		
		boolean found = false;
		JarFile jar = null;
		
		// Check if the library path is set
		if(libraryDir != null){
				
				// check if the library path is a directory
				if(libraryDir.isDirectory()){
					
					// check each file in directory to see which one is the library file.
					File[] files = libraryDir.listFiles();
					for(int i = 0; i < files.length; i++){
						if(jarName.equalsIgnoreCase(files[i].getName())) {
						
							// We have found a file that matches.
							try {
								jar = new JarFile(files[i]);
								found = true;
								break;
							} catch(Exception e){
								// Not able to open the file.
								// It may not be a jar.
							}
						}
					}
				} else { // check if the library path itself is the jar.
				
					if(jarName.equalsIgnoreCase(libraryDir.getName())){
						// we have found the file
						try { 
							jar = new JarFile(libraryDir);
							found = true;
						} catch(Exception e){
							// Not able to open the file.
							// It may not be a jar.
						}
					}
				}
		}
		
		// search through the path.
		if(!found) {
			StringTokenizer tokenizer = new StringTokenizer(pathVar, separator);
			if(tokenizer != null){
				
				// search each element for the file for lib.
				while(tokenizer.hasMoreTokens() && !found){
					
					String filePath = tokenizer.nextToken();
					File currentFile = new File(filePath);
					
					// does it exist?
					if(currentFile.exists()){
						// check name:
						if(jarName.equalsIgnoreCase(currentFile.getName())){
							// lib file found.
							try {
								jar = new JarFile(currentFile);
								found = true;
							} catch(Exception e){
								// Not able to open the file.
								// It may not be a jar.
							}
						}
					}
				}
			}		
		}
		
		// search through the classpath
		if(!found){
			// check to see if the jar is on the class path
			if(resourceClass == null)
				resourceClass = BrowserFactory.class;
			URL jarURL = resourceClass.getClassLoader().getResource(jarPrefix);
			if(jarURL != null) {
				if(jarURL != null){
					try { 
							JarURLConnection jarCon = (JarURLConnection) jarURL.openConnection();
							jar = jarCon.getJarFile();
							found = true;
						} catch(Exception e){
							// Not able to open the file.
							// It may not be a jar.
						}
				}
			}
		}
		
		// cwd
		if(!found){
				// check the current directory for the file
				File currentDirFile = new File(jarName);
				if(currentDirFile.exists()) {
					// check name:
					try {
						jar = new JarFile(currentDirFile);
						found = true;
					} catch(Exception e){
						// Not able to open the file.
						// It may not be a jar.
					}
				}
		}
		if(found) {
			extractJar(jar, weRenderer, false);
		}
	 	dllPath = weRenderer;
  }
  private static void extractMozillaJar(){
	        
	        String jarPrefix = decodeString("");
  	      	String jarName = decodeString("");
	        String pathVar =  SystemUtils.JAVA_LIBRARY_PATH;
	        String separator = File.pathSeparator;
	        // makes sure the home directory exists
	        getUserHomeDir();
	        boolean found = false;
	        JarFile jar = null;
	        
	        //Check if mozillaPath is set
	        if(mozillaDir != null){
	          
	          //Check if mozillaPath is a directory
	          if(mozillaDir.isDirectory()){
	          	File[] files = mozillaDir.listFiles();
	          	for(int i = 0; i< files.length; i++){
	          		if(jarName.equalsIgnoreCase(files[i].getName())){
	          			//we have found a file that matches
	          			try{
	          				jar = new JarFile(files[i]);
	          				found=true;
	          				break;
	          			}
	          			catch(Exception e){
	          				//Not able to open the file! It may not be a jar file...
	          			}
	          		}
	          	}
	          }
	          else{
		      		if(jarName.equalsIgnoreCase(mozillaDir.getName())){
		      			try{
		      				jar = new JarFile(mozillaDir);
		      				found = true;
		      			}
		      			catch(Exception e){
		      				//Not able to open the file! It may not be a jar file...
		      			}
		      		}
		      	}
	        }
	        // Otherwise look for the jar in the library path.
	        if(!found && libraryDir !=null){
		         
		         //Check if the library path is a directory
		         if(libraryDir.isDirectory()){
		          
		          //Check each file in the directory to see which one it is.
		          File[] files = libraryDir.listFiles();
		          	for(int i= 0; i < files.length; i++){
		          		if(jarName.equalsIgnoreCase(files[i].getName())){
		          			//we have found a file that matches
		          			try{
		          				jar = new JarFile(files[i]);
		          				found=true;
		          				break;
		          			}
		          			catch(Exception e){
		          				//Not able to open the file! It may not be a jar file...
		          			}
		          		}
		          } 
		         }
		         else{
		      		if(jarName.equalsIgnoreCase(libraryDir.getName())){
		      			try{
		      				jar = new JarFile(libraryDir);
		      				found = true;
		      			}
		      			catch(Exception e){
		      				//Not able to open the file! It may not be a jar file...
		      			}
		      		}
		      	}
	         }
	        
	     
	       //search through path...
				if(!found){
					StringTokenizer tokenizer = new StringTokenizer(pathVar, separator);
					if(tokenizer != null){
						
						// search each element for the file for lib.
						while(tokenizer.hasMoreTokens() && !found){
							
							String filePath = tokenizer.nextToken();
							File currentFile = new File(filePath);
							
							// does it exist?
							if(currentFile.exists()){
								// check name:
								if(jarName.equalsIgnoreCase(currentFile.getName())){
									// lib file found.
									try {
										jar = new JarFile(currentFile);
										found = true;
									} catch(Exception e){
										// Not able to open the file.
										// It may not be a jar.
									}
								}
							}
						}
					}		
				}
		
		
	       if(!found) {
	    	   if(resourceClass == null)
	    		   resourceClass = BrowserFactory.class;
			URL jarURL = resourceClass.getClassLoader().getResource(
			    		            new StringBuffer().append(decodeString(""))
			    			        .append(jarPrefix).toString());
	        if(jarURL != null){
	           
	           try{
	   	   	     JarURLConnection jarCon = (JarURLConnection) jarURL.openConnection();
	   	   	     jar = jarCon.getJarFile();
	   	   	     found = true;
	   	        } catch(Exception e){
	          	  //Not able to open the file!
	    	        }
	      }
	     }
				
				
			 // cwd
						if(!found){
								// check the current directory for the file
								File currentDirFile = new File(jarName);
								if(currentDirFile.exists()) {
									// check name:
									try {
										jar = new JarFile(currentDirFile);
										found = true;
									} catch(Exception e){
										// Not able to open the file.
										// It may not be a jar.
									}
								}
						}
								
								
				//At this point, we either found the jar, or we didn't...
				if(found){  
				   extractNatives(jar);
				   return;
				}
				else{
					mozillaDir=null;
				}					
	 	
  }

	public static synchronized void loadJSJLibrary() {
		try {
			System.load(dllPath + File.separator + decodeString("") + File.separator + decodeString(""));
		} catch (Exception e) {
		}
	}

  /**
	 * Loads the WeRenderer library.
	 */
  protected static String dllPath = new String("");
  protected static String mozPath;
  public static synchronized void loadWRLibrary() {

    if (firstTime) {
      firstTime = false;
		  
      extractLibraryJar();		 
      
      try {
        boolean dllPathSet = false;
        if (dllPath.length() > 0) dllPathSet = true;
        dllPath = new File(dllPath).getAbsolutePath();
        unloadExistingWRLibrary();
        if (dllPathSet) {
        	System.load(dllPath + File.separator + decodeString(""));

          nativeLoaded = true;

          //Load in the mozilla libraries. 
          String wrHome = System.getProperty(decodeString(""));
          mozPath = getUserHomeDir() + File.separator + decodeString("");
          File f = new File(mozPath + File.separator + decodeString(""));
          
          if (f.exists()) {	        	
            mozillaLoaded = true;
         
            try{
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
              System.load(mozPath + decodeString(""));
            } catch(UnsatisfiedLinkError ule) {
            	// The mozilla dlls are optional.
            	mozillaLoaded = false;
            }
          }
          
          if (nativeLoaded) {
            
            // initialize paths in NativeBrowserCanvas
            if (profilePathSet) {
            	NativeBrowserCanvas.initPathsWithProfile(wrHome, mozPath, strUserName, strLicenseKey, profilePath);
            } else {
            	NativeBrowserCanvas.initPaths(wrHome, mozPath, strUserName, strLicenseKey);
            }
          }
        }
        
      } catch (UnsatisfiedLinkError e) {
      }
    }
  }	
  
  /**
	 * Spawns the mozilla browser (MozillaBrowserCanvas).
	 * 
	 * @see com.melralix.windows.MozillaBrowserCanvas
	 * @return The new browser, or null if the browser did not load properly.
	 */
  public static synchronized MozillaBrowserCanvas spawnMozilla() {
	extractMozillaJar();
    browserSpawned = true;
    loadWRLibrary();

    if (mozillaLoaded)
      return new MozillaBrowserCanvas();
    else
      return null;

  }

  /**
	 * Spawns an internet explorer instance (IEBrowserCanvas).
	 * 
	 * @see com.melralix.windows.IEBrowserCanvas
	 * @return The new browser, or null if the native library did not load.
	 */
  public static synchronized IEBrowserCanvas spawnInternetExplorer() {
    browserSpawned = true;
    loadWRLibrary();

    if (nativeLoaded)
      return new IEBrowserCanvas();
    else
      return null;
  }

  /**
	 * Spawns a popup window (PopupFrame).
	 * 
	 * @param browser
	 *            The owning browser.
	 * @param childControlID
	 *            The control id of the child browser.
	 * @see com.melralix.windows.PopupFrame
	 */
  public static synchronized void spawnPopup(IBrowserCanvas browser, int childControlID) {
    new PopupFrame(browser, childControlID);
  }

  public static IBrowserCanvas doReparenting(IBrowserCanvas canvas, int childControlID) {
    if (canvas.getBrowserType().equalsIgnoreCase(decodeString(""))) return new MozillaBrowserCanvas(childControlID);
    return new IEBrowserCanvas(childControlID);
  }

  /**
	 * Extracts the files from a zip file to the given location.
	 * 
	 * @param jarFile The path to the zip file.
	 * @param location The destination location.
	 * @param writeList Whether or not to write a list of the extracted files.
	 */
  public static void extractZip(String jarFile, String location, boolean writeList) {
    try {
      Vector files = new Vector();
      Vector dirs = new Vector();
      
      FileInputStream fin = new FileInputStream(jarFile);
      java.util.zip.ZipInputStream zin = new java.util.zip.ZipInputStream(fin);
      ZipEntry entry = null;
      while ((entry = zin.getNextEntry()) != null) {

        String currFileName = entry.getName();
        String outputFileName = new StringBuffer().append(location).append(File.separator).append(currFileName)
            .toString();
        // skip entries whose path contains the excluded part
        if (outputFileName.indexOf(decodeString("")) == -1 && isInsideLocation(location, outputFileName)) {
          //create directory if it's a directory...
          if (entry.isDirectory()) {
            File newDir = new File(outputFileName);
            if (newDir.mkdirs()) dirs.add(newDir.getCanonicalPath());
          }
          else {
            //otherwise, it'd be a file, so write it out.
            int b;
            byte[] buffer = new byte[1024]; // Our read buffer

            new File(outputFileName).getParentFile().mkdirs();
            FileOutputStream output = new FileOutputStream(outputFileName); // Our write stream
            try {
              while ((b = zin.read(buffer)) > -1) {
                output.write(buffer, 0, b);
              }
            } finally {
              output.close();
            }
            files.add((new File(outputFileName)).getCanonicalPath());
          }
        }
        zin.closeEntry();
      }
      zin.close();
      fin.close();
      if (writeList) {
        File fileList = new File(new StringBuffer().append(location).append(File.separator)
            .append(decodeString("")).append(File.separator).append(decodeString("")).toString());
        PrintStream ps = new PrintStream(new FileOutputStream(fileList));
        ps.println(decodeString(""));
        for (int i = 0; i < files.size(); i++) {
          ps.println((String)files.elementAt(i));
        }
        ps.println(decodeString(""));
        for (int i = 0; i < dirs.size(); i++) {
          ps.println((String)dirs.elementAt(i));
        }
        ps.close();
      }
      
    } catch (IOException e) {
      // something is wrong with the zip file.
    }
  }
  
  
  
  private static boolean isInsideLocation(String location, String outputFileName) throws IOException {
    String base = new File(location + File.separator).getCanonicalPath();
    if (!base.endsWith(File.separator)) base += File.separator;
    String target = new File(outputFileName).getCanonicalPath();
    return target.startsWith(base) || (target + File.separator).equals(base);
  }

  // Reads the entry into memory; nothing is written to desDir.
  public static void extractFileFromJAR(JarFile jar, String desDir,String jarFileEntry,byte[] buffer) {
  	try{
  	   //Obtain the entry for the desired file
  				ZipEntry e = jar.getEntry(jarFileEntry);
  				InputStream in = jar.getInputStream(e);
        
    int totalRead=0;
    int bytesRead;
    byte[] classByteArray = new byte[16*1024];
       
     while ((bytesRead = in.read(classByteArray))>-1) {
        totalRead+=bytesRead;
        } 
       
            byte[] data = new byte[totalRead];
            
         in.close();
             in = jar.getInputStream(e);
             //Use this code to read in one read() call...
             in.read(data);
              
             
             
             in.close();
         }
  	catch(IOException x) {
  	System.out.println(decodeString("")+jarFileEntry+"");
  				}
  	}
  
  
  //Extracts the files from a jar to the given location.
  public static void extractJar(JarFile jar, String location, boolean writeList){
  	
        String currFileName = "";
        try{
        java.util.Vector files = new java.util.Vector();
        java.util.Vector dirs = new java.util.Vector();
        ZipEntry entry;
        for ( Enumeration e = jar.entries(); e.hasMoreElements(); ){
        	
        	entry = (ZipEntry)e.nextElement();
            InputStream iis = jar.getInputStream(entry);   
        	if (entry == null){
        		break;
        	}
        	currFileName = entry.getName();
            String outputFileName = location + File.separator + currFileName;
            // skip entries whose path contains the excluded part
            if (outputFileName.indexOf(decodeString("")) == -1 && isInsideLocation(location, outputFileName)){
            	//create directory if it's a directory...
            	if (entry.isDirectory()){
            		File newDir = new File(outputFileName);
            		if (newDir.mkdirs()){
            			dirs.add(newDir.getCanonicalPath());
            		}
            	} else   {
                //otherwise, it'd be a file, so write it out.
                int b;
                byte[] buffer = new byte[1024]; // Our read buffer

                new File(outputFileName).getParentFile().mkdirs();
                FileOutputStream output = new FileOutputStream(outputFileName); // Our write stream
                try {
                    while ((b = iis.read(buffer)) > -1) {
                        output.write(buffer, 0, b);
                    }
                } finally {
                    output.close();
                }
                files.add((new File(outputFileName)).getCanonicalPath());
            }
        	}
        	 iis.close();  
        }
        
        
        //Writes out the list of files for that downloaded jar.
        if (writeList){
        	File fileList = new File( location + File.separator +decodeString("")+File.separator+decodeString("") );
        	PrintStream ps = new PrintStream(new FileOutputStream(fileList));
        	ps.println(decodeString(""));
        	for (int i = 0; i < files.size(); i++){
        		ps.println((String)files.elementAt(i));
        		}
        	ps.println(decodeString(""));
        	for (int i = 0; i < dirs.size(); i++){
        		ps.println((String)dirs.elementAt(i));
        	}
        	ps.close();
        	}
        }
        catch(IOException e){
        }
  }
  

  
  private static synchronized void cleanupInstall(String userPath, String relPath, boolean deleteProfile) {
    
    String path = userPath + File.separator + relPath;
    Stack subdirs = new Stack();
    File testF, testJar;
    boolean addingToSubdirs = false;
    testF = new File(path);
    
    if (testF.exists() && testF.isDirectory()) {
      String s = new StringBuffer().append(userPath).append(File.separator).append(decodeString("")).toString();
      
      // When the profile is deleted, this file marks a cleanup already done in this environment.
      testJar = new File( s );
      if (!deleteProfile || deleteProfile && !testJar.exists()) {
        try {
          // Clean up profile
          if (deleteProfile) {
            String tmpProfDir = userPath + File.separator;
            if (com.melralix.BrowserFactory.getPlatform() == 0)
              tmpProfDir = new StringBuffer().append(tmpProfDir).append(decodeString("")).append(File.separator)
              .append(decodeString("")).append(File.separator).toString(); 
            clearDirectory(tmpProfDir + profileDirName);
          }
          
          // Set up jar test file, which also serves as the cleanup log.
          PrintStream ps = new PrintStream(new FileOutputStream(testJar));
          
          ps.println(decodeString(""));
          
          // Retrieve the file containing the info about what files are
          // installed.
          File filesInstalled = new File(path + File.separator + decodeString(""));
          
          // only clean up if there is a record...
          if (filesInstalled.exists()) {
            try {
              BufferedReader br = new BufferedReader(new FileReader(filesInstalled));
              String line;
              // Scroll through the file, and try to delete everything...
              while ((line = br.readLine()) != null) {
                if (decodeString("").equals(line)) {
                  addingToSubdirs = false;
                  continue;
                }
                if (decodeString("").equals(line)) {
                  // Store the directories in Stack, and delete them in
                  // reverse
                  // (to clean up (LIFO)
                  addingToSubdirs = true;
                  continue;
                }
                try {
                  if (addingToSubdirs) {
                    subdirs.push(line);
                  } else {
                    
                    // Try to delete the file; if that fails, delete it on exit.
                    ps.println(new StringBuffer().append(decodeString("")).append(line)
                        .toString());
                    
                    File f = new File(line);
                    
                    if (f.delete()) {
                      if (f.exists()) {
                        ps.println(decodeString(""));
                        f.deleteOnExit();
                      }
                    } else {
                      ps.println(decodeString(""));
                      f.deleteOnExit();
                    }
                  }
                } catch (Exception fileexc) {
                  ps.println(new StringBuffer().append(decodeString("")).append(line).toString());
                }
              }
              br.close();
              // removes the file listing all the files copied.
              filesInstalled.delete();
              
              String extraRB1 = new StringBuffer().append(path).append(File.separator).append(decodeString(""))
                  .append(File.separator).append(decodeString(""))
                  .toString();
              File erb1 = new File(extraRB1);
              if (erb1.exists()) {
                ps.println(new StringBuffer().append(decodeString("")).append(extraRB1)
                    .toString());
                if (!erb1.delete() || erb1.exists()) {
                  ps.println(decodeString(""));
                  erb1.deleteOnExit();
                }
              }
              String extraRB2 = new StringBuffer().append(path).append(File.separator).append(decodeString(""))
              .append(File.separator).append(decodeString(""))
      .toString();
              File erb2 = new File(extraRB2);
              if (erb2.exists()) {
                ps.println(new StringBuffer().append(decodeString("")).append(extraRB2)
                    .toString());
                if (!erb2.delete() || erb2.exists()) {
                  ps.println(decodeString(""));
                  erb2.deleteOnExit();
                }
              }
              // Pop each of the directories off of the subdirectories
              // stack.
              int iterats = 0;
              while (subdirs.size() > 0 && iterats < 500) {
                String dir = (String)subdirs.pop();
                ps.println(new StringBuffer().append(decodeString("")).append(dir).toString());
                File curDir = new File(dir);
                
                if (curDir.exists()) {
                  boolean dirResult = curDir.delete();
                  
                  // if we fail to remove the directory, add it to the
                  // end
                  // of
                  // the stack...
                  if (!dirResult || curDir.exists()) {
                    subdirs.add(0, dir);
                    ps.println(decodeString(""));
                    iterats++;
                  }
                }
              }
              
              // attempt to clean up the extra file that might
              // be
              // left.
              String extraShareDLL = new StringBuffer().append(userPath).append(File.separator)
                  .append(decodeString("")).toString();
              File f = new File(extraShareDLL);
              if (f.exists()) {
                ps.println(new StringBuffer().append(decodeString("")).append(extraShareDLL)
                    .toString());
                if (!f.delete() || f.exists()) {
                  ps.println(decodeString(""));
                  f.deleteOnExit();
                }
              }
              
            } catch (IOException ioexc) {
              ps.println(decodeString(""));
            }
          }
          
          // if there is no record of the installed files, wipe the directory
          // recursively
          else {
              ps.println(new StringBuffer().append(decodeString("")).append(path)
                  .append(decodeString("")).toString());
              File f = new File(path);
              deleteRecursively(f);
          }
          ps.close();
        } catch (FileNotFoundException fnfexc) {
        }
      } // end if files were not cleaned up previously...
    }
  }
  
  //Extracts natives if they don't exist.
  public static synchronized void extractNatives(JarFile weRendererCoreRef){
  if(weRendererCoreRef != null){
  	 String weRenderer = getUserHomeDir();
  	 String coreDir = weRenderer + File.separator +decodeString("")+ File.separator +ccVersion;
 	
  	
  	 // If corecomponents exists, we don't need to reinstall natives.
  	 if (!(new File(coreDir).exists())){
  	  		
							// Clean up earlier installs before extracting.
							cleanupInstall(getSystemHomePath(),
							                                  com.melralix.BrowserFactory.oldCoreComponentsLocation,	
							                                                                        true);
							cleanupInstall(	weRenderer, 
                                            decodeString(""),
                                                                false);
							
							extractJar(weRendererCoreRef, weRenderer, true); 
  	 }
	      }
  }
  private static void deleteRecursively(File f) {
    if (f.exists()) {
      if (f.isDirectory()) {
        File[] contents = f.listFiles();
        if (contents != null) {
          for (int i = 0; i < contents.length; i++) {
            deleteRecursively(contents[i]);
          }
        }
      }
      f.delete();
    }
  }
  private static String getSystemHomePath(){
  	return SystemUtils.JAVA_HOME + File.separator +decodeString("");
  }
  
  protected static String ccVersion = decodeString("");
  
  protected static String getUserHomeDir(){
  String userDir = homeDirectory;
  	userDir += File.separator;
    userDir += com.melralix.BrowserFactory.melraLixLocation;
      userDir += File.separator;
    userDir += com.melralix.BrowserFactory.getOSLocation(); 
    File f = new File(userDir);
    if (!f.exists()) {
      if (!f.mkdirs()) {
      	userDir = "";
      }
    }
    try { 
      File ff = new File(userDir); 
      if (userDir.length() > 0)
        userDir = ff.getCanonicalPath();
    } catch(Exception e) {
      userDir = "";
    }
    return userDir;
  }
  private static String homeDirectory = SystemUtils.USER_HOME;
  static String profileDirName = decodeString("");
  
  protected static boolean firstTime = true;
  static boolean defaultEnabled = true;
  
  private static boolean browserSpawned = false;
  
  static boolean mozillaLoaded = false;
  static boolean nativeLoaded = false;
  
  protected static String strUserName = new String();
  protected static String strLicenseKey = new String();
  protected static final String VERSION = "";

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#setHomeDirectory(java.lang.String)}.
	 */
	
  public static boolean setHomeDirectory(String directory) {
    if (!browserSpawned) {
      homeDirectory = directory;
      return true;
    }
    else {
      return false;
    }
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#setHomeDirectory(java.io.File)}.
	 */
  public static boolean setHomeDirectory(File path) {
    if (!browserSpawned) {
      try {
        homeDirectory = path.getCanonicalPath();
        return true;
      }
      catch (IOException e) {}
      return false;
    }
    else {
      return false;
    }
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#getHomeDirectory()}.
	 */
  public static String getHomeDirectory() {
    return getUserHomeDir();
  }
  

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#setDllPath(java.lang.String)}.
	 */
  public static synchronized void setDllPath(String path) {
    libraryDir = new File(path);
  }

  public void setCustomClassLoader(ClassLoader d) {}
  
  public static synchronized void setMozillaPath(String path){
  	mozillaDir = new File(path);
  }

/**
	 * Sets the user name and license key passed to the native library.
	 */
  public static synchronized void setLicenseData(String userName, String licenseKey) {
    strUserName = userName;
    strLicenseKey = licenseKey;
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#getDllPath()}.
	 */
  public static synchronized String getDllPath() {
    return NativeBrowserCanvas.getDllPath();
  }

  private static boolean clearDirectory(String location) {
    if (!browserSpawned) {
      File f = new File(location);
      deleteRecursively(f);
      return true;
    }
    else {
      return false;
    }
  }
  
  public static boolean refreshProfile() {
  	boolean result = false;
  	String home = getHomeDirectory();
    result = clearDirectory(home + File.separator + profileDirName);
    return result;
  }
  
  public static void setPOSTInterception(boolean enable) {
    loadWRLibrary();
    try {
      NativeBrowserCanvas.setPOSTInterception(enable);  
    } catch (UnsatisfiedLinkError ule) {
      
    }
  }
  
  public static boolean getPOSTinterception() {
    loadWRLibrary();
    try {
      return NativeBrowserCanvas.getPOSTinterception();  
    } catch (UnsatisfiedLinkError ule) {
      
    }
    return false;
  }
  public static void blockMouseInput(boolean block) {
    loadWRLibrary();
    try {
      NativeBrowserCanvas.blockMouseInput(block);  
    } catch (UnsatisfiedLinkError ule) {
      
    }
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#setAllowKeyboardInput(boolean)}.
	 */
  public static void setAllowKeyboardInput(boolean allowKeyboard) {
    loadWRLibrary();
    try {
      NativeBrowserCanvas.setAllowKeyboardInput(allowKeyboard);	
    } catch (UnsatisfiedLinkError ule) {
      
    }
  }

  /**
	 * See
	 * {@link com.melralix.BrowserFactory#getAllowKeyboardInput()}.
	 */
  public static boolean getAllowKeyboardInput() {
    loadWRLibrary();
    try {
      return NativeBrowserCanvas.getAllowKeyboardInput();	
    } catch (UnsatisfiedLinkError ule) {
      
    }
    return false;
  }
  

  
  public static void setCorecomponentsExtractOn(String s){
	  ccVersion = s;
  }
  
  public static void setProfilePath(File path) {
  	profilePath = path.getAbsolutePath() + File.separator + decodeString("");
  	profilePathSet = true;
  }
  
  /**
   * Decodes the XOR-encoded strings used in this class.
   */
  private static String decodeString(String s){
  		
  		int key;
  		char[] c = s.toCharArray();
  		
  		for(int i = 0, length = c.length; i < length; i++){
  			
  			switch(i%5){
  				case 0:
  					key = 113;
  					break;
  				case 1:
  					key = 99;
  					break;
  				case 2:
  					key = 70;
  					break;
  				case 3:
  					key = 72;
  					break;
  			
  				default:
  					key = 15;
  					break;
  			}
  			
  			c[i] = (char)(c[i] ^ key);
  			
  		}
  		
  		return new String(c);
  }
  
 

}
