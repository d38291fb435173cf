package com.callavo.rpmini.server.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ServerUtil {
	private static final String PIN_SECRET = "rpmini.pin";

	/**
	 * The same PIN always gives the same text, so a stored PIN can be compared with an encrypted
	 * one. Returns "" for null.
	 */
	public static String encryptPIN(String aPIN) {
		if (aPIN == null) {
			return "";
		}
		try {
			byte[] l_out = pinCipher(Cipher.ENCRYPT_MODE).doFinal(aPIN.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(l_out);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Gives back the PIN of an encryptPIN text; "" for text that is not one.
	 */
	public static String decryptPIN(String aText) {
		if (aText == null || aText.isEmpty()) {
			return "";
		}
		try {
			byte[] l_out = pinCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(aText));
			return new String(l_out, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher pinCipher(int aMode) throws Exception {
		byte[] l_hash = MessageDigest.getInstance("SHA-256").digest(PIN_SECRET.getBytes(StandardCharsets.UTF_8));
		Cipher l_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		l_cipher.init(aMode, new SecretKeySpec(Arrays.copyOfRange(l_hash, 0, 16), "AES"),
				new IvParameterSpec(Arrays.copyOfRange(l_hash, 16, 32)));
		return l_cipher;
	}

	/** Today as yyyyMMdd. */
	public static String datetoString() {
		return datetoString(new Date());
	}

	/** The date as yyyyMMdd. */
	public static String datetoString(Date aDate) {
		return new SimpleDateFormat("yyyyMMdd").format(aDate);
	}

	/** The time now as HH:mm:ss. */
	public static String getTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}
}
