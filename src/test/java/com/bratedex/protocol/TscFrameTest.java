/*
 * Round-trips the protocol's message objects: each is turned into frames with objToBytes and
 * parsed back with TscObjParser. The test then compares class, message id, message number, source
 * MS id and the fields the message carries. It also covers a member list split over several
 * frames, the byte-wise cipher on whole frames, and rejection of a frame whose check code no
 * longer matches.
 */
package com.bratedex.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bratedex.common.CreateGroupResp;
import com.bratedex.common.StringMessage;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.exceptions.MessageMistakenException;
import com.bratedex.protocol.tscobjs.*;
import com.bratedex.protocol.tscobjs.paramobjs.Password;
import com.bratedex.protocol.tscobjs.paramobjs.Version;
import com.bratedex.protocol.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Each message family built into frames and parsed back. */
public class TscFrameTest {

	/**
	 * Builds exactly one frame from obj, parses it and returns the result cast to the type the
	 * caller names. A missing source id is filled with 13800000001, and message number 7 is set so
	 * its survival can be checked.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends TSCObject> T back(TSCObject obj) {
		if (obj.getSrcMsID() == null)
			obj.setSrcMsID("13800000001");
		obj.setMessNo((short) 7);
		List<byte[]> frames = obj.objToBytes();
		assertEquals(1, frames.size());
		TSCObject got = TscObjParser.getInstance().parse(frames.get(0));
		assertEquals(obj.getClass(), got.getClass());
		assertEquals(obj.getMessID(), got.getMessID());
		assertEquals(7, got.getMessNo());
		assertEquals(obj.getSrcMsID(), got.getSrcMsID());
		return (T) got;
	}

	@Test
	public void sessionAndGroupOperations() {
		Login login = new Login();
		login.setPwd("secret");
		assertEquals("secret", TscFrameTest.<Login>back(login).getPwd());
		assertEquals(0, TscFrameTest.<LoginResp>back(new LoginResp((byte) 0)).getResult());
		assertEquals(15, TscFrameTest.<HBResp>back(new HBResp((short) 15)).getHbInterval());
		back(new HB());
		back(new HUP());
		back(new Detection());
		assertEquals(2, TscFrameTest.<HUPResp>back(new HUPResp((byte) 2)).getResult());
		assertEquals(1, TscFrameTest.<ChangeGroupResp>back(new ChangeGroupResp((byte) 1)).getResult());
		assertEquals(0, TscFrameTest.<CreateGroupResp>back(new CreateGroupResp((byte) 0)).getResult());
		assertEquals("Team A", TscFrameTest.<ChangeGroup>back(new ChangeGroup("Team A")).getTarget());
		assertEquals("Team B", TscFrameTest.<ApplyJoinGrp>back(new ApplyJoinGrp("Team B")).getTarget());
		assertEquals("13800000002", TscFrameTest.<AllowJoinGrp>back(new AllowJoinGrp("13800000002")).getTarget());
		assertEquals("新组", TscFrameTest.<StringMessage>back(new StringMessage("新组")).getText());
		// The read-back shows physical, version and password come back as given, and the client
		// type is the constructor's second byte.
		Gateway gw = back(new Gateway((byte) 1, (byte) 2, "phy", "1.0.0", "pw"));
		assertEquals("phy/1.0.0/pw/2", gw.getPhysical() + "/" + gw.getVersion() + "/" + gw.getPwd() + "/" + gw.getClientType());
		GatewayResp gr = back(new GatewayResp((byte) 0, "127.0.0.1", 9000, "127.0.0.1", 9001, (byte) 0, null));
		assertEquals("127.0.0.1:9000:9001", gr.getTcpIp() + ":" + gr.getTcpPort() + ":" + gr.getUdpPort());
	}

	@Test
	public void groupQueriesAndTemporaryGroups() {
		assertEquals(1, TscFrameTest.<QueryGroup>back(new QueryGroup((byte) 1)).getType());
		QueryMember qm = back(new QueryMember((byte) 0, "Team A"));
		assertEquals("Team A", qm.getGrpName());
		QueryGroupResp qgr = new QueryGroupResp();
		qgr.getGroups().add(new QueryGroupResp.Group("00000000001", "Team A"));
		assertEquals("00000000001:Team A", TscFrameTest.<QueryGroupResp>back(qgr).getGroups().get(0).toString());
		QueryMemberResp qmr = new QueryMemberResp();
		qmr.setGrpName("Team A");
		// 120 members, with ids 13800000010 to 13800000099 repeating after 90 members, are too
		// many for one frame, so objToBytes gives three.
		for (int i = 0; i < 120; i++)
			qmr.getMembers().add(new QueryMemberResp.Member("138000000" + (10 + i % 90), "m" + i));
		qmr.setSrcMsID("1");
		List<byte[]> frames = qmr.objToBytes();
		assertEquals(3, frames.size());
		List<QueryMemberResp.Member> all = new ArrayList<QueryMemberResp.Member>();
		for (byte[] f : frames) {
			QueryMemberResp part = (QueryMemberResp) TscObjParser.getInstance().parse(f);
			// Every frame but the last is marked SPLIT and the last UN_SPLIT; the reference
			// comparison with frames.get(2) picks out the last frame.
			assertEquals(f == frames.get(2) ? MessIdConstants.UN_SPLIT : MessIdConstants.SPLIT, part.getIsSplit());
			all.addAll(part.getMembers());
		}
		// Comparing the toString of both lists checks that joining the frames in order gives back
		// every member in its original order.
		assertEquals(qmr.getMembers().toString(), all.toString());
		CreateTempGrp ct = new CreateTempGrp();
		ct.setTargetList(Arrays.asList("13800000002", "13800000003"));
		ct.setIdCount((byte) 2);
		assertEquals(ct.getTargetList(), TscFrameTest.<CreateTempGrp>back(ct).getTargetList());
		back(new CreateTempGrpResp((byte) 0));
		RemoveTempGrp rt = new RemoveTempGrp();
		rt.setType((byte) 1);
		assertEquals(1, TscFrameTest.<RemoveTempGrp>back(rt).getType());
		back(new RemoveTempGrpResp((byte) 0));
		Notice n = back(new Notice(MessIdConstants.NOTICE_CALL, "13800000002", "tmp"));
		assertEquals(MessIdConstants.NOTICE_CALL + "13800000002tmp", n.getType() + n.getMsID() + n.getGrpName());
	}

	@Test
	public void positionsMessagesParametersAndVoice() {
		GPS gps = new GPS();
		gps.setTime("20240102030405");
		// A negative longitude and a whole-number speed show that sign and value survive parsing.
		// The expected string joins the parsed fields with spaces.
		gps.setLg(-116.397128);
		gps.setLt(39.916527);
		gps.setSpeed(125f);
		gps.getStatus().setPosition((byte) 1);
		gps.getAlarm().setEmergency((byte) 1);
		GPS g = back(gps);
		assertEquals("20240102030405 -116.397128 39.916527 125.0 1 1", g.getTime() + " " + g.getLg() + " " + g.getLt()
				+ " " + g.getSpeed() + " " + g.getStatus().getPosition() + " " + g.getAlarm().getEmergency());
		SMS sms = new SMS();
		sms.setDstMsID("13800000002");
		sms.setMsName("car 7");
		sms.setTime("20240102030405");
		sms.setContent("到达 arrived");
		SMS s = back(sms);
		assertEquals("13800000002/car 7/到达 arrived", s.getDstMsID() + "/" + s.getMsName() + "/" + s.getContent());
		back(new SMSResp((byte) 0));
		// SetParam and SetParamResp carry one content object whose class the test pairs with the
		// option byte: 0x03 with Password, 0x04 with the parameter GPS, 0x00 with Version.
		SetParam sp = new SetParam();
		sp.setOption((byte) 0x03);
		sp.setContent(new Password("newpw"));
		assertEquals("newpw", ((Password) TscFrameTest.<SetParam>back(sp).getContent()).getPassword());
		SetParamResp spr = new SetParamResp();
		spr.setOption((byte) 0x04);
		spr.setContent(new com.bratedex.protocol.tscobjs.paramobjs.GPS(30, 60, 300));
		SetParamResp r = back(spr);
		assertEquals(60, ((com.bratedex.protocol.tscobjs.paramobjs.GPS) r.getContent()).getStop());
		spr.setOption((byte) 0x00);
		spr.setContent(new Version("Android-Core1.61"));
		assertEquals("Android-Core1.61", ((Version) TscFrameTest.<SetParamResp>back(spr).getContent()).getVersion());
		Voice v = new Voice();
		v.setPttName("ptt");
		v.setVoiceData(new byte[] { 1, 2, 3, 4, 5, 6 });
		assertArrayEquals(v.getVoiceData(), TscFrameTest.<Voice>back(v).getVoiceData());
		back(new VoiceResp((byte) 0));
		// The 60-byte payload ends in 9, so losing or zeroing its tail would change the array.
		Audio a = new Audio("ptt", new byte[60]);
		a.getVoiceData()[59] = 9;
		assertArrayEquals(a.getVoiceData(), TscFrameTest.<Audio>back(a).getVoiceData());
	}

	@Test
	public void encryptionRoundTripAndCheckCode() {
		byte[] plain = "192.168.1.251:lkjkwef".getBytes();
		// Applying encryptAndDecrypt twice gives back the input, so one call enciphers and a
		// second deciphers.
		byte[] enc = MessageUtils.encryptAndDecrypt(plain);
		assertNotEquals(new String(plain), new String(enc));
		assertArrayEquals(plain, MessageUtils.encryptAndDecrypt(enc));
		HB hb = new HB();
		hb.setSrcMsID("13800000001");
		byte[] frame = hb.objToBytes().get(0);
		// A frame from objToBytes is in its enciphered form. One pass of encryptAndDecryptMess
		// exposes the HB id at MESS_ID_POS, and a second pass restores the frame byte for byte;
		// the frame's first two bytes read AA 7F.
		byte[] clear = MessageUtils.encryptAndDecryptMess(frame);
		assertEquals(MessIdConstants.HB, clear[MessIdConstants.MESS_ID_POS]);
		assertArrayEquals(frame, MessageUtils.encryptAndDecryptMess(clear));
		assertEquals("AA 7F", com.bratedex.protocol.utils.StringUtils.bytesToHexStr(Arrays.copyOf(frame, 2)));
		// Flipping the low bit of byte 10 breaks the check code, so parse must throw
		// MessageMistakenException instead of returning an object.
		frame[10] ^= 1;
		try {
			TscObjParser.getInstance().parse(frame);
			throw new AssertionError("a damaged frame parsed");
		} catch (MessageMistakenException expected) {
			assertTrue(expected.getMessage().contains("Check code"));
		}
	}
}
