/*
 * Encrypts and decrypts whole byte arrays with single DES or DESede. Each public method wraps the
 * raw key bytes in the matching key spec and hands it to doFinal. doFinal turns the spec into a
 * SecretKey and runs one Cipher call over all the data. Only the algorithm name is given to
 * Cipher.getInstance, so the provider's default mode and padding apply, and the decrypting side
 * must match them.
 */
package com.telletro.mes.base.util.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES、DESede(3DES)加解密，使用JDK自带的算法。
 */
public final class Des {
	private static final String DES = "DES";
	private static final String DESEDE = "DESede";

	private Des() {}

	public static byte[] encryptByDES(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer are
		// given.
		return doFinal(DES, new DESKeySpec(key), Cipher.ENCRYPT_MODE, data);
	}

	public static byte[] decryptByDES(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return doFinal(DES, new DESKeySpec(key), Cipher.DECRYPT_MODE, data);
	}

	public static byte[] encryptByDESede(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		// DESedeKeySpec needs at least 24 key bytes, so a 16-byte key fails with
		// InvalidKeyException.
		return doFinal(DESEDE, new DESedeKeySpec(key), Cipher.ENCRYPT_MODE, data);
	}

	public static byte[] decryptByDESede(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return doFinal(DESEDE, new DESedeKeySpec(key), Cipher.DECRYPT_MODE, data);
	}

	private static byte[] doFinal(String algorithm, KeySpec keySpec, int mode, byte[] data) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException {
		SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(mode, secretKey);
		// Decrypting with the wrong key usually fails the padding check here with
		// BadPaddingException; input that is not a whole number of 8-byte blocks gives
		// IllegalBlockSizeException.
		return cipher.doFinal(data);
	}
}
