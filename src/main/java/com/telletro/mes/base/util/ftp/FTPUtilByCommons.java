/*
 * Copies files between local disk and an FTP server using Apache Commons Net. Each public call
 * opens its own client through createFtpClient (connect, login, binary mode), works in one remote
 * directory, and hands the client to closeFtpClient in a finally block, so no connection or state
 * is shared between calls. The filter-based download lists the directory, keeps the names the
 * FileFilter accepts, skips names already present locally, and returns how many transfers
 * succeeded. The single-name overload wraps a case-insensitive filter around it, and upload stores
 * one local file under its own name.
 */
package com.telletro.mes.base.util.ftp;

import com.telletro.mes.base.exception.MesBaseException;
import com.telletro.mes.base.util.StringUtil;
import com.telletro.mes.base.util.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public final class FTPUtilByCommons {

	private FTPUtilByCommons() {
	}

	private static final Logger log = LoggerFactory.getLogger(FTPUtilByCommons.class);

	/**
	 * 从FTP上下载文件到本地。
	 * 
	 * @param ip
	 *            FTP服务器IP
	 * @param port
	 *            FTP服务器端口
	 * @param userName
	 *            登陆用户名
	 * @param password
	 *            登陆密码
	 * @param ftpPath
	 *            FTP路径
	 * @param filter
	 *            过滤器
	 * @param localFilePath
	 *            本地存储路径
	 * @return 下载文件的个数。参数不合规则或者连接FTP失败，则抛出异常
	 * @throws SocketException
	 * @throws IOException
	 */
	public static int download(final String ip, final int port, final String userName, final String password, final String ftpPath,
			final FileFilter filter, final String localFilePath) throws SocketException, IOException {
		// Spring Assert throws IllegalArgumentException here before any connection is made;
		// ftpPath and port are not checked, and a blank ftpPath leaves the client in the directory
		// it has after login.
		Assert.hasText(ip, "ip不能为空");
		Assert.hasText(userName, "userName不能为空");
		Assert.hasText(password, "password不能为空");
		Assert.hasText(localFilePath, "localFilePath不能为空");
		Assert.notNull(filter, "filter不能为NULL");

		FTPClient ftp = null;
		// Counts only files whose retrieveFile returned true, and becomes the return value.
		int i = 0;
		try {
			// 创建FtpClient
			ftp = createFtpClient(ip, port, userName, password);
			// Passive mode makes the client open each data connection to the server, which the
			// listing and every transfer below use.
			ftp.enterLocalPassiveMode();

			// A server that rejects a non-blank path ends the whole call with MesBaseException
			// before any file is listed; the outer finally still disconnects.
			if (!StringUtil.isBlank(ftpPath) && !ftp.changeWorkingDirectory(ftpPath)) {
				throw new MesBaseException("找不到该目录:" + ftpPath);
			}

			// Lists the current working directory, so the plain names passed to retrieveFile below
			// resolve against the same directory.
			final FTPFile[] files = ftp.listFiles();
			for (FTPFile file : files) {
				final String fileName = file.getName();
				// 文件是否匹配
				if (!filter.accept(fileName)) {
					log.debug("跳过，该文件不需要下载：{}", fileName);
					continue;
				}

				// A local file with the same name is never overwritten, so a second run into the
				// same folder skips every file the first run already fetched.
				if (FileUtil.exis(localFilePath + File.separator + fileName)) {
					log.error("跳过，本地存储路径存在同名文件，不执行下载：{}", localFilePath + File.separator + fileName);
					continue;
				}
				log.info("开始执行下载：{}", localFilePath + File.separator + fileName);

				FileOutputStream fos = null;
				boolean downloaded = false;
				try {
					// Opening the stream creates or truncates the target before any byte arrives,
					// so a failed transfer leaves an empty or partial file that the finally block
					// removes.
					fos = new FileOutputStream(new File(localFilePath, fileName));
					if (!ftp.retrieveFile(fileName, fos)) {
						throw new MesBaseException("未能正常下载文件，请检查FTP服务及权限设置！");
					}
					log.info("下载完成：{}", localFilePath + File.separator + fileName);
					i++;

					fos.flush();
					fos.close();
					downloaded = true;
				} catch (IOException e) {
					log.error("下载文件失败：" + fileName + "；cause：" + e.getMessage(), e);
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
							log.error("关闭FileOutputStream失败：" + e.getMessage(), e);
							fos = null;
						}
					}
					// 下载未完成，删除本地不完整的文件，以免之后的下载将其当作同名文件跳过
					if (!downloaded) {
						FileUtil.delFile(new File(localFilePath, fileName));
					}
				}
			}
		} finally {
			// Runs after success and after any exception, including a rejected directory.
			closeFtpClient(ftp);
		}

		log.info("本次成功下载文件个数：{}", i);

		// Example: 5 listed names, 3 accepted, 1 already present locally and 2 retrieved give 2.
		return i;
	}

	/**
	 * 创建FTP连接对象
	 * 
	 */
	private static FTPClient createFtpClient(String ip, int port, String userName, String password) throws IOException {
		FTPClient ftp = new FTPClient();

		log.debug("开始连接远程FTP服务，IP：{}；PORT：{}；", ip, port);
		ftp.connect(ip, port);

		log.debug("连接远程FTP成功，开始执行登陆，userName：{}", userName);
		if (!ftp.login(userName, password)) {
			// Disconnects before throwing because the caller never receives this client, so its
			// finally block could not close it.
			ftp.disconnect();
			throw new MesBaseException("登陆FTP的用户名或密码错误！ip=" + ip + ";userName=" + userName);
		}
		// 以二进制方式传输，避免ASCII方式改写文件中的换行符
		ftp.setFileType(FTP.BINARY_FILE_TYPE);

		return ftp;
	}

	/**
	 * 关闭FTP连接对象。
	 */
	private static void closeFtpClient(FTPClient ftp) {
		// ftp is null when createFtpClient threw, and isConnected guards against disconnecting a
		// client that never connected.
		if (ftp != null && ftp.isConnected()) {
			try {
				// Errors are logged, not thrown, so they cannot replace an exception already
				// leaving the caller's try block.
				ftp.disconnect();
			} catch (Exception e) {
				log.error("关闭FtpClient连接失败：" + e.getMessage(), e);
			} finally {
				ftp = null;
			}
		}
	}

	/**
	 * 根据FTP路径+文件名，下载文件（只下载一个文件）
	 * 
	 * @param ip
	 * @param port
	 * @param userName
	 * @param password
	 * @param ftpPath
	 *            FTP路径
	 * @param fileName
	 *            文件名
	 * @param localFilePath
	 *            本地路径
	 * @return 下载的文件个数
	 * @throws SocketException
	 * @throws IOException
	 */
	public static int download(final String ip, final int port, final String userName, final String password, final String ftpPath,
			final String fileName, final String localFilePath) throws SocketException, IOException {
		// Matching ignores case, so "report.txt" also takes "Report.TXT", and the count can exceed
		// 1 when the directory holds names that differ only in case.
		return download(ip, port, userName, password, ftpPath, new FileFilter() {
			@Override
			public boolean accept(String name) {
				return fileName.equalsIgnoreCase(name);
			}
		}, localFilePath);
	}

	/**
	 * 将本地{@code localFile}文件上传到FTP{@code remotePath}目录上。
	 * 
	 * @param ip
	 * @param port
	 * @param userName
	 * @param password
	 * @param remotePath
	 * @param localFile
	 * @throws IOException
	 */
	public static void upload(String ip, int port, String userName, String password, File localFile, String remotePath) throws IOException {
		// 参数验证
		Assert.hasText(ip, "ip不能为空");
		Assert.hasText(userName, "userName不能为空");
		Assert.hasText(password, "password不能为空");
		Assert.hasText(remotePath, "localFilePath不能为空");
		Assert.notNull(localFile, "localFile不能为null");
		// Checked before connecting, so a missing file fails with FileNotFoundException without
		// any network traffic.
		if (!FileUtil.exis(localFile)) {
			throw new FileNotFoundException("待上传的文件不存在：" + localFile.getAbsolutePath());
		}

		FTPClient ftpClient = null;
		InputStream in = null;
		try {
			// 创建FtpClient
			ftpClient = createFtpClient(ip, port, userName, password);
			if (!StringUtil.isBlank(remotePath) && !ftpClient.changeWorkingDirectory(remotePath)) {
				throw new MesBaseException("找不到该目录:" + remotePath);
			}

			// 执行上传
			in = new FileInputStream(localFile);
			// Stores under the local file's base name in the remote working directory; a false
			// result from storeFile becomes MesBaseException.
			if (!ftpClient.storeFile(localFile.getName(), in)) {
				throw new MesBaseException("上传文件失败：" + localFile.getAbsolutePath() + "，请检查FTP服务及权限设置！");
			}
		} finally {
			// The input stream is closed before the client is disconnected, and a failed close is
			// only logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("关闭FileInputStream失败：" + e.getMessage(), e);
					in = null;
				}
			}

			closeFtpClient(ftpClient);
		}
	}

}
