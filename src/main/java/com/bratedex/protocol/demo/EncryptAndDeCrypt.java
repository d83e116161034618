/*
 * Runs encryptAndDecrypt on a string's bytes and prints the result, then runs it again on that
 * output and prints the second result.
 */
package com.bratedex.protocol.demo;

import com.bratedex.protocol.utils.MessageUtils;

public class EncryptAndDeCrypt {

	public static void main(String[] args) {
		byte[] b1 = MessageUtils.encryptAndDecrypt("192.168.1.251:lkjkwef".getBytes());
		System.out.println(new String(b1));
		byte[] b2 = MessageUtils.encryptAndDecrypt(new String(b1).getBytes());
		System.out.println(new String(b2));
	}

}
