/*
 * Builds and parses the answer to a group query: a type byte, a count byte, then fixed-width id
 * and name pairs. objToBytes cuts the list into frames of PER_FRAME groups. For each slice it
 * points groups at the slice and sets the split flag, then lets the inherited encoder size and
 * write it. Afterwards it restores both fields.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer to QueryGroup: the query's type, the group count, then per group its 11-byte id and
 * 20-byte name. Longer lists go out in frames of 50 groups, all but the last marked SPLIT.
 */
public class QueryGroupResp extends TSCObject {

	/**
	 * Staying under 256 keeps each slice's size within the count byte. QueryMemberResp uses the
	 * same value.
	 */
	static final int PER_FRAME = 50;

	public static class Group {
		public String id;
		public String name;

		public Group(String id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public String toString() {
			return id + ":" + name;
		}
	}

	private byte type;
	private List<Group> groups = new ArrayList<Group>();

	public QueryGroupResp() {
		setMessID((byte) 0x38);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}

	@Override
	public List<byte[]> objToBytes() {
		List<Group> all = groups;
		byte split = getIsSplit();
		List<byte[]> frames = new ArrayList<byte[]>();
		try {
			// The from == 0 term forces one pass for an empty list, so a reply with no groups is
			// still one frame with count 0. 120 groups give slices 0–49, 50–99 and 100–119.
			for (int from = 0; from == 0 || from < all.size(); from += PER_FRAME) {
				groups = all.subList(from, Math.min(all.size(), from + PER_FRAME));
				// Only the last slice keeps the caller's split flag; every earlier slice is marked
				// SPLIT.
				setIsSplit(from + PER_FRAME < all.size() ? MessIdConstants.SPLIT : split);
				frames.addAll(super.objToBytes());
			}
		} finally {
			// Restoring in finally leaves the object as the caller set it, even if encoding a
			// slice throws.
			groups = all;
			setIsSplit(split);
		}
		return frames;
	}

	@Override
	protected int bodySize() {
		// Two bytes for type and count, plus 31 per group, so a full slice is 2 + 50 * 31 = 1552
		// bytes.
		return 2 + groups.size() * (MessageUtils.ID_LEN + MessageUtils.NAME_LEN);
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(type);
		// The cast keeps the low eight bits, which equal the size because objToBytes never passes
		// more than 50 groups.
		body.put((byte) groups.size());
		for (Group g : groups) {
			MessageUtils.putStr(body, g.id, MessageUtils.ID_LEN);
			MessageUtils.putStr(body, g.name, MessageUtils.NAME_LEN);
		}
	}

	@Override
	protected void readBody(ByteBuffer body) {
		type = body.get();
		// Masking reads the count unsigned, so 0xC8 means 200 entries rather than a negative
		// count.
		int count = body.get() & 0xFF;
		groups = new ArrayList<Group>();
		for (int i = 0; i < count; i++)
			groups.add(new Group(MessageUtils.getStr(body, MessageUtils.ID_LEN),
					MessageUtils.getStr(body, MessageUtils.NAME_LEN)));
	}

	@Override
	protected String bodyString() {
		return ", type=" + type + ", groups=" + groups;
	}
}
