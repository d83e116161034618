/*
 * Builds and parses the answer to a member query: a group name, a count byte, then a fixed-width
 * id and name pair per member. objToBytes splits long lists like QueryGroupResp and shares its
 * PER_FRAME size. Each pass swaps members for one slice, sets the split flag and calls the
 * inherited encoder. Every frame repeats the group name.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer to QueryMember: the group name (20 bytes), the member count, then per member its 11-byte
 * MS id and 20-byte name. Longer lists go out in frames of 50 members, all but the last SPLIT.
 */
public class QueryMemberResp extends TSCObject {

	public static class Member {
		public String id;
		public String name;

		public Member(String id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public String toString() {
			return id + ":" + name;
		}
	}

	private String grpName;
	private List<Member> members = new ArrayList<Member>();

	public QueryMemberResp() {
		setMessID((byte) 0x54);
	}

	public String getGrpName() {
		return grpName;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	public List<Member> getMembers() {
		return members;
	}

	public void setMembers(List<Member> members) {
		this.members = members;
	}

	@Override
	public List<byte[]> objToBytes() {
		List<Member> all = members;
		byte split = getIsSplit();
		List<byte[]> frames = new ArrayList<byte[]>();
		try {
			// The from == 0 term makes an empty list give one frame. 101 members give slices of
			// 50, 50 and 1, with only the first two marked SPLIT.
			for (int from = 0; from == 0 || from < all.size(); from += QueryGroupResp.PER_FRAME) {
				members = all.subList(from, Math.min(all.size(), from + QueryGroupResp.PER_FRAME));
				setIsSplit(from + QueryGroupResp.PER_FRAME < all.size() ? MessIdConstants.SPLIT : split);
				frames.addAll(super.objToBytes());
			}
		} finally {
			// members and the split flag are restored in finally, so the caller sees the full list
			// again even when encoding fails.
			members = all;
			setIsSplit(split);
		}
		return frames;
	}

	@Override
	protected int bodySize() {
		// 20 bytes for the name, 1 for the count and 31 per member, so 3 members give 20 + 1 + 93
		// = 114 bytes.
		return MessageUtils.NAME_LEN + 1 + members.size() * (MessageUtils.ID_LEN + MessageUtils.NAME_LEN);
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		MessageUtils.putStr(body, grpName, MessageUtils.NAME_LEN);
		// The cast keeps the low eight bits, which equal the size because a slice never exceeds 50
		// members.
		body.put((byte) members.size());
		for (Member m : members) {
			MessageUtils.putStr(body, m.id, MessageUtils.ID_LEN);
			MessageUtils.putStr(body, m.name, MessageUtils.NAME_LEN);
		}
	}

	@Override
	protected void readBody(ByteBuffer body) {
		grpName = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
		// Reading the count unsigned lets counts of 128 to 255 come through as positive.
		int count = body.get() & 0xFF;
		// A fresh list is built, so a reused object does not keep members from an earlier frame.
		members = new ArrayList<Member>();
		for (int i = 0; i < count; i++)
			members.add(new Member(MessageUtils.getStr(body, MessageUtils.ID_LEN),
					MessageUtils.getStr(body, MessageUtils.NAME_LEN)));
	}

	@Override
	protected String bodyString() {
		return ", grpName=" + grpName + ", members=" + members;
	}
}
