/*
 * Maps quality mode 3 to 10 and mode 4 to 24; any other mode gives -1.
 */
package com.bratedex.compression.evrc;

public class EvrcFrameSizes {
	public static int frameSizeFor(int quality) {
		switch(quality) {
			case 3: return 10;
			case 4: return 24;
			default: return -1;
		}
	}
}
