package com.bratedex.socket.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The TCP link to the server. A reader thread hands every chunk received to the callback; sends
 * go out either on the caller's thread (sendSync) or on one sender thread in order (sendAsync).
 * close() ends the link without a disconnect callback; a link the server or network ends gets
 * one.
 */
public class TcpClient {

	public interface TcpCallback {
		void OnTcpReceive(byte[] buf);

		/** 0 when connected, -1 when the connection failed. */
		void OnTcpConnect(int result);

		void OnTcpDisConnect();

		void OnTcpSend(byte[] buf, boolean isAsyn);
	}

	/** Connect timeout in milliseconds. */
	public static int connectTimeout = 5000;

	public TcpCallback listener = null;

	private final Object lock = new Object();
	private final Object writeLock = new Object();
	private Socket socket = null;
	private final ExecutorService sender = Executors.newSingleThreadExecutor(daemon("tcp send thread"));

	static ThreadFactory daemon(final String name) {
		return new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				t.setDaemon(true);
				return t;
			}
		};
	}

	/** Connects on a new thread; the callback's OnTcpConnect tells the result. */
	public void connect(final String ip, final int port) {
		daemon("tcp connect thread").newThread(new Runnable() {
			@Override
			public void run() {
				reconnect(ip, port);
			}
		}).start();
	}

	/** Connects on the caller's thread, tells OnTcpConnect, and returns 0 or -1. */
	public int reconnect(String ip, int port) {
		close();
		final Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(ip, port), connectTimeout);
			s.setTcpNoDelay(true);
		} catch (IOException | IllegalArgumentException e) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
			if (listener != null)
				listener.OnTcpConnect(-1);
			return -1;
		}
		synchronized (lock) {
			socket = s;
		}
		daemon("tcp receive thread").newThread(new Runnable() {
			@Override
			public void run() {
				receive(s);
			}
		}).start();
		if (listener != null)
			listener.OnTcpConnect(0);
		return 0;
	}

	private void receive(Socket s) {
		byte[] buf = new byte[2048];
		try {
			InputStream in = s.getInputStream();
			int n;
			while ((n = in.read(buf)) > 0) {
				if (listener != null)
					listener.OnTcpReceive(Arrays.copyOf(buf, n));
			}
		} catch (IOException e) {
			// the link is gone
		}
		boolean current;
		synchronized (lock) {
			current = socket == s;
			if (current)
				socket = null;
		}
		try {
			s.close();
		} catch (IOException ignored) {
		}
		if (current && listener != null)
			listener.OnTcpDisConnect();
	}

	public void close() {
		Socket s;
		synchronized (lock) {
			s = socket;
			socket = null;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	public boolean isConnected() {
		synchronized (lock) {
			return socket != null && socket.isConnected() && !socket.isClosed();
		}
	}

	/** Queues the bytes for the sender thread; false when there is no link. */
	public boolean sendAsync(final byte[] buf) {
		if (!isConnected())
			return false;
		sender.execute(new Runnable() {
			@Override
			public void run() {
				write(buf, true);
			}
		});
		return true;
	}

	/** Sends the bytes now; false when there is no link or the write fails. */
	public boolean sendSync(byte[] buf) {
		return write(buf, false);
	}

	private boolean write(byte[] buf, boolean isAsyn) {
		Socket s;
		synchronized (lock) {
			s = socket;
		}
		if (s == null)
			return false;
		try {
			synchronized (writeLock) {
				OutputStream out = s.getOutputStream();
				out.write(buf);
				out.flush();
			}
		} catch (IOException e) {
			return false;
		}
		if (listener != null)
			listener.OnTcpSend(buf, isAsyn);
		return true;
	}
}
