/*
 * Runs TscServer on a free local port and connects a TscSocketClient whose listener queues every
 * received object. It checks login, heartbeats at the interval the server sets, and delivery of an
 * SMS from a second MS that logs in over a raw socket.
 */
package com.bratedex.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.tscobjs.HBResp;
import com.bratedex.protocol.tscobjs.Login;
import com.bratedex.protocol.tscobjs.LoginResp;
import com.bratedex.protocol.tscobjs.SMS;
import com.bratedex.socket.tscclient.TscSocketClient;
import com.bratedex.socket.tscclient.TscSocketClientSender;

import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tscserver.TscServer;

/**
 * The client logs in to the stand-in dispatch server on 127.0.0.1, keeps its heartbeat on the
 * interval the server gives, and receives an SMS that a second MS sends through the server.
 * (Robolectric: the client logs through android.util.Log.)
 */
@RunWith(RobolectricTestRunner.class)
public class TscSocketClientTest {

	private static void send(OutputStream out, TSCObject obj, String src) throws Exception {
		obj.setSrcMsID(src);
		out.write(obj.objToBytes().get(0));
	}

	@Test
	public void logsInKeepsHeartbeatAndReceivesMessage() throws Exception {
		// Port 0 lets the system choose a free port, which getPort then gives to both connections.
		TscServer server = new TscServer(0).start();
		server.setHbInterval((short) 1);
		final BlockingQueue<TSCObject> received = new LinkedBlockingQueue<TSCObject>();
		TscSocketClient client = new TscSocketClient();
		// A dynamic proxy implements the listener: OnReceive calls queue their argument, and every
		// other callback does nothing.
		client.mListener = (TscSocketClient.TscSocketClientListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { TscSocketClient.TscSocketClientListener.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("OnReceive"))
							received.add((TSCObject) args[0]);
						return null;
					}
				});
		TscSocketClientSender.setMsid("13800000001");
		TscSocketClientSender.setPassword("pw1");
		client.Open("127.0.0.1", server.getPort(), true, "127.0.0.1", server.getPort());

		LoginResp resp = (LoginResp) received.poll(10, TimeUnit.SECONDS);
		assertEquals(0, resp.getResult());
		int heartbeats = 0;
		// With the server's interval set to 1, four heartbeat replies must take at least 1000 ms,
		// and the client must then report that same interval.
		long start = System.currentTimeMillis();
		while (heartbeats < 4)
			if (received.poll(10, TimeUnit.SECONDS) instanceof HBResp)
				heartbeats++;
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertTrue(client.getIsLogin());
		assertEquals(1, client.getHbInterval());

		// The second connection logs in as 13800000002 and sends an SMS addressed to 13800000001,
		// which the server must relay to the client.
		Socket other = new Socket("127.0.0.1", server.getPort());
		Login login = new Login();
		login.setPwd("pw2");
		send(other.getOutputStream(), login, "13800000002");
		SMS sms = new SMS();
		sms.setDstMsID("13800000001");
		sms.setMsName("Unit 2");
		sms.setContent("hello");
		send(other.getOutputStream(), sms, "13800000002");
		TSCObject got;
		// Heartbeat replies keep arriving, so objects are skipped until an SMS comes. A 10 s poll
		// with nothing received ends the loop with got null.
		do
			got = received.poll(10, TimeUnit.SECONDS);
		while (got != null && !(got instanceof SMS));
		assertEquals("13800000002:hello", got.getSrcMsID() + ":" + ((SMS) got).getContent());

		client.Close();
		other.close();
		server.close();
	}
}
