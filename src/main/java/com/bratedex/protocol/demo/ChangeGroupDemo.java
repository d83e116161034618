/*
 * Builds a change-group message for one source ID, serializes it with objToBytes and prints the
 * first frame as hex.
 */
package com.bratedex.protocol.demo;

import com.bratedex.protocol.tscobjs.ChangeGroup;
import com.bratedex.protocol.utils.StringUtils;

import java.util.List;

public class ChangeGroupDemo {

	public static void main(String[] args) {
		ChangeGroup c = new ChangeGroup("12345678910");
		List<byte[]> l = c.objToBytes();
		System.out.println(StringUtils.bytesToHexStr(l.get(0)));
	}

}
