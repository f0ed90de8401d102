package com.fennevex.gopal.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Saves and deletes downloads under two folders: photos go to SDCARD_URI_PHOTOS and files go to
 * SDCARD_URI_FILE.
 */
public class FileManager 
{
	/**
	 * Built when the object is created, from the paths Constants read when it was loaded.
	 */
	File ltSdcardImagePath = new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_PHOTOS);
	File ltSdcardPresentationPath = new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_FILE);
	private Logger log;
	Context context;
	/**
	 * Constructor class of FileManager
	 * 
	 * @param ctx
	 *            - context object of calling activity class.
	 */
	public FileManager(Context ctx) 
	{
		this.context = ctx;
		this.log = Logger.getLogger(FileManager.class);
	}

	/**
	 * Method which helps to save a downloaded photo in sd card. It returns
	 * false when the saved file is smaller than the stream was reported to be.
	 * 
	 * @param in
	 *            - input stream of the respective path url from server
	 * @param imgName
	 *            - Name of the downloaded image to be saved
	 * @return true if the saved file is at least as large as the stream
	 * @throws IOException
	 */
	public boolean savePhoto(InputStream in, String imgName) throws IOException {
		OutputStream os = null;
		boolean status = false;
		try {
			String pathdir = ltSdcardImagePath.getAbsolutePath();
			File file = new File(pathdir);
			// mkdirs creates any missing parents; its result is not checked, so a failure shows up
			// only when the file is opened.
			if (!file.exists()) {
				file.mkdirs();
			}
			os = new FileOutputStream(new File(file, imgName));
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			// available() gives only the bytes that can be read without blocking, not the full
			// length. For a network stream it is often much smaller, so this check usually passes.
			int streamSize = in.available();
			// Reads until end of stream, where read returns -1; a zero-byte read writes nothing
			// and the loop continues.
			while ((bytesRead = in.read(buffer, 0, buffer.length)) >= 0) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			FileInputStream fis = new FileInputStream(new File(file, imgName));
			int fileSize;
			try {
				fileSize = fis.available();
			} finally {
				fis.close();
			}
			if (fileSize < streamSize) {
				status = false;
			} else {
				status = true;
			}
		} catch (Exception e) {
			if (os != null)
				os.close();
			if (in != null)
				in.close();
			log.error("failed!", e);
			throw new IOException();
		}
		return status;
	}

	/**
	 * Method which helps to save a downloaded file in the file folder of the
	 * sd card.
	 * 
	 * @param in
	 *            - input stream of the respective path url from server
	 * @param filename
	 *            - Name of the downloaded file to be saved
	 * @return true once the file is written
	 * @throws IOException
	 */
	public boolean saveFile(InputStream in, String filename) throws IOException
	{
		// Saves to the same folder as saveFileToInternalStore, the SDCARD_URI_FILE folder, not the
		// photo folder.
		return saveFileToInternalStore(in, filename);
	}

	/**
	 * Method which helps to save downloaded presentation file in internal Store
	 * sdcard. It returns true once the file is written.
	 * 
	 * @param inputstream
	 *            - input stream of the respective url from server
	 * @param filename
	 *            - Name of the downloaded presentation to be saved
	 * @return true once the file is written
	 * @throws IOException
	 */
	public boolean saveFileToInternalStore(InputStream inputstream, String filename) throws IOException
	{

		String pathdir = ltSdcardPresentationPath.getAbsolutePath();
		File file = new File(pathdir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// An existing file with this name is overwritten.
		File myFile = new File(pathdir, filename);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(myFile);
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = inputstream.read(buffer, 0, buffer.length)) >= 0) 
			{
				fos.write(buffer, 0, bytesRead);
			}
			return true;
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Method which helps to delete a downloaded file from the file folder of
	 * the sd card.
	 * 
	 * @param urlphoto
	 *            - name of the file that need to be deleted.
	 * @return true if the file was deleted
	 * @throws IOException
	 */
	public boolean deletePhoto(String urlphoto) throws IOException 
	{
		boolean status = false;
		String pathdir = ltSdcardPresentationPath.getAbsolutePath();
		String photoName = urlphoto;
		try {
			File file = new File(pathdir, photoName);
			if (file.exists()) {
				// Returns false when the file does not exist or cannot be deleted.
				status = file.delete();
			}
		} catch (Exception e) {
			log.error("failed!", e);
			status = false;
		}
		return status;
	}

	/**
	 * Deletes only plain entries directly in the photo folder; a subfolder that is not empty
	 * stays, because File.delete fails on it.
	 */
	public void deleteAllPhotos() {
		String pathdir = ltSdcardImagePath.getAbsolutePath();
		try {
			File dir = new File(pathdir);
			if (dir.exists()) {
				// list() returns null if dir is not a directory or cannot be read; the resulting
				// exception is caught and logged.
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					new File(dir, children[i]).delete();
				}
			}
		} catch (Exception e) {
			log.error("failed!", e);
		}
	}

	/**
	 * Method which helps to delete downloaded presentation file that are saved
	 * in internal Store sdcard. It is returning true or false values based on
	 * presentation file deleted or not.
	 * 
	 * @param filename
	 *            - Name of the downloaded presentation to be deleted
	 * @return true if the file was deleted
	 * @throws IOException
	 */
	public boolean deleteFile(String filename) throws IOException {
		boolean status = false;
		String pathdir = ltSdcardPresentationPath.getAbsolutePath();
		String presentationName = filename;
		try {
			File file = new File(pathdir, presentationName);
			if (file.exists()) {
				status = file.delete();
			}
		} catch (Exception e) {
			log.error("failed!", e);
			status = false;
		}
		return status;
	}

	/**
	 * Method which helps to check whether presentation file is exist or not in
	 * internal store sdcard. It is returning true or false values based on
	 * presentation file exist or not.
	 * 
	 * @param filename
	 *            - Name of the downloaded presentation to be checked
	 * @return true if the file exists
	 */
	public boolean isPresentationExists(String filename) {
		String pathdir = ltSdcardPresentationPath.getAbsolutePath();
		boolean status = false;
		String presentationName = filename;
		try {
			File file = new File(pathdir, presentationName);
			// Returns true for a directory with this name as well as for a file.
			status = file.exists();
		} catch (Exception e) {
			log.error("failed!", e);
			status = false;
		}
		return status;
	}

}
