package com.melralix;

/**
 * This class is used as a way to percolate around a batch of data about a request
 * that is being made.  It is mainly for convenience
 *
 */

public class HTMLInfo
{

    /**
     * the url
     */
    public String strURL;
    
    /**
     * Post Data
     */
    public String POSTData;
    
    /**
     * Target Frame Name
     */
    public String TargetFrameName;
    
    /**
     * Header information
     */
    public String Headers;
    
    /**
     * init
     */
    public HTMLInfo()
    {
        strURL = "";
        TargetFrameName = "";
        Headers = "";
    }


}
