/*
 * Decodes one fixed frame into a QueryGroupResp by calling bytesToObj on a new instance, then
 * prints the decoded object. The same buffer is decoded again into a second, separate instance and
 * printed, so each decode starts from a fresh object and nothing carries over between them.
 */
package com.bratedex.protocol.demo;

import com.bratedex.protocol.tscobjs.QueryGroupResp;
import com.bratedex.protocol.utils.MessageUtils;

public class LoginRespDemo {

	public static void main(String[] args) {
		
		// Complete frame passed unchanged to bytesToObj, which reads both header and body from it.
		byte[] buf = new byte[]{
                (byte)0xAA,
                (byte)0x7F,
                (byte)0x21,
                (byte)0x00,
                (byte)0x6B,
                (byte)0x72,
                (byte)0x65,
                (byte)0x65,
                (byte)0x67,
                (byte)0x50,
                (byte)0x58,
                (byte)0x5F,
                (byte)0x67,
                (byte)0x40,
                (byte)0x54,
                (byte)0x55,
                (byte)0x66,
                (byte)0x57,
                (byte)0x5C,
                (byte)0x6B,
                (byte)0x53,
                (byte)0x70,
                (byte)0x65,
                (byte)0x65,
                (byte)0x54,
                (byte)0x61,
                (byte)0x6C,
                (byte)0x6B,
                (byte)0x53,
                (byte)0x70,
                (byte)0x64,
                (byte)0x64,
                (byte)0x6D,
                (byte)0x50,
                (byte)0x58,
                (byte)0x5F,
                (byte)0x65,
                (byte)0x40,
                (byte)0x54,
                (byte)0x57,
                (byte)0x67,
                (byte)0x56,
                (byte)0x55,
                (byte)0x8D,
                (byte)0xCA,
                (byte)0xFB,
                (byte)0x82,
                (byte)0xE0,
                (byte)0xF0,
                (byte)0x87,
                (byte)0xE5,
                (byte)0xE0,
                (byte)0xB5,
                (byte)0xEC,
                (byte)0xDF,
                (byte)0x82,
                (byte)0xEF,
                (byte)0xE5,
                (byte)0x6C,
                (byte)0x6B,
                (byte)0x53,
                (byte)0x70,
                (byte)0x65,
                (byte)0xF3,
                (byte)0xC3,
                (byte)0x0D,
                (byte)0x0A,
        };
		QueryGroupResp resp = new QueryGroupResp();
		// The return value is ignored; the printed result comes from resp itself.
		resp.bytesToObj(buf);
		System.out.println(resp.toString());
		
		
		// A second, independent instance decoded from the same unchanged buffer.
		QueryGroupResp resp1 = new QueryGroupResp();
		resp1.bytesToObj(buf);
		System.out.println(resp1.toString());
	}

}
