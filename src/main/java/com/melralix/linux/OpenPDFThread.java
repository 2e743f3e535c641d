/*
 * Background thread that runs an external command on the given file path and, when BrowserFactory
 * is initialized, sends the command's output as a PostScript stream to the first print service
 * that accepts PostScript with one copy. When BrowserFactory is not initialized, or scratchFlag is
 * nonzero after printing, a second command is run and its output read to the end and discarded.
 * The file at path is deleted on each path out of run, including after any exception.
 */
package com.melralix.linux;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

/**
 * Printing by redirecting the PS stream through the java printing classes.
 */
public class OpenPDFThread extends Thread
{
  String path;
  
  public OpenPDFThread(String path)
  {
    this.path = path;
  }
  
  public void run()
  {
    // Created before the try so that every exit, including the catch block, can remove the file.
    File delete = new File(path);
    try
    {
      if(BrowserFactory.initialized)
      {
        // The command array holds two decoded arguments, then BrowserFactory.dllName joined to the
        // path by a decoded separator; the process's standard output becomes the print data.
        InputStream is = Runtime.getRuntime().exec(
            new String [] {decode(""),decode(""),BrowserFactory.dllName+
           decode("") + path}).getInputStream();
        DocFlavor flavor = DocFlavor.INPUT_STREAM.POSTSCRIPT;
        SimpleDoc doc = new SimpleDoc(is, flavor, null);
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(new Copies(1));
        // Only services able to print PostScript with this attribute set are returned; when there
        // are none, nothing is printed and execution carries on.
        PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, aset);
        if(services.length > 0)
        {
          services[0].createPrintJob().print(doc,aset);
        } 
        // With scratchFlag zero the print path ends here after deleting the file; otherwise
        // control falls through to the second command.
        if(MozillaBrowserCanvas.scratchFlag == 0)
        {
          if(delete.exists())
            delete.delete();
          return;
        }
      }
      // Second command, reached when BrowserFactory is not initialized or scratchFlag is nonzero;
      // here dllName and the path are joined with a plain space.
      InputStreamReader isr = new InputStreamReader( Runtime.getRuntime().exec(
        new String [] {decode(""),decode(""),BrowserFactory.dllName+
            " " + path}).getInputStream() );
      BufferedReader br = new BufferedReader(isr);
      String line = null;
      // Output is read line by line and discarded until end of stream, so the file is deleted only
      // after the command's output closes.
      while ((line = br.readLine()) != null)
        {}
          br.close();
      if(delete.exists())
        delete.delete();
    }
    catch(Exception e)
    {
      // Any failure in starting the process, printing or reading still removes the file.
      if(delete.exists())
        delete.delete();
    }
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String s)
  {
    char[] string = s.toCharArray();
    for(int i = 0; i< string.length;++i)
    {
      char c = string[i];
      // Same repeating five-constant XOR scheme with keys 75, 26, 92, 94 and 115; index 4 gives 4
      // % 5 = 4 and uses 115.
      switch(i % 5)
      {
        case 0:
          c ^= 75;
          break;
        case 1:
          c ^= 26;
          break;
        case 2:
          c ^= 92;
          break;
        case 3:
          c ^= 94;
          break;
        default:
          c ^= 115;
          break;
        
      }
      string[i] = c;
    }
    return new String(string);
  }

}
