// Stand-in for the dispatch server that com.bratedex's TscSocketClient talks to: a plain TSC
// server on this machine (127.0.0.1, TCP and UDP on one port number) built on the library's own
// message classes. It keeps a few users, groups and the logged-in sessions in memory, answers
// login, heartbeat, group and member queries and change group, relays voice to the other logged-in
// members of the sender's group and delivers SMS to the addressed member. Start alone:
// java -cp target/classes tscserver.TscServer [port]
package tscserver;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.tscobjs.ChangeGroup;
import com.bratedex.protocol.tscobjs.ChangeGroupResp;
import com.bratedex.protocol.tscobjs.Detection;
import com.bratedex.protocol.tscobjs.HB;
import com.bratedex.protocol.tscobjs.HBResp;
import com.bratedex.protocol.tscobjs.Login;
import com.bratedex.protocol.tscobjs.LoginResp;
import com.bratedex.protocol.tscobjs.QueryGroup;
import com.bratedex.protocol.tscobjs.QueryGroupResp;
import com.bratedex.protocol.tscobjs.QueryMember;
import com.bratedex.protocol.tscobjs.QueryMemberResp;
import com.bratedex.protocol.tscobjs.SMS;
import com.bratedex.protocol.tscobjs.SMSResp;
import com.bratedex.protocol.tscobjs.TscObjParser;
import com.bratedex.protocol.tscobjs.Voice;
import com.bratedex.protocol.tscobjs.VoiceResp;
import com.bratedex.protocol.utils.MessageUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TscServer {

	/** The server's own MS id, as the source of its answers. */
	public static final String CENTRE_ID = "1";
	/** LoginResp result for an unknown MS id or a wrong password; the client takes only 0 as logged in. */
	public static final byte LOGIN_REFUSED = 1;

	/** A logged-in MS: its TCP link, its current group and, once it sent over UDP, its UDP address. */
	private static class Session {
		final String msId;
		final OutputStream out;
		volatile String group;
		volatile SocketAddress udp;

		Session(String msId, OutputStream out, String group) {
			this.msId = msId;
			this.out = out;
			this.group = group;
		}
	}

	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private final Map<String, String> names = new LinkedHashMap<String, String>();
	/** Group name to its id and member MS ids. */
	private final Map<String, String> groupIds = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> groupMembers = new LinkedHashMap<String, List<String>>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	private final ServerSocket tcp;
	private final DatagramSocket udp;
	private volatile short hbInterval = MessIdConstants.DEFAULT_HB;

	/** Binds 127.0.0.1 on the port (0 for a free one), TCP and UDP on the same number. */
	public TscServer(int port) throws IOException {
		tcp = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		udp = new DatagramSocket(tcp.getLocalPort(), InetAddress.getLoopbackAddress());
		addUser("13800000001", "pw1", "Unit 1");
		addUser("13800000002", "pw2", "Unit 2");
		addUser("13800000003", "pw3", "Unit 3");
		addGroup("1001", "Patrol", "13800000001", "13800000002", "13800000003");
		addGroup("1002", "Depot", "13800000001", "13800000003");
	}

	public void addUser(String msId, String password, String name) {
		passwords.put(msId, password);
		names.put(msId, name);
	}

	public void addGroup(String id, String name, String... msIds) {
		groupIds.put(name, id);
		groupMembers.put(name, new ArrayList<String>(Arrays.asList(msIds)));
	}

	/** The heartbeat interval in seconds that HBResp tells the clients. */
	public void setHbInterval(short seconds) {
		hbInterval = seconds;
	}

	public int getPort() {
		return tcp.getLocalPort();
	}

	/** Starts the accept and UDP threads. */
	public TscServer start() {
		thread("tsc accept", new Runnable() {
			@Override
			public void run() {
				accept();
			}
		});
		thread("tsc udp", new Runnable() {
			@Override
			public void run() {
				receiveUdp();
			}
		});
		log("listening on 127.0.0.1:" + getPort() + " (TCP and UDP)");
		return this;
	}

	public void close() {
		try {
			tcp.close();
		} catch (IOException ignored) {
		}
		udp.close();
	}

	private static void thread(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private void accept() {
		while (!tcp.isClosed()) {
			try {
				final Socket s = tcp.accept();
				thread("tsc link " + s.getPort(), new Runnable() {
					@Override
					public void run() {
						serve(s);
					}
				});
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** Reads frames by their length field: head bytes, body, check code and ending. */
	private void serve(Socket s) {
		Session session = null;
		log("link from " + s.getRemoteSocketAddress());
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				byte[] head = new byte[MessIdConstants.MESS_ID_POS + 1];
				in.readFully(head);
				if (head[0] != MessIdConstants.HEAD[0] || head[1] != MessIdConstants.HEAD[1])
					throw new IOException("bad frame head");
				int length = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getShort(2) & 0xFFFF;
				// decrypt the message ID alone: an Audio frame has the shorter voice head
				byte id = MessageUtils.encryptAndDecryptMess(Arrays.copyOf(head, head.length + 2))[MessIdConstants.MESS_ID_POS];
				int size = (id == MessIdConstants.AUDIO ? MessageUtils.VOICE_HEAD_LEN : MessageUtils.HEAD_LEN) + length + 4;
				byte[] frame = Arrays.copyOf(head, size);
				in.readFully(frame, head.length, size - head.length);
				TSCObject msg = TscObjParser.getInstance().parse(frame);
				if (msg instanceof Login)
					session = login((Login) msg, out);
				else if (session == null)
					log("ignored before login: " + msg);
				else
					handle(session, msg, null);
			}
		} catch (Exception e) {
			log("link closed: " + e);
		}
		if (session != null && sessions.get(session.msId) == session) {
			sessions.remove(session.msId);
			log(session.msId + " logged out");
		}
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}

	private void receiveUdp() {
		byte[] buf = new byte[2048];
		while (!udp.isClosed()) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				udp.receive(p);
				if (p.getLength() <= 1)
					continue; // the client's empty datagram
				TSCObject msg = TscObjParser.getInstance().parse(Arrays.copyOf(p.getData(), p.getLength()));
				Session session = sessions.get(msg.getSrcMsID());
				if (session == null) {
					log("ignored UDP from an MS not logged in: " + msg);
					continue;
				}
				session.udp = p.getSocketAddress();
				handle(session, msg, p.getSocketAddress());
			} catch (Exception e) {
				if (!udp.isClosed())
					log("bad datagram: " + e);
			}
		}
	}

	private Session login(Login login, OutputStream out) throws IOException {
		String msId = login.getSrcMsID();
		boolean ok = passwords.containsKey(msId) && passwords.get(msId).equals(login.getPwd());
		Session session = null;
		if (ok) {
			String group = null;
			for (Map.Entry<String, List<String>> g : groupMembers.entrySet())
				if (group == null && g.getValue().contains(msId))
					group = g.getKey();
			session = new Session(msId, out, group);
			sessions.put(msId, session);
		}
		log("login " + msId + (ok ? " accepted, group " + session.group : " refused"));
		LoginResp resp = new LoginResp(ok ? 0 : LOGIN_REFUSED);
		reply(out, null, resp, msId, login.getMessNo());
		return session;
	}

	/** Answers one message of a logged-in MS; udpFrom is the sender's address for a datagram. */
	private void handle(Session from, TSCObject msg, SocketAddress udpFrom) throws IOException {
		log("from " + from.msId + (udpFrom != null ? " [UDP] " : " [TCP] ") + msg);
		short no = msg.getMessNo();
		if (msg instanceof HB) {
			reply(from.out, udpFrom, new HBResp(hbInterval), from.msId, no);
		} else if (msg instanceof Detection) {
			reply(from.out, udpFrom, new Detection(), from.msId, no);
		} else if (msg instanceof QueryGroup) {
			QueryGroupResp resp = new QueryGroupResp();
			resp.setType(((QueryGroup) msg).getType());
			for (String g : groupMembers.keySet())
				if (groupMembers.get(g).contains(from.msId) && (resp.getType() == 1 || g.equals(from.group)))
					resp.getGroups().add(new QueryGroupResp.Group(groupIds.get(g), g));
			reply(from.out, udpFrom, resp, from.msId, no);
		} else if (msg instanceof QueryMember) {
			QueryMember q = (QueryMember) msg;
			QueryMemberResp resp = new QueryMemberResp();
			resp.setGrpName(q.getGrpName());
			List<String> ids = q.getType() == 0 ? groupMembers.get(q.getGrpName()) : null;
			if (ids != null)
				for (String id : ids)
					resp.getMembers().add(new QueryMemberResp.Member(id, names.get(id)));
			reply(from.out, udpFrom, resp, from.msId, no);
		} else if (msg instanceof ChangeGroup) {
			String g = ((ChangeGroup) msg).getTarget();
			boolean ok = groupMembers.containsKey(g) && groupMembers.get(g).contains(from.msId);
			if (ok)
				from.group = g;
			log(from.msId + (ok ? " now in group " + g : " may not change to group " + g));
			reply(from.out, udpFrom, new ChangeGroupResp((byte) (ok ? 0 : 1)), from.msId, no);
		} else if (msg instanceof Voice) {
			// Voice and the EVRC Audio frame; destination "1" is for the centre alone
			int relayed = 0;
			if (!CENTRE_ID.equals(msg.getDstMsID()) && from.group != null) {
				for (String id : groupMembers.get(from.group)) {
					Session to = sessions.get(id);
					if (to != null && to != from && from.group.equals(to.group)) {
						msg.setDstMsID(id);
						send(to.out, udpFrom != null ? to.udp : null, msg);
						relayed++;
					}
				}
			}
			log("voice of " + from.msId + " relayed to " + relayed + " in " + from.group);
			reply(from.out, udpFrom, new VoiceResp((byte) 0), from.msId, no);
		} else if (msg instanceof SMS) {
			Session to = sessions.get(msg.getDstMsID());
			if (to != null)
				send(to.out, null, msg);
			log("sms of " + from.msId + (to != null ? " delivered to " : " not delivered, offline: ") + msg.getDstMsID());
			reply(from.out, null, new SMSResp((byte) (to != null ? 0 : 1)), from.msId, no);
		}
	}

	/** Answers the MS msId with the request's number, over UDP to udpTo when given. */
	private void reply(OutputStream out, SocketAddress udpTo, TSCObject resp, String msId, short messNo)
			throws IOException {
		resp.setSrcMsID(CENTRE_ID);
		resp.setDstMsID(msId);
		resp.setMessNo(messNo);
		send(out, udpTo, resp);
	}

	/** Sends every frame of the message over UDP to udpTo when given, else over the TCP link. */
	private void send(OutputStream out, SocketAddress udpTo, TSCObject msg) throws IOException {
		for (byte[] frame : msg.objToBytes()) {
			if (udpTo != null) {
				udp.send(new DatagramPacket(frame, frame.length, udpTo));
			} else {
				synchronized (out) {
					out.write(frame);
					out.flush();
				}
			}
		}
	}

	private void log(String line) {
		System.out.println("[TscServer] " + line);
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		new TscServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		Thread.currentThread().join();
	}
}
