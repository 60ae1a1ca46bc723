/*
 * Provides static file helpers over java.io for existence checks, copying, renaming, recursive
 * deletion and writing text. Deletion goes through deleteFile, which walks directories depth-first
 * and removes each entry with deleteFileSafely.
 */
package com.solneto.xbqcore.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件管理工具类
 */
public class FileUtils {

	public static boolean isFile(String filePath) {
		File file = new File(filePath);
		return file.exists() && file.isFile();
	}

	/**
	 * Takes everything from the last dot onward, dot included: "photo.jpg" gives ".jpg". A path
	 * with no dot gives "".
	 */
	public static String getFileExtension(String filePath) {
		String ext = "";
		int i = filePath.lastIndexOf(".");
		if (i != -1) ext = filePath.substring(i);
		return ext;
	}

	/**
	 * 文件重命名，并返回新文件
	 *
	 * @param oldFile
	 * @param newPathName
	 * @return
	 */
	public static File renameFile(File oldFile, String newPathName) {
		File newFile = new File(newPathName);
		// The boolean from renameTo is ignored, so the returned File names the target whether or
		// not the rename worked; check exists() if that matters.
		oldFile.renameTo(newFile);
		return newFile;
	}

	/**
	 * 复制文件
	 *
	 * @param srcPathName
	 * @param destPathName
	 * @throws IOException
	 */
	public static void copyFile(String srcPathName, String destPathName) throws IOException {
		// Errors from opening, reading or writing propagate to the caller. Errors while closing
		// are only printed, so a copy can end with no exception even though closing failed.
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPathName);
			out = new FileOutputStream(destPathName);
			int bytesRead = 0;
			// Copies in 1 KB chunks, writing only the bytesRead count from each read so a short
			// last chunk is not padded.
			byte[] buf = new byte[1024];
			while ((bytesRead = in.read(buf)) != -1) {
				out.write(buf, 0, bytesRead);
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the output file is closed here; the caller still owns the input stream and must close
	 * it. Any IO failure returns false instead of throwing.
	 */
	public static boolean copyStream(InputStream is, String destPathName) {
		int bytesRead = 0;
		byte[] buf = new byte[1024];
		try (FileOutputStream fos = new FileOutputStream(destPathName)) {
			while ((bytesRead = is.read(buf, 0, buf.length)) != -1) {
				fos.write(buf, 0, bytesRead);
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断存储路径是否存在
	 *
	 * @param path 路径
	 * @return
	 */
	public static boolean exists(String path) {
		if (TextUtils.isEmpty(path)) return false;
		return new File(path).exists();
	}

	/**
	 * 判断存储路径是否不存在
	 *
	 * @param path 路径
	 * @return
	 */
	public static boolean notExists(String path) {
		return !exists(path);
	}

	/**
	 * 确认程序指定的存储路径是否存在，如果不存在则创建
	 *
	 * @param path 路径
	 */
	public static void confirmFolderExist(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdirs creates any missing parent folders too, and its result is not checked.
			file.mkdirs();
		}
	}

	public static void deleteFile(String path) {
		if (TextUtils.isEmpty(path)) return;
		deleteFile(new File(path));
	}

	/**
	 * 删除文件，可以是文件或文件夹
	 *
	 * @param f 要删除的文件夹或文件
	 */
	public static void deleteFile(File f) {
		if (f == null) return;
		if (f.exists()) {
			if (f.isDirectory()) {
				// Children are deleted before their directory, so the directory is empty when its
				// own delete runs.
				File delFile[] = f.listFiles();
				if (delFile != null) {
					int i = delFile.length;
					for (int j = 0; j < i; j++) {
						deleteFile(delFile[j]);
					}
				}
			}
			deleteFileSafely(f);
		}
	}

	/***
	 * 为删除文件准备，避免文件删除不了的问题
	 * @param oldFile
	 * @return 删除是否成功
	 */
	public static boolean deleteFileSafely(File oldFile) {
		if (oldFile != null) {
			// The temporary name is the current time in milliseconds, in the same parent folder.
			String tmpPath = oldFile.getAbsoluteFile().getParent() + File.separator + System.currentTimeMillis();
			File tmp = new File(tmpPath);
			//先重命名再删除
			oldFile.renameTo(tmp);
			// If the rename failed, tmp does not exist, so this returns false and the original
			// file stays in place.
			return tmp.delete();
		}
		return false;
	}

	/**
	 * 写内容到文件
	 */
	public static boolean wirteString(File file, String content) {
		if (!file.exists()) {
			try {
				// createNewFile needs the parent folder to exist already; otherwise it throws and
				// false is returned.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		// append is false, so existing content is replaced; the text is written as UTF-8 bytes.
		try (FileOutputStream out = new FileOutputStream(file.getAbsoluteFile(), false)) {
			out.write(content.getBytes("utf-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
