package com.welvaren.sdk.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONObject;

public class LocalLogWriter {
	
	private static String logDir;
	
	public static void setLogDir(String dir) {
		logDir = dir;
	}
	
	/**
	 * Appends logData plus "-ssjj-" as one line to logDir + fileName. The two are joined with no
	 * separator. Any exception is ignored, so a failed write is silent.
	 */
	public static void appendLine(String fileName, JSONObject logData){
		
		FileWriter fileWriter = null;
		PrintWriter printWriter = null; 

		try {
			
			File dir = new File(logDir);
			File file = new File(logDir + fileName);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			if(!file.exists()) {
				file.createNewFile();
			}
			fileWriter = new FileWriter(file, true);
			printWriter = new PrintWriter(fileWriter);
			printWriter.println(logData.toString() + "-ssjj-");
			
		} catch (Exception e) {
		} finally{
			
			if (printWriter != null ) {
				printWriter.close();
			}
			
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
