package com.bratedex.protocol.tscobjs;

import com.bratedex.common.CreateGroupResp;
import com.bratedex.common.StringMessage;
import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.exceptions.MessageMistakenException;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;

/** Turns a received (encrypted) frame into the message object its message ID names. */
public class TscObjParser {

	private static final TscObjParser instance = new TscObjParser();

	public static TscObjParser getInstance() {
		return instance;
	}

	/** An empty message object for the ID, or null when no class has that ID. */
	public TSCObject create(byte messID) {
		switch (messID) {
		case MessIdConstants.LOGIN: return new Login();
		case MessIdConstants.LOGIN_RESP: return new LoginResp();
		case MessIdConstants.APPLY_JOIN_GRP: return new ApplyJoinGrp();
		case MessIdConstants.APPLY_JOIN_GRP_RESP: return new ApplyJoinGrpResp();
		case MessIdConstants.CREATE_GRP: return new StringMessage();
		case MessIdConstants.CREATE_GRP_RESP: return new CreateGroupResp();
		case MessIdConstants.ALLOW_JOIN_GRP: return new AllowJoinGrp();
		case MessIdConstants.GPS:
		case MessIdConstants.DELAYED_GPS: return new GPS();
		case MessIdConstants.SETTING: return new SetParam();
		case MessIdConstants.SETTING_RESP: return new SetParamResp();
		case MessIdConstants.SMS: return new SMS();
		case MessIdConstants.SMS_RESP: return new SMSResp();
		case MessIdConstants.CREATE_TEMP_GRP: return new CreateTempGrp();
		case MessIdConstants.CREATE_TEMP_GRP_RESP: return new CreateTempGrpResp();
		case MessIdConstants.REMOVE_TEMP_GRP: return new RemoveTempGrp();
		case MessIdConstants.REMOVE_TEMP_GRP_RESP: return new RemoveTempGrpResp();
		case MessIdConstants.NOTICE: return new Notice();
		case MessIdConstants.HUP: return new HUP();
		case MessIdConstants.HUP_RESP: return new HUPResp();
		case MessIdConstants.VOICE: return new Voice();
		case MessIdConstants.VOICE_RESP: return new VoiceResp();
		case MessIdConstants.CHANGE_GRP: return new ChangeGroup();
		case MessIdConstants.CHANGE_GRP_RESP: return new ChangeGroupResp();
		case MessIdConstants.QUERY_GRP: return new QueryGroup();
		case MessIdConstants.QUERY_GRP_RESP: return new QueryGroupResp();
		case MessIdConstants.HB: return new HB();
		case MessIdConstants.HB_RESP: return new HBResp();
		case MessIdConstants.QUERY_MEMBER: return new QueryMember();
		case MessIdConstants.QUERY_MEMBER_RESP: return new QueryMemberResp();
		case MessIdConstants.CALL_SET_RESP: return new CallSetResp();
		case MessIdConstants.DETECTION: return new Detection();
		case MessIdConstants.AUDIO: return new Audio();
		case MessIdConstants.GATEWAY: return new Gateway();
		case MessIdConstants.GATEWAY_RESP: return new GatewayResp();
		default: return null;
		}
	}

	/**
	 * Parses a whole encrypted frame. An ID without a class gives an Unknown holding the head and
	 * the frame; a frame too short or damaged throws MessageMistakenException.
	 */
	public TSCObject parse(byte[] message) {
		if (message == null || message.length <= MessIdConstants.MESS_ID_POS)
			throw new MessageMistakenException("Message byte array error!");
		TSCObject obj = create(MessageUtils.encryptAndDecryptMess(message)[MessIdConstants.MESS_ID_POS]);
		return (obj == null ? new Unknown() : obj).bytesToObj(message);
	}

	/** A message whose ID has no class: only its head is read, and objToBytes gives the frame back. */
	public static class Unknown extends TSCObject {

		@Override
		public TSCObject bytesToObj(byte[] message) {
			try {
				MessageUtils.parseHead(message, this);
			} catch (BufferUnderflowException e) {
				throw new MessageMistakenException("Message byte array error!");
			}
			return this;
		}

		@Override
		public List<byte[]> objToBytes() {
			List<byte[]> list = new ArrayList<byte[]>();
			list.add(getRawData());
			return list;
		}
	}
}
