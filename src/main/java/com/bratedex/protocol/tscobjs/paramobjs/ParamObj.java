package com.bratedex.protocol.tscobjs.paramobjs;

import com.bratedex.protocol.constants.ParamConstants;

import java.nio.ByteBuffer;

/** The content of a SetParam or SetParamResp; its option (ParamConstants) says which kind. */
public abstract class ParamObj {

	public abstract int size();

	public abstract void write(ByteBuffer buf);

	public abstract void read(ByteBuffer buf);

	/** An empty content object for the option, or null when the option has no content class. */
	public static ParamObj forOption(byte option) {
		switch (option) {
		case ParamConstants.VERSION:
			return new Version();
		case ParamConstants.PWD:
			return new Password();
		case ParamConstants.GPS:
			return new GPS();
		default:
			return null;
		}
	}
}
