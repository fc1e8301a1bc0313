/*
 * Unchecked exception; the cause-wrapping constructor keeps only the cause's message.
 */
package mitemex.dicenfa.dic;

public class En2FaException extends RuntimeException {
	public En2FaException() {
		super();
	}
	public En2FaException(String s) {
		super(s);
	}
	public En2FaException(Exception e) {
		super(e.getMessage());
	}
}
