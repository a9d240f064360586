/*
 * Static helpers for local file work: appending log lines to a file on public external storage,
 * copying, writing and deleting files and folder trees, and summing folder sizes. The I/O methods
 * catch their exceptions and print the stack trace instead of throwing, so callers get no failure
 * signal beyond deleteFile's boolean and getFolderSize's total. log creates its target directory
 * before calling appendToFile, which needs the parent directory to exist.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
	/**
	 * While false, log returns at once without touching storage.
	 */
	public static boolean logEnabled = false;
	static SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * A priority of 0 puts a minute-precision timestamp after the message; any other value logs the
	 * message alone.
	 */
	public static void log(int priority, String message) {
		if (logEnabled) {
			String entry = "";
			if (priority==0) 
				entry = message + logTimeFormat.format(new Date());
			else
				entry = message;
			
			// CRLF ends each entry so that every call lands on its own line in the log file.
			entry += "\r\n";
			
			File logDir = Environment.getExternalStoragePublicDirectory("mcpemaster/log");
			String logDirPath = logDir.getAbsolutePath();
			
			File dir = new File(logDirPath);
			// mkdirs creates the whole path, because appendToFile cannot open a file whose parent
			// directory is missing.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			appendToFile(logDirPath + File.separator + "mapLog.txt", entry);
		}
	}
	/**
	 * Deletes children before their parent, since File.delete removes a directory only once it is
	 * empty. A missing path does nothing, and delete results are ignored, so entries that cannot
	 * be removed stay without notice.
	 */
	public static void deleteRecursively(File file) {
        try {
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the directory cannot be listed; in that case only a
                // direct delete of the directory is tried.
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (File child : files) {
                    deleteRecursively(child);
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Copies src byte for byte into dest and truncates any existing dest. When src does not exist,
	 * nothing is done and dest is not created; try-with-resources closes both streams even when a
	 * read fails.
	 */
	public static	void copyFile(File src, File dest){
			int bytesum = 0;
			int byteread = 0; 
			try {
				if (src.exists()) {
					try (InputStream inStream = new FileInputStream(src);
							FileOutputStream fs = new FileOutputStream(dest)) {
						byte[] buffer = new byte[1444];
						// read returns up to the buffer size, or -1 at end of stream, and only the
						// bytes actually read are written.
						while ((byteread = inStream.read(buffer)) != -1) {
							bytesum += byteread;
							fs.write(buffer, 0, byteread);
						}
					}
				}
			} catch (Exception e) {
				System.out.println("Coping file error!");
				e.printStackTrace();
			}
		}
	/**
	 * With append false an existing file is replaced; the bytes come from getBytes in the platform
	 * default charset.
	 */
	public static void writeFile(File file, String content, boolean append){
			try (FileOutputStream fos = new FileOutputStream(file, append)) {
				fos.write(content.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * Always opens in append mode and creates the file if its directory exists.
	 */
	public static void appendToFile(String path, String content) {
		try (FileOutputStream fos = new FileOutputStream(path, true)) {
			fos.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * Returns true only when path names an existing regular file at the time of the check;
	 * directories and an empty path give false.
	 */
	public static boolean deleteFile(String path){
			boolean result = false;
			if (!path.isEmpty()) {
				File file = new File(path);
				if (file.isFile() && file.exists()) {
					file.delete();
					result = true;
				}
			}
			return result;
		}
	/**
	 * Sums file lengths down the tree, with directories themselves counting zero: a folder holding
	 * a 10-byte file and a subfolder with a 5-byte file gives 15.
	 */
	public static long getFolderSize(File folder)
		{
			long size=0;
			try{
				// listFiles is null for a non-directory or unreadable folder; the resulting
				// exception is caught and the total so far is returned, so such a folder counts as
				// 0.
				File []  mFiles=folder.listFiles();
				for(int i=0;i<mFiles.length;i++){
					if(mFiles[i].isDirectory()){
						size+=getFolderSize(mFiles[i]);
					}else{
						size+=mFiles[i].length();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return size;
		}
}
