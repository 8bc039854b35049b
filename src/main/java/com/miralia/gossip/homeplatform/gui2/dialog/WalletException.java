package com.miralia.gossip.homeplatform.gui2.dialog;

/**
* WalletException, a wallet exception that is either local or global.
*/
public class WalletException extends Exception {
	/**
	 * These values are for the global flag in the two-argument constructor.
	 */
	public static final boolean GLOBAL_EXCEPTION = true;
	public static final boolean LOCAL_EXCEPTION = false;
	private boolean globalEx = false;
	public boolean isAGlobalException(){
		return globalEx;
	}
	public WalletException() {
		super();
	}
	public WalletException(String s) {
		super(s);
	}
	/**
	 * true marks the exception global; the other constructors leave it local (false).
	 */
	public WalletException(String s,boolean global) {
		super(s);
		globalEx = global;
	}
} //class WalletException
