/*
 * Exercises both directions of the message codec. A fixed byte frame goes to the shared parser,
 * and the resulting object is printed. Then a Gateway object is filled in and serialized back to
 * bytes, and its first frame is printed as hex. Logging and string encoding are set before any
 * parsing or encoding runs, and an exception from either step is caught and its stack trace
 * printed.
 */
package com.bratedex.protocol.demo;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.ParamConstants;
import com.bratedex.protocol.tscobjs.Gateway;
import com.bratedex.protocol.tscobjs.TscObjParser;
import com.bratedex.protocol.utils.StringUtils;

public class Demo {

	public static void main(String[] args) {
		// Global log setting, applied before anything else runs.
		ParamConstants.setLogOption((byte) 0X09);
		try {
			// Encoding StringUtils uses to turn bytes into text and back; it is set before parsing
			// so string fields decode with it.
			StringUtils.setEncoding("UTF-8");
			// A complete frame given as raw bytes; its content is not interpreted here.
			byte[] buf = new byte[]{
					(byte)0xAA,
				    (byte)0x7F,
				    (byte)0x32,
				    (byte)0x00,
				    (byte)0xAF,
				    (byte)0x70,
				    (byte)0x65,
				    (byte)0x65,
				    (byte)0x65,
				    (byte)0x53,
				    (byte)0x5F,
				    (byte)0x5F,
				    (byte)0x66,
				    (byte)0x46,
				    (byte)0x52,
				    (byte)0x5D,
				    (byte)0x6D,
				    (byte)0x50,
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
				    (byte)0x65,
				    (byte)0x65,
				    (byte)0x24,
				    (byte)0x0E,
				    (byte)0x0F,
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
				    (byte)0x65,
				    (byte)0x65,
				    (byte)0x54,
				    (byte)0x61,
				    (byte)0x6C,
				    (byte)0x6B,
				    (byte)0x53,
				    (byte)0x41,
				    (byte)0x4B,
				    (byte)0x55,
				    (byte)0x7A,
				    (byte)0x51,
				    (byte)0x6C,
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
				    (byte)0x41,
				    (byte)0x57,
				    (byte)0x56,
				    (byte)0x54,
				    (byte)0x61,
				    (byte)0x6C,
				    (byte)0x6B,
				    (byte)0x53,
				    (byte)0x70,
				    (byte)0x65,
				    (byte)0x65,
				    (byte)0x3D,
				    (byte)0xDB,
				    (byte)0x0D,
				    (byte)0x0A,
			};
			// Returns the frame as a TSCObject; its toString output is printed.
			TSCObject obj = TscObjParser.getInstance().parse(buf);
			System.out.println(obj.toString());
			Gateway g = new Gateway((byte) 0, (byte) 0,
					"poc", "1.0.0", "123");
			// Header fields are filled in before objToBytes is called, since serialization reads
			// them.
			g.setSrcMsID("12345678910");
			g.setMessNo((short) 0);
			
				// objToBytes returns a list of frames; only the first one is printed.
				System.out.println(StringUtils.bytesToHexStr(g.objToBytes().get(0)));
			
		} catch (Exception e) {
			// A failure in parsing or serializing ends up here and is printed rather than
			// rethrown.
			e.printStackTrace();
		}

	}


}
