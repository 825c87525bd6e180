/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV built
 * from the two constants, so the same input always gives the same output. encrypt and decrypt pair
 * up through Base64 text, while encryptReturnBytes yields the raw cipher bytes instead. Failures
 * are printed and turned into an empty string or null rather than thrown.
 */
package com.dordavia.dldd.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncodeUtil {

	public static final String VIPARA = "AES00IVPARAMETER";
	private static final String ASE_KEY = "AES_KEY_16_BYTES";
	public static final String bm="UTF-8";


	public static String encrypt(String content) {
		byte[] cipherText = null;
		final Decoder.BASE64Encoder encoder = new BASE64Encoder();
		try {
			AlgorithmParameterSpec iv;
			// getBytes uses the platform default charset here, while the content uses UTF-8; the
			// key and IV must come out at a length AES accepts, or init throws and the method
			// returns an empty string.
			iv = new IvParameterSpec(VIPARA.getBytes());
			Key skey = new SecretKeySpec(ASE_KEY.getBytes(), "AES");
			final Cipher cp = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cp.init(Cipher.ENCRYPT_MODE, skey, iv);
			cipherText = cp.doFinal(content.getBytes(bm));
			// Newlines are stripped so the Base64 text is a single line; for the 11-byte input in
			// main, padding gives 16 cipher bytes and 24 Base64 characters.
			String result = encoder.encode(cipherText).replaceAll("\\n","");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static byte[] encryptReturnBytes(String content){
		try {
			AlgorithmParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());
			Key skey = new SecretKeySpec(ASE_KEY.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skey, iv);
			byte[] encryptedData = cipher.doFinal(content.getBytes("UTF-8"));
			System.out.println("encryptedData:"+encryptedData.length);
			System.out.println(new String(encryptedData));
			return encryptedData;
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解密
	 *
	 * @param content
	 * @return
	 */
	public static String decrypt(String content) {
		try {
			final BASE64Decoder decoder = new BASE64Decoder	();
			byte[] contentBytes = decoder.decodeBuffer(content);
			AlgorithmParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());
			Key skey = new SecretKeySpec(ASE_KEY.getBytes(), "AES");
			Cipher cp = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cp.init(Cipher.DECRYPT_MODE, skey, iv);
			byte[] b = cp.doFinal(contentBytes);
			return new String(b,bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 加解密示例
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		String str = "10000000000";
		System.out.println("加密前：" + str);
		byte[] encrypt = encrypt(str).getBytes();
		System.out.println("加密后：" + new String(encrypt));
		byte[] decrypt = decrypt("l+oOkdiryNVN2NJaNq1YIw==").getBytes();
		System.out.println("解密后：" + new String(decrypt));
	}

}
