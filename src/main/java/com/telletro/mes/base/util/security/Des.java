package com.telletro.mes.base.util.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，使用JDK自带的DES算法。
 */
public final class Des {
	private static final String DES = "DES";

	private Des() {}

	public static byte[] encryptByDES(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return doFinal(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decryptByDES(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] doFinal(int mode, byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		SecretKey secretKey = SecretKeyFactory.getInstance(DES).generateSecret(new DESKeySpec(key));
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(mode, secretKey);
		return cipher.doFinal(data);
	}
}
