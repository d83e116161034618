/*
 * Unchecked exception for a malformed message; Audio.bytesToObj throws it when a frame runs short
 * of bytes.
 */
package com.bratedex.protocol.exceptions;

public class MessageMistakenException extends RuntimeException{

	private static final long serialVersionUID = -917605348684869801L;
	
	public MessageMistakenException(){
		
	}
	
	public MessageMistakenException(String msg){
		super(msg);
	}

}
