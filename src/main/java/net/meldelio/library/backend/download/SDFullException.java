/*
 * Checked exception with only the standard empty and message constructors.
 */
package net.meldelio.library.backend.download;

public class SDFullException extends Exception {

	private static final long serialVersionUID = -5033864448030965928L;

	public SDFullException(){
		super();
	}
	
	public SDFullException(String msg){
		super(msg);
	}

}
