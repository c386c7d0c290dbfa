/*
 * File helpers around the app's folder on external storage: DIR points at it, createHygDir makes
 * it with a .nomedia marker, and two methods copy a file either as bytes or as characters. Errors
 * are printed rather than thrown, so callers get no sign of failure.
 */
package com.selnezo.hyg.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
	/**
	 * Read once when the class loads; the trailing separator lets callers append file names
	 * directly.
	 */
	public static String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
			File.separator + "hyg" + File.separator;
	public static void fileCopy(String readfile,String writeFile){
		try {
	 
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(readfile));
	 
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(writeFile));
	 
			byte[] bys = new byte[1024];
	 
			int len = 0;
	 
			while ((len = bis.read(bys)) != -1) {
	 
				bos.write(bys, 0, len);
			}
			bos.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies one character at a time through the default charset, unlike fileCopy, which moves raw
	 * bytes in 1024-byte chunks.
	 */
	public static void FileCopy1(String readfile,String writeFile){
		try{
		       FileReader in = new FileReader(readfile);
		       FileWriter out= new FileWriter(writeFile);
		       int c;
		       while ((c = in.read()) != -1){
		           out.write(c);
		       }
		       in.close();
		       out.close();
		    }catch (IOException e) {
		       System.out.println(e);
		    }
	}
	
	/**
	 * mkdir makes only the last folder; the later mkdirs on the marker's parent covers missing
	 * levels, and the .nomedia file makes media scanners skip the folder.
	 */
	public static void createHygDir() {
		File file = new File(DIR);
		File nomediafile = new File(DIR+".nomedia");
		if (!file.exists()) {
			file.mkdir();
		}
		if(!nomediafile.exists()){
			try {
				nomediafile.getParentFile().mkdirs();
				nomediafile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
}
