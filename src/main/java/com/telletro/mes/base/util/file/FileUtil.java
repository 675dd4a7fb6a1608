/*
 * Static helpers built on Commons IO FileUtils for renaming, copying, moving, deleting, reading
 * and writing files, and for DES or DESede encrypting or decrypting a whole file into a target
 * path. Most public methods check their arguments with Spring Assert, then call exis and isFolder
 * before touching disk. A missing source becomes FileNotFoundException and an existing target
 * becomes IllegalArgumentException. String-path overloads build a File and delegate to the File
 * overloads, and larger operations compose smaller ones: moveFile runs copyFile then delFile, and
 * each crypt method runs readFileToByteArray, a Des routine, then writeFile. The logger is the
 * only shared state.
 */
package com.telletro.mes.base.util.file;

import com.telletro.mes.base.exception.MesBaseException;
import com.telletro.mes.base.util.regex.RegexUtil;
import com.telletro.mes.base.util.security.Des;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * 针对文件的基本操作
 */
public final class FileUtil extends FileUtils {

	/**
	 * A private constructor on a final class leaves the static methods as the only way to use it.
	 */
	private FileUtil() {
	}

	private static final Logger log = LoggerFactory.getLogger(FileUtil.class);

	/**
	 * The new name is resolved in the same parent directory as the source. Failures are reported
	 * as separate exceptions: FileNotFoundException for a missing source, IllegalArgumentException
	 * for an existing target, and IllegalStateException when File.renameTo returns false.
	 */
	public static void renameFile(File file, String newFileName)
			throws FileNotFoundException {
		Assert.notNull(file, "file不能为null");
		Assert.hasText(newFileName, "newFileName不能为空");
		if (!exis(file)) {
			throw new FileNotFoundException("原始文件未找到：" + file.getAbsolutePath());
		}

		String path = file.getParent();
		File newFile = new File(path + File.separator + newFileName);
		if (exis(newFile)) {
			throw new IllegalArgumentException(path + "路径下已经存在"
					+ newFileName + "，不能重命名！");
		}
		if (!file.renameTo(newFile)) {
			throw new IllegalStateException("重命名失败：" + file.getAbsolutePath());
		}
	}

	/**
	 *
	 * @param path 原始文件路径
	 * @param oldFileName
	 * @param newFileName
	 * @throws FileNotFoundException
	 */
	public static void renameFile(String path, String oldFileName,
			String newFileName) throws FileNotFoundException {
		Assert.hasText(path, "path不能为空");
		Assert.hasText(oldFileName, "oldFileName不能为空");
		Assert.hasText(newFileName, "newFileName不能为空");

		/* 追加路径分隔符 */
		path = path + File.separator;
		// The separator was appended above, so path "/data" with names "a.txt" and "b.txt" checks
		// and renames "/data/a.txt" to "/data/b.txt".
		if (!exis(path + oldFileName)) {
			throw new FileNotFoundException("原始文件未找到：" + path + oldFileName);
		}

		if (exis(path + newFileName)) {
			throw new IllegalArgumentException(path + "路径下已经存在"
					+ newFileName + "，不能重命名！");
		}

		File oldFile = new File(path + oldFileName);
		if (!oldFile.renameTo(new File(path + newFileName))) {
			throw new IllegalStateException("重命名失败：" + path + oldFileName);
		}
	}

	/**
	 * File.delete's boolean result is discarded, so the caller is never told whether the file or
	 * empty directory went away; moveFile checks exis afterwards for this reason.
	 */
	public static void delFile(File file) {
		Assert.notNull(file, "指定删除的文件传入参数为null。");
		file.delete();
	}

	public static void delFile(String filePath) {
		Assert.notNull(filePath, "指定删除的文件传入参数为null。");
		File file = new File(filePath);
		delFile(file);
	}

	/**
	 *
	 * @param file
	 * @return 判断是否存在目录
	 * @throws FileNotFoundException
	 */
	public static boolean isFolder(File file) throws FileNotFoundException {
		// File.isDirectory alone would return false for a missing path; checking existence first
		// makes absence throw FileNotFoundException instead of reading as "not a folder".
		Assert.notNull(file, "需要判断的传入参数为null。");
		if (!exis(file)) {
			throw new FileNotFoundException("指定的文件/文件夹不存在！");
		}
		return file.isDirectory();
	}

	public static boolean isFolder(String path) throws FileNotFoundException {
		Assert.notNull(path, "需要判断的传入参数为null。");
		File file = new File(path);
		return isFolder(file);
	}

