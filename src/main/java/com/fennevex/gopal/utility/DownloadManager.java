package com.fennevex.gopal.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Gives input streams from a URL or from app assets; the caller owns each returned stream and must
 * close it.
 */
public class DownloadManager 
{
	
	Context context;

	public DownloadManager() 
	{
	}
	
	/**
	 * Only this constructor sets context, which getPropertyDataListXML needs.
	 */
	public DownloadManager(Context reference) 
	{
		this.context = reference;
	}
	
	/**
	 * Method which helps to get input stream of the response of the given url
	 * @param mUrl - the url to fetch; spaces are replaced by %20
	 * @return input stream of the opened connection
	 * @throws IOException
	 */
    
	public InputStream getFileInputStream(String mUrl) throws IOException
    {
    	// Only spaces are encoded; other characters in the URL are passed on as they are.
    	String replacedUrl = mUrl.replaceAll(" ", "%20");	
    	URL url = new URL(replacedUrl); 
        URLConnection urlConn = url.openConnection();
        // The connection fails after 30 s and a stalled read after 60 s; both throw an IOException
        // to the caller.
        urlConn.setConnectTimeout(30000);
        urlConn.setReadTimeout(60000);
        urlConn.setDoInput(true);
        urlConn.connect();
        InputStream is = urlConn.getInputStream();
        return is;
    }
	
	/**
	 * Method which helps to get input stream of an xml file from the app assets
	 * @param fileName - the name of the asset file to open
	 * @return input stream of the asset file
	 * @throws IOException
	 */
    
	public InputStream getPropertyDataListXML(String fileName) throws IOException 
	{
		// Fails with a NullPointerException when the object was made with the no-argument
		// constructor.
		InputStream is = context.getAssets().open(fileName);  
		return is;
	}
}
