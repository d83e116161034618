/*
 * Carries a temporary-group creation request as a count byte followed by fixed-width MS ids.
 * bodySize, writeBody and readBody all take the id count from idCount, not from the list's size,
 * so idCount decides how many ids go on the wire.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Creation of a temporary group: the id count, then that many 11-byte MS ids. */
public class CreateTempGrp extends TSCObject {

	private byte idCount;
	private List<String> targetList = new ArrayList<String>();

	public CreateTempGrp() {
		setMessID((byte) 0x25);
	}

	public byte getIdCount() {
		return idCount;
	}

	public void setIdCount(byte idCount) {
		this.idCount = idCount;
	}

	public List<String> getTargetList() {
		return targetList;
	}

	public void setTargetList(List<String> targetList) {
		this.targetList = targetList;
	}

	@Override
	protected int bodySize() {
		// The mask reads the count as unsigned, so a byte of -1 means 255 ids. For example,
		// idCount 3 with 11-byte ids gives 1 + 3 * 11 = 34 bytes.
		return 1 + (idCount & 0xFF) * MessageUtils.ID_LEN;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(idCount);
		// The loop follows idCount. List entries past it are not written, and positions past the
		// list's end are passed to putStr as null, so the number of fields written still matches
		// bodySize.
		for (int i = 0; i < (idCount & 0xFF); i++)
			MessageUtils.putStr(body, i < targetList.size() ? targetList.get(i) : null, MessageUtils.ID_LEN);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		idCount = body.get();
		// A fresh list replaces the old one, so a reused object does not keep ids from an earlier
		// frame.
		targetList = new ArrayList<String>();
		for (int i = 0; i < (idCount & 0xFF); i++)
			targetList.add(MessageUtils.getStr(body, MessageUtils.ID_LEN));
	}

	@Override
	protected String bodyString() {
		return ", targetList=" + targetList;
	}
}