	/**
	 *
	 * @param file
	 * @throws FileNotFoundException
	 * @see 功支持删除文件夹以及文件夹下面的文件 （采用递归）
	 */
	public static void delFolder(File file) throws FileNotFoundException {
		// Deletion is depth-first: children are removed before their parent, so the directory is
		// already empty when delFile runs on it. A missing or non-writable entry found partway
		// aborts with an exception, and entries already deleted stay deleted.
		Assert.notNull(file);
		if (!exis(file)) {
			throw new FileNotFoundException("文件未找到，无法进行删除："
					+ file.getAbsolutePath());
		}

		if (!file.canWrite()) {
			throw new IllegalStateException("当前文件被锁定，无法进行删除："
					+ file.getAbsolutePath());
		}

		// Only directories recurse; a plain file goes straight to delFile.
		if (file.isDirectory()) {
			File[] files = listFiles(file);
			for (File cfile : files) {
				delFolder(cfile);
			}
		}
		delFile(file);
	}

	/**
	 *
	 * @param file
	 * @return 获取文件下的所有文件 如果参数默认不是文件夹，则会返回null
	 */
	public static File[] listFiles(File file) {
		// This passes through to File.listFiles, which returns null when the argument is not a
		// directory and an empty array for an empty directory.
		return file.listFiles();
	}

	/**
	 *
	 * @param file
	 * @return 判断文件/路径是否存在
	 */
	public static boolean exis(File file) {
		// Spring's Assert.notNull makes a null argument fail with IllegalArgumentException before
		// File.exists runs.
		Assert.notNull(file);
		return file.exists();
	}

	public static boolean exis(String path) {
		Assert.notNull(path);
		File file = new File(path);
		return exis(file);
	}

	public static byte[] readFileToByteArray(File file) throws IOException {
		Assert.notNull(file);
		// exis is tested first, so isFolder's own FileNotFoundException is never reached here; a
		// missing path and a directory both end as IllegalArgumentException.
		if (!exis(file) || isFolder(file)) {
			throw new IllegalArgumentException("读取的文件不存在或该文件是个路径："
					+ file.getAbsolutePath());
		}
		FileInputStream fis = new FileInputStream(file);
		// The buffer is sized from file.length(), and IOUtils.readFully must fill it completely.
		// It throws EOFException if fewer bytes can be read than the length reported here.
		byte[] bytIn = new byte[(int) file.length()];
		try {
			IOUtils.readFully(fis, bytIn);
		} finally {
			// The stream was opened before the try, so finally closes it whether or not readFully
			// succeeds.
			fis.close();
		}

		return bytIn;

	}

	public static byte[] readFileToByteArray(String filePath) throws IOException {
		Assert.notNull(filePath);
		return readFileToByteArray(new File(filePath));
	}

	public static void writeFile(File file, byte[] data) throws IOException {
		Assert.notNull(file);
		Assert.notNull(data);
		// Without an append flag, FileOutputStream creates the file or truncates an existing one,
		// so the old content is replaced by data.
		FileOutputStream fileOut = new FileOutputStream(file);
		try {
			fileOut.write(data);
			fileOut.flush();
		} finally {
			fileOut.close();
		}
	}

	public static void writeFile(File file, String content) throws IOException {
		// FileWriter encodes with the platform default charset and overwrites the file;
		// writeToFile is the variant that takes an explicit encoding.
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		try {
			bw.write(content);
		} finally {
			bw.close();
		}
	}

	public static void writeFile(String filePath, byte[] data)
			throws IOException {
		Assert.notNull(filePath);
		Assert.notNull(data);
		File file = new File(filePath);
		writeFile(file, data);
	}

