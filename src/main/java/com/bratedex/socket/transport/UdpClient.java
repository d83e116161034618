/*
 * Sends frames as UDP datagrams and receives them, after start() has opened a socket on a free
 * local port and started a daemon reader thread. The reader hands a copy of each datagram to the
 * listener. Sends go out on the caller's thread (sendSync) or in order on one daemon sender thread
 * (sendAsync). The socket, address and port are read under the object's lock, so close(), setIp
 * and setPort take effect at the next send.
 */
package com.bratedex.socket.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The UDP link: one socket on a free local port, sending each frame as a datagram to the set
 * server address, and a reader thread that hands every datagram received to the callback.
 */
public class UdpClient {

	public interface UdpCallback {
		void OnUDPReceive(byte[] buf);

		void OnUDPSend(byte[] buf, boolean isAsyn);
	}

	public UdpCallback listener = null;

	private String ip = "";
	private int port = 0;
	private DatagramSocket socket = null;
	/**
	 * A single thread keeps async datagrams in the order they were queued.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor(TcpClient.daemon("udp send thread"));

	public synchronized void setIp(String ip) {
		this.ip = ip;
	}

	public synchronized String getIp() {
		return ip;
	}

	public synchronized void setPort(int port) {
		this.port = port;
	}

	public synchronized int getPort() {
		return port;
	}

	/** Opens the socket and starts the reader; true when it is open. */
	public synchronized boolean start() {
		// A second call while open returns true without starting another reader.
		if (socket != null)
			return true;
		try {
			socket = new DatagramSocket();
		} catch (IOException e) {
			return false;
		}
		// The reader holds its own socket, so after close() and a new start() the old reader ends
		// on its own closed socket.
		final DatagramSocket s = socket;
		TcpClient.daemon("udp receive thread").newThread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[2048];
				while (!s.isClosed()) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					try {
						s.receive(p);
					} catch (IOException e) {
						// An error on an open socket just retries; after close() receive throws,
						// and the isClosed test ends the loop.
						continue;
					}
					if (listener != null)
						listener.OnUDPReceive(Arrays.copyOf(p.getData(), p.getLength()));
				}
			}
		}).start();
		return true;
	}

	public synchronized void close() {
		if (socket != null)
			socket.close();
		socket = null;
	}

	private synchronized DatagramSocket getSocket() {
		return socket;
	}

	public boolean sendAsync(final byte[] buf) {
		if (getSocket() == null)
			return false;
		sender.execute(new Runnable() {
			@Override
			public void run() {
				send(buf, true);
			}
		});
		return true;
	}

	public boolean sendSync(byte[] buf) {
		return send(buf, false);
	}

	private boolean send(byte[] buf, boolean isAsyn) {
		DatagramSocket s = getSocket();
		if (s == null)
			return false;
		try {
			// The host is looked up on every send; an unknown host (an IOException) or a port out
			// of range (an IllegalArgumentException) makes the send return false.
			s.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(getIp()), getPort()));
		} catch (IOException | IllegalArgumentException e) {
			return false;
		}
		if (listener != null)
			listener.OnUDPSend(buf, isAsyn);
		return true;
	}
}
