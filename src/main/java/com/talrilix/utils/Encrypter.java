package com.talrilix.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request values and decrypts the server replies: AES/CBC/PKCS5Padding with the
 * fixed key and IV below over the UTF-8 text; the text form is Base64 without line breaks. Plain
 * JDK code, so the server can use this class as it is.
 */
public class Encrypter {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final byte[] KEY = "t4bl3tErpK3y2016".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] IV = "t4bl3tErpIv02016".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Null stays null.
	 */
	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Null or empty text is returned as it is; text that is not a valid encrypted form gives null
	 * (read by the callers like a failed request).
	 */
	public static String decrypt(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher;
	}
}
