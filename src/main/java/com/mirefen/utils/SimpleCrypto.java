/*
 * Encrypt and Decrypt are inverses. Encrypt draws a fresh 16-byte IV, encrypts the UTF-8 text, and
 * hex-encodes the IV followed by the ciphertext. Decrypt hex-decodes, reads the first 16 bytes as
 * the IV and decrypts the rest. Both build the same AES-128 key from the shared key string through
 * secretKey, while Digest is a separate one-way function.
 */
package com.mirefen.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与Web服务通讯的加解密：AES/CBC，密钥取自SHA-256(key)的前16字节，
 * 随机IV置于密文之前，整体以十六进制文本传送
 */
public class SimpleCrypto {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	public static String Encrypt(String key, String cleartext) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A new random IV on each call makes two encryptions of the same text differ, so
		// ciphertexts cannot be compared for equality.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		// copyOf pads with zeros to the full length, and arraycopy then fills from offset 16.
		// Example: 5 clear bytes pad to 16 cipher bytes, giving 32 bytes or 64 hex characters in
		// all.
		byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
		System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
		return toHex(result);
	}

	public static String Decrypt(String key, String encrypted) throws Exception {
		// trim drops whitespace or line breaks that may surround the hex text.
		byte[] data = toByte(encrypted.trim());
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
	}

	/**
	 * 密码的单向摘要（PBKDF2，以帐号为盐）：本机只保存摘要，不保存密码
	 */
	public static String Digest(String account, String password) {
		try {
			// 10000 iterations with 256-bit output, so the hex result is always 64 characters.
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), account.getBytes("UTF-8"), 10000, 256);
			return toHex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
		} catch (Exception e) {
			// Checked failures are rethrown unchecked, so callers of Digest need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Only bytes 0 to 15 of the 32-byte hash are used, which gives an AES-128 key.
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	private static String toHex(byte[] buf) {
		StringBuilder sb = new StringBuilder(buf.length * 2);
		for (byte b : buf) {
			// Upper-case hex with two digits per byte; toByte parses either case.
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	private static byte[] toByte(String hex) {
		// An odd-length string loses its last character.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
