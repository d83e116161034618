package com.bratedex.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.tscobjs.HB;
import com.bratedex.protocol.tscobjs.HBResp;
import com.bratedex.protocol.tscobjs.Login;
import com.bratedex.protocol.tscobjs.LoginResp;
import com.bratedex.protocol.tscobjs.SMS;
import com.bratedex.protocol.tscobjs.TscObjParser;
import com.bratedex.socket.tscclient.TscSocketClient;
import com.bratedex.socket.tscclient.TscSocketClientSender;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client logs in to a small server on 127.0.0.1, keeps its heartbeat on the interval the
 * server gives, and hands a message from the server to its listener. (Robolectric: the client
 * logs through android.util.Log.)
 */
@RunWith(RobolectricTestRunner.class)
public class TscSocketClientTest {

	private static TSCObject readFrame(InputStream in) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int prev = -1;
		int c;
		while ((c = in.read()) >= 0) {
			frame.write(c);
			if (prev == 0x0D && c == 0x0A)
				return TscObjParser.getInstance().parse(frame.toByteArray());
			prev = c;
		}
		throw new EOFException();
	}

	private static void send(OutputStream out, TSCObject obj, short messNo) throws IOException {
		obj.setSrcMsID("1");
		obj.setMessNo(messNo);
		out.write(obj.objToBytes().get(0));
	}

	@Test
	public void logsInKeepsHeartbeatAndReceivesMessage() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		DatagramSocket udpServer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		udpServer.setSoTimeout(10000);
		final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		TscSocketClient client = new TscSocketClient();
		client.mListener = (TscSocketClient.TscSocketClientListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { TscSocketClient.TscSocketClientListener.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) {
						events.add(new Object[] { m.getName(), args == null ? null : args[0] });
						return null;
					}
				});
		TscSocketClientSender.setMsid("13800000001");
		TscSocketClientSender.setPassword("pw1");
		client.Open("127.0.0.1", server.getLocalPort(), true, "127.0.0.1", udpServer.getLocalPort());

		Socket s = server.accept();
		s.setSoTimeout(10000);
		InputStream in = s.getInputStream();
		OutputStream out = s.getOutputStream();
		Login login = (Login) readFrame(in);
		assertEquals("13800000001/pw1", login.getSrcMsID() + "/" + login.getPwd());
		send(out, new LoginResp((byte) 0), login.getMessNo());

		int heartbeats = 0;
		long start = System.currentTimeMillis();
		while (heartbeats < 3) {
			TSCObject got = readFrame(in);
			if (got instanceof HB) {
				heartbeats++;
				send(out, new HBResp((short) 1), got.getMessNo());
			}
		}
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertTrue(client.getIsLogin());
		assertEquals(1, client.getHbInterval());

		DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
		udpServer.receive(p);
		assertTrue(TscObjParser.getInstance().parse(Arrays.copyOf(p.getData(), p.getLength())) instanceof HB);

		SMS sms = new SMS();
		sms.setMsName("centre");
		sms.setContent("hello");
		send(out, sms, (short) 9);
		String seen = "";
		Object[] e;
		do {
			e = events.poll(10, TimeUnit.SECONDS);
			seen += e == null ? "" : e[0] + " ";
		} while (e != null && !"OnSms".equals(e[0]));
		assertTrue(seen, seen.startsWith("OnConnect ") && seen.contains("OnLoginResp "));
		assertEquals("hello", ((SMS) e[1]).getContent());

		client.Close();
		s.close();
		server.close();
		udpServer.close();
	}
}
