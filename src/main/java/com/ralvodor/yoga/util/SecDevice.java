/*
 * Supplies a per-install identifier and MD5 hex digests. getUUID reads the stored identifier and,
 * when it is empty, generates and saves a random UUID; md5Security derives a digest from such an
 * identifier.
 */
package com.ralvodor.yoga.util;

import android.content.Context;

import com.ralvodor.yoga.my_class.SharedPreferance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class SecDevice {
	
	static public String UUId_key="UUID";
    
    public static String getUUID(Context ctx) {

    	  SharedPreferance shared_pref= new SharedPreferance();
    	  String UidSaved= shared_pref.GetSharedPreferences(ctx,UUId_key);

    	// An empty stored value means no identifier exists yet, so a new random one is generated
    	// and persisted, and later calls return that saved value.
    	if(UidSaved.length()==0){

        String uuid = UUID.randomUUID().toString(); 
         
          shared_pref.SalveazaSharedPreferences(UUId_key, uuid, ctx);
          
         return uuid;

    }

    	return UidSaved;        
    }
    public static String md5(String md5) {
    	   try {
    	        MessageDigest md = MessageDigest.getInstance("MD5");
    	        byte[] array = md.digest(md5.getBytes());
    	        StringBuilder sb = new StringBuilder();
    	        // MD5 yields 16 bytes, so the result is 32 characters; e.g. byte 0x0A becomes
    	        // 0x10A, hex "10a", and substring(1,3) keeps "0a".
    	        for (int i = 0; i < array.length; ++i) {
    	          // two lowercase hex digits per byte, zero-padded
    	          sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
    	       }
    	        return sb.toString();
    	    } catch (NoSuchAlgorithmException e) {
    	        e.printStackTrace();
    	    }
    	    return "";
    	}
    public static String md5Security(String uuid){
		// Hashes the uppercased UUID followed by the MD5 of the UUID with each hyphen replaced by
		// a fixed marker.
		StringBuilder md5_uuid=new StringBuilder(uuid.toUpperCase());
		md5_uuid.append(md5(uuid.replace("-", "{#@")));
    	  return md5(md5_uuid.toString());
    	    
    }

}
