package com.sp.vs;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class vs extends Activity {
	
	public static String speedValue;
	public static String dataDir = Environment.getExternalStorageDirectory().getPath() + "/" + "Android" + "/" + "data" + "/" + "com.elnonix.rzhuandaqian" + "/";
	public static String configFile = dataDir + "SpeedConfig.ini";
	
	public static double readSpeedValue(String filename)
	{
	    String res="";
	    try{
	        FileInputStream fin = new FileInputStream(filename); 
	        int length = fin.available(); 
	        byte [] buffer = new byte[length]; 
	        fin.read(buffer);     
	        res = EncodingUtils.getString(buffer, "UTF-8"); 
	        fin.close();     
	    }
	    catch(Exception e)
	    { 
	        e.printStackTrace(); 
	    }
	    return Double.valueOf(res);
	}
	
	public static void writeSpeedValue(String filename, double value)
	{
	    try{
	        FileOutputStream fos = new FileOutputStream(filename);            
	        byte [] bytes = String.valueOf(value).getBytes("UTF-8");
	        fos.write(bytes);
	        fos.close();
	    }
	    catch(Exception e)
	    { 
	        e.printStackTrace(); 
	    }    
	}
	
	public static native void nativeinit(Context context);
		
	public void initialize(Activity activity) {
		System.loadLibrary("substrate");
		System.loadLibrary("rtkspeed");
		nativeinit(activity);
		checkEnvironment(activity);
		IntegrityChecker.getInstance().start(activity);
	}
	
	public void checkEnvironment(Activity activity)
	{
		File dir = new File(dataDir);
		if (!dir.exists()){
		    File androidDataDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "Android" + "/" + "data");
		    if (!androidDataDir.exists()) {
		    	androidDataDir.mkdir();
			}
		    dir.mkdir();
		}
		writeSpeedValue(configFile, 1.0);
		// Kill the process if the bundled substrate library does not have the expected hash
		if(!IntegrityChecker.computeFileHash(new File("/data/data/" + activity.getPackageName() + "/" + "lib" + "/" + "libsubstrate.so")).equalsIgnoreCase("D7975B3D811917336265BC7CBA8F890D"))
			Process.killProcess(Process.myPid());
	}

}