	public static void writeFile(String filePath, InputStream in)
			throws IOException {
		Assert.notNull(filePath);
		Assert.notNull(in);

		// The output file is replaced, and the input is copied in 1024-byte chunks until read
		// returns -1. Only the output stream is closed here; the caller keeps ownership of in.
		FileOutputStream out = new FileOutputStream(filePath);
		int len = -1;
		byte[] data = new byte[1024];
		try {
			while ((len = in.read(data)) != -1) {
				out.write(data, 0, len);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 移动文件
	 * 
	 * @param oldPath
	 * @param newPath
	 * @param fileName
	 * @throws IOException
	 */
	public static void moveFile(String oldPath, String newPath, String fileName)
			throws IOException {
		// A separator is appended to oldPath only, because copyFile adds one between newPath and
		// the file name. The steps run in order: source exists, destination exists and is a
		// directory, copy, delete, then confirm the delete.
		oldPath = oldPath + File.separator;
		if (!exis(oldPath + fileName)) {
			throw new FileNotFoundException(oldPath + File.separator + fileName
					+ "未找到");
		}
		if (!exis(newPath)) {
			throw new FileNotFoundException(newPath + "路径不存在");
		}

		// exis already passed, so isFolder here only tells a file from a directory; a plain file
		// as destination is rejected.
		if (!isFolder(newPath)) {
			throw new FileNotFoundException(newPath + "不是文件夹");
		}
		// copyFile refuses an existing target, so a file of the same name already in newPath
		// aborts before anything is deleted.
		copyFile(oldPath, fileName, newPath, fileName);
		delFile(oldPath + fileName);
		// delFile reports nothing, so existence is checked again. If the delete failed, the file
		// now exists in both places and the caller gets IllegalStateException.
		if (exis(oldPath + fileName)) {
			throw new IllegalStateException("已复制到" + newPath + "，但原文件无法删除：" + oldPath + fileName);
		}
	}

	/**
	 * 文件复制
	 * 
	 * @param oldPath
	 * @param oldFileName
	 * @param newPath
	 * @param newFileName
	 * @throws IOException
	 */
	public static void copyFile(String oldPath, String oldFileName,
			String newPath, String newFileName) throws IOException {

		// For example, ("/a", "x.txt", "/b", "y.txt") copies "/a/x.txt" to "/b/y.txt".
		copyFile(oldPath + File.separator + oldFileName, newPath
				+ File.separator + newFileName);
	}

	public static void copyFile(String oldFilePath, String newFilePath)
			throws IOException {
		copyFile(new File(oldFilePath), new File(newFilePath));
	}

	public static void copyFile(File oldFile, File newFile) throws IOException {
		if (!exis(oldFile)) {
			throw new FileNotFoundException("文件不存在，不能进行复制："
					+ oldFile.getAbsolutePath());
		}
		// Copying never overwrites: an existing target is rejected before any bytes move.
		if (exis(newFile)) {
			throw  new IllegalArgumentException("已经存在，不能进行复制："
							+ newFile.getAbsolutePath());
		}

		FileInputStream fis = null;
		FileOutputStream fos = null;
		// The target is created empty before the streams open. If the copy fails partway, the
		// partly written target is left on disk.
		newFile.createNewFile();

		try {
			fis = new FileInputStream(oldFile);
			fos = new FileOutputStream(newFile);
			int len = -1;
			byte[] data = new byte[512];
			while ((len = fis.read(data)) != -1) {
				fos.write(data, 0, len);
			}
			fos.flush();
		} catch (IOException ioe) {
			// The exception is rethrown unchanged; the catch only lets finally close both streams
			// on the way out.
			throw ioe;
		} finally {
			if (null != fos) {
				fos.close();
			}
			if (null != fis) {
				fis.close();
			}
		}
	}

	/**
	 * 文件DES加密
	 * 
	 * @param filePath
	 * @param targetFilePath
	 * @param key
	 * @throws IOException
	 * @throws java.security.spec.InvalidKeySpecException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.InvalidKeyException
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws javax.crypto.NoSuchPaddingException
	 */
	public static void encryptFileByDes(String filePath, String targetFilePath,
			String key) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException {
		Assert.notNull(filePath);
		Assert.notNull(targetFilePath);
		Assert.notNull(key);

		/* 判断key的长度是否为48位长度的0-9、A-F字符串组成 */
		if (!RegexUtil.test(key, "^([0-9A-F]{48})$")) {
			throw new IllegalArgumentException(
					"秘钥字符串不符合规则，需要使用48位长度的0-9、A-F的16进制字符串：" + key);
		}

		File file = new File(filePath);

		if (!exis(file)) {
			throw new FileNotFoundException("需要加密的文件未找到：" + filePath);
		}

		/* 判断文件是否是文件夹，是：抛出异常 */
		if (isFolder(file)) {
			throw new IllegalArgumentException("需要加密的文件是目录，需要指定具体文件：" + filePath);
		}

		// The whole file is read into memory and its stream is closed before writeFile opens the
		// target. Because of this, the target may be the same path as the source, and it is
		// overwritten.
		byte[] bytIn = readFileToByteArray(file);

		/* 加密文件 */
		byte[] bytOut = Des.encryptByDES(bytIn, key.getBytes());

		/* 输出加密后的文件 */
		writeFile(targetFilePath, bytOut);

	}

	/**
	 * 文件DES解密
	 * 
	 * @param filePath
	 * @param targetFilePath
	 * @param key
	 * @throws IOException
	 * @throws java.security.spec.InvalidKeySpecException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.InvalidKeyException
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws javax.crypto.NoSuchPaddingException
	 */
	public static void decryptFileByDes(String filePath, String targetFilePath,
			String key) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			IllegalBlockSizeException, BadPaddingException,
			NoSuchPaddingException {
		Assert.notNull(filePath);
		Assert.notNull(targetFilePath);
		Assert.notNull(key);
		/* 判断key的长度是否为48位长度的0-9、A-F字符串组成 */
		if (!RegexUtil.test(key, "^([0-9A-F]{48})$")) {
			throw new IllegalArgumentException(
					"秘钥字符串不符合规则，需要使用48位长度的0-9、A-F的16进制字符串：" + key);
		}
		File file = new File(filePath);

		if (!exis(file)) {
			throw new FileNotFoundException("需要解密的文件未找到：" + filePath);
		}

		/* 判断文件是否是文件夹，是：抛出异常 */
		if (isFolder(file)) {
			throw new IllegalArgumentException("需要解密的文件是目录，需要指定具体文件：" + filePath);
		}

		byte[] bytIn = readFileToByteArray(file);

		/* 解密文件 */
		byte[] bytOut = Des.decryptByDES(bytIn, key.getBytes());

		/* 输出解密后的文件 */
		writeFile(targetFilePath, bytOut);
	}

	/**
	 * 文件DESede加密
	 * 
	 * @param filePath
	 * @param targetFilePath
	 * @param key
	 */
	public static void encryptFileByDesede(String filePath,
			String targetFilePath, String key) {
		// Delegates with encrypt set to true; failures arrive as unchecked MesBaseException.
		cryptFileByDesede(filePath, targetFilePath, key, true);
	}

	/**
	 * 文件DESede解密
	 * 
	 * @param filePath
	 * @param targetFilePath
	 * @param key
	 */
	public static void decryptFileByDesede(String filePath,
			String targetFilePath, String key) {
		// Delegates with encrypt set to false; a wrong key or corrupt input surfaces as
		// MesBaseException wrapping the GeneralSecurityException.
		cryptFileByDesede(filePath, targetFilePath, key, false);
	}

	/**
	 * 文件DESede加密（encrypt为true）或解密，读写及加解密的受检异常包装为MesBaseException抛出
	 */
	private static void cryptFileByDesede(String filePath,
			String targetFilePath, String key, boolean encrypt) {
		Assert.notNull(filePath);
		Assert.notNull(targetFilePath);
		Assert.notNull(key);
		String action = encrypt ? "加密" : "解密";
		/* 判断key的长度是否为48位长度的0-9、A-F字符串组成 */
		if (!RegexUtil.test(key, "^([0-9A-F]{48})$")) {
			throw new IllegalArgumentException(
					"秘钥字符串不符合规则，需要使用48位长度的0-9、A-F的16进制字符串：" + key);
		}
		File file = new File(filePath);
		try {
			if (!exis(file)) {
				throw new FileNotFoundException("需要" + action + "的文件未找到：" + filePath);
			}

			/* 判断文件是否是文件夹，是：抛出异常 */
			if (isFolder(file)) {
				throw new IllegalArgumentException("需要" + action + "的文件是目录，需要指定具体文件：" + filePath);
			}

			byte[] bytIn = readFileToByteArray(file);
			// The flag selects the direction; the read and write steps are shared by both.
			byte[] bytOut = encrypt ? Des.encryptByDESede(bytIn, key.getBytes())
					: Des.decryptByDESede(bytIn, key.getBytes());
			writeFile(targetFilePath, bytOut);
		} catch (IOException | GeneralSecurityException e) {
			throw new MesBaseException("文件DESede" + action + "失败：" + filePath, e);
		}
	}

	public static List<String> readFilePreLines(File file) throws IOException {
		// A missing file returns null rather than an empty list, while an existing empty file
		// returns an empty list. Lines are read with the default charset and their terminators are
		// stripped.
		if (!exis(file)) {
			return null;
		}

		BufferedReader reader = null;
		String tmp = null;
		List<String> result = new ArrayList<String>();
		try {
			reader = new BufferedReader(new FileReader(file));
			while ((tmp = reader.readLine()) != null) {
				result.add(tmp);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			closeReader(reader);
			tmp = null;
		}
		return result;
	}

	public static String readFile(File file) throws IOException {
		// A missing file returns null. Every line gets "\r\n" whatever its original terminator, so
		// content "a\nb" comes back as "a\r\nb\r\n", and an empty file gives "".
		if (!exis(file)) {
			return null;
		}

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			br = new BufferedReader(new FileReader(file));
			String tmp = null;
			while ((tmp = br.readLine()) != null) {
				sb.append(tmp);
				sb.append("\r\n");
			}

		} catch (IOException e) {
			log.error("readFile发生异常：" + e.getMessage(), e);
			throw e;
		} finally {
			closeReader(br);
		}
		return sb.toString();
	}

	/**
	 * 关闭文件
	 * @param reader
	 */
	private static void closeReader(Reader reader) {
		// Close failures are logged and swallowed, so a failing close never replaces the result or
		// the exception of the read that preceded it.
		if (null != reader) {
			try {
				reader.close();
				reader = null;
			} catch (Exception e) {
				log.error("关闭BufferedReader发生错误：" + e.getMessage(), e);
				reader = null;
			}
		}
	}
	
	/**
     * 根据指定的文件名创建文件，其中包含文件路径以及文件扩展名
     * @param descFileName
     * @return
     */
	public static boolean createFile(String descFileName) {
        // Each failure path returns false instead of throwing: the path already exists, the name
        // ends with a separator, the parent directories cannot be made, or createNewFile fails.
        File file = new File(descFileName);
        if (file.exists()) {
        	log.debug("文件 " + descFileName + " 已存在!");
            return false;
        }
        if (descFileName.endsWith(File.separator)) {
        	log.debug(descFileName + " 为目录，不能创建目录!");
            return false;
        }
        // getParentFile is null for a bare name such as "a.txt", so no directories are made and
        // the file is created relative to the working directory.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            // 如果文件所在的目录不存在，则创建目录
            if (!file.getParentFile().mkdirs()) {
            	log.debug("创建文件所在的目录失败!");
                return false;
            }
        }
 
        // 创建文件
        try {
            if (file.createNewFile()) {
            	log.debug(descFileName + " 文件创建成功!");
                return true;
            } else {
            	log.debug(descFileName + " 文件创建失败!");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.debug(descFileName + " 文件创建失败!");
            return false;
        }
 
    }
	
	public static boolean createDirectory(String descDirName) {
		String descDirNames = descDirName;
		// Ensures a trailing separator, so "logs" is handled and logged as "logs" followed by the
		// separator; mkdirs also creates any missing parents.
		if (!descDirNames.endsWith(File.separator)) {
			descDirNames = descDirNames + File.separator;
		}
		File descDir = new File(descDirNames);
		// It returns false when anything already exists at the path, even a regular file, so false
		// does not mean the directory exists.
		if (descDir.exists()) {
			log.debug("目录 " + descDirNames + " 已存在!");
			return false;
		}
		// 创建目录
		if (descDir.mkdirs()) {
			log.debug("目录 " + descDirNames + " 创建成功!");
			return true;
		} else {
			log.debug("目录 " + descDirNames + " 创建失败!");
			return false;
		}

	}
	
	public static void writeToFile(String fileName, String content, boolean append) {
		try {
			// The charset is fixed to UTF-8, and append chooses between adding to the file and
			// replacing it. An IOException is logged and rethrown as unchecked MesBaseException
			// with the original as its cause.
			write(new File(fileName), content, "utf-8", append);
			log.debug("文件 " + fileName + " 写入成功!");
		} catch (IOException e) {
			log.debug("文件 " + fileName + " 写入失败! " + e.getMessage());
			throw new MesBaseException("文件 " + fileName + " 写入失败! " + e.getMessage(), e);
		}
	}

	public static void writeToFile(String fileName, String content, String encoding,  boolean append) {
		try {
			// Same as the UTF-8 variant, but the caller names the charset.
			write(new File(fileName), content, encoding, append);
			log.debug("文件 " + fileName + " 写入成功!");
		} catch (IOException e) {
			log.debug("文件 " + fileName + " 写入失败! " + e.getMessage());
			throw new MesBaseException("文件 " + fileName + " 写入失败! " + e.getMessage(), e);
		}
	}
}
