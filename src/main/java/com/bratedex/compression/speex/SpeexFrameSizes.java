package com.bratedex.compression.speex;

public class SpeexFrameSizes {
	/** Frame size for the given quality mode, -1 if the mode is unknown */
	public static int frameSizeFor(int quality) {
		// Qualities 3 and 4 share 20, and each higher pair shares a size.
		switch(quality) {
			case 1: return 10;
			case 2: return 15;
			case 3: return 20;
			case 4: return 20;
			case 5: return 28;
			case 6: return 28;
			case 7: return 38;
			case 8: return 38;
			case 9: return 46;
			default: return -1;
		}
	}
}
