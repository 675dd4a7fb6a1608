/*
 * Performs the same downloads and uploads over SFTP with JSch and password login. Each call builds
 * a fresh session and sftp channel in createSFTPClient, changes into the remote directory,
 * transfers, and closes channel and session in closeSFTPClient from a finally block. The
 * filter-based download lists the directory, filters names through FileFilter, skips names already
 * present locally, deletes local leftovers of failed transfers, and returns the count. The
 * single-name overload matches case-sensitively.
 */
package com.telletro.mes.base.util.ftp;

import com.telletro.mes.base.util.file.FileUtil;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * 基于认证Session的SFTP操作工具类。
 */
public final class SFTPUtilByJsch {

	private SFTPUtilByJsch() {
	}

	private static final Logger log = LoggerFactory.getLogger(SFTPUtilByJsch.class);

	public static int download(String ip, int port, String userName, String password, String ftpPath, FileFilter filter, String localFilePath)
			throws JSchException, SftpException {
		Assert.hasText(ip, "ip不能为空");
		Assert.hasText(userName, "userName不能为空");
		Assert.hasText(password, "password不能为空");
		Assert.hasText(localFilePath, "localFilePath不能为空");
		Assert.notNull(filter, "filter不能为NULL");

		ChannelSftp sftp = null;
		int i = 0;
		try {
			sftp = createSFTPClient(ip, port, userName, password);
			// A failing cd throws SftpException and ends the call before any file is fetched; the
			// finally block still closes the channel.
			sftp.cd(ftpPath);
			// Every listed entry, including any subdirectory or "." and ".." entries the server
			// returns, reaches the filter like an ordinary file name.
			final Vector<ChannelSftp.LsEntry> sftpFiles = sftp.ls(".");
			for (final ChannelSftp.LsEntry sftpFile : sftpFiles) {
				final String sftpFileName = sftpFile.getFilename();
				if (!filter.accept(sftpFileName)) {
					continue;
				}
				if (FileUtil.exis(localFilePath + File.separator + sftpFileName)) {
					log.error("跳过，本地存储路径存在同名文件，不执行下载：{}", localFilePath + File.separator + sftpFileName);
					continue;
				}
				log.info("开始执行下载：{}", localFilePath + File.separator + sftpFileName);

				FileOutputStream fos = null;
				boolean downloaded = false;
				try {
					File file = new File(localFilePath + File.separator + sftpFileName);
					fos = new FileOutputStream(file);
					// Streams the remote file into fos; a failure throws SftpException, which the
					// catch below handles.
					sftp.get(sftpFileName, fos);

					fos.flush();
					// Incremented only after get returned and flush succeeded.
					i++;
					downloaded = true;
				} catch (Exception e) {
					log.error("下载文件失败：" + sftpFileName + "；cause：" + e.getMessage(), e);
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
						FileUtil.delFile(localFilePath + File.separator + sftpFileName);
					}
				}
			}
		} finally {
			closeSFTPClient(sftp);
		}
		return i;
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
	 * @throws JSchException
	 * @throws SftpException
	 */
	public static int download(final String ip, final int port, final String userName, final String password, final String ftpPath,
			final String fileName, final String localFilePath) throws JSchException, SftpException {
		return download(ip, port, userName, password, ftpPath, new FileFilter() {
			@Override
			public boolean accept(String name) {
				// Exact, case-sensitive match; one directory listing holds at most one such name,
				// so the result is 0 or 1.
				return fileName.equals(name);
			}
		}, localFilePath);
	}

	/**
	 * 上传{@code localFile}到FTP路径{@code remotePath}上。
	 * 
	 * @param ip
	 * @param port
	 * @param userName
	 * @param password
	 * @param localFile
	 * @param remotePath
	 * @throws SftpException
	 * @throws JSchException
	 * @throws IOException
	 */
	public static void upload(String ip, int port, String userName, String password, File localFile, String remotePath)
			throws JSchException, SftpException, IOException {
		// 参数合规校验
		Assert.hasText(ip, "ip不能为空");
		Assert.hasText(userName, "userName不能为空");
		Assert.hasText(password, "password不能为空");
		Assert.hasText(remotePath, "localFilePath不能为空");
		Assert.notNull(localFile, "localFile不能为null");
		if (!FileUtil.exis(localFile)) {
			throw new FileNotFoundException("待上传的文件不存在：" + localFile.getAbsolutePath());
		}

		// 创建SFTPClient
		ChannelSftp sftp = null;
		FileInputStream fis = null;
		try {
			sftp = createSFTPClient(ip, port, userName, password);
			// The assertion above guarantees remotePath has text, so cd always runs; a missing
			// directory throws SftpException.
			sftp.cd(remotePath);
			// 文件
			fis = new FileInputStream(localFile);
			// JSch's put without a mode overwrites a remote file of the same base name.
			sftp.put(fis, localFile.getName());
		} finally {
			if (fis != null) {
				fis.close();
			}
			closeSFTPClient(sftp);
		}
	}

	/**
	 * 创建SFTP客户端。
	 */
	private static ChannelSftp createSFTPClient(String ip, int port, String userName, String password) throws JSchException {
		JSch jsch = new JSch();
		// getSession only builds the session object; the network connection and authentication
		// happen in connect below.
		Session session = jsch.getSession(userName, ip, port);
		session.setPassword(password);

		Properties config = new Properties();
		// With StrictHostKeyChecking set to "no", connect accepts a host key it has no record of
		// instead of failing.
		config.put("StrictHostKeyChecking", "no");
		session.setConfig(config);
		session.connect();
		Channel channel = null;
		try {
			// When the channel fails to open or connect, the session is closed here because the
			// caller would receive no channel through which to reach it.
			channel = session.openChannel("sftp");
			channel.connect();
		} catch (JSchException e) {
			session.disconnect();
			throw e;
		}
		// The cast holds because the "sftp" channel type yields a ChannelSftp.
		return (ChannelSftp) channel;
	}

	/**
	 * 关闭SFTPClient。
	 */
	private static void closeSFTPClient(ChannelSftp sftp) {
		try {
			// getSession can throw JSchException; catching it lets the channel disconnect below
			// still run.
			if (null != sftp && null != sftp.getSession()) {
				sftp.getSession().disconnect();
			}
		} catch (Exception e) {
			log.error("关闭SFTP下载Session发生异常：" + e.getMessage(), e);
		}
		if (null != sftp) {
			sftp.disconnect();
		}
		sftp = null;
	}
}
