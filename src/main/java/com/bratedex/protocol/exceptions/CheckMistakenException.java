/*
 * Checked exception for a failed check; callers must declare or catch it, unlike
 * MessageMistakenException.
 */
package com.bratedex.protocol.exceptions;

public class CheckMistakenException extends Exception{

	private static final long serialVersionUID = 2273322836698298075L;
	
	public CheckMistakenException(){
		
	}
	
	public CheckMistakenException(String msg){
		super(msg);
	}

}
