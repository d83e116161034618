package com.bratedex.socket.transport;

/** When (System.currentTimeMillis) the echo of each QoS Detection packet, numbers 0 to 4, arrived. */
public class HbTimeRecord {

	public static volatile long detection0Time;
	public static volatile long detection1Time;
	public static volatile long detection2Time;
	public static volatile long detection3Time;
	public static volatile long detection4Time;
}
