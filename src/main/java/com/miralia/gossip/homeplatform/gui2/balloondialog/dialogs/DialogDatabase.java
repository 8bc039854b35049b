/*
 * Creates Dialog subclasses by reflection from names relative to this package. The target is set
 * statically just before construction so that the Dialog constructor picks it up.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import javax.swing.JComponent;

public class DialogDatabase {
	
	private static String DIALOGSPACKAGENAME = "com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.";
	
	/**
	 * Returns null after printing the error if the class is missing or cannot be instantiated.
	 */
	public synchronized static Dialog getDialogForName(String name,JComponent target) {
		String classname = DIALOGSPACKAGENAME+name;

		Dialog thedialog = null;

		try {
			Class dclass = Class.forName(classname);
			Dialog.setNewTarget(target);
			thedialog = (Dialog) dclass.newInstance();
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.out.println( "ERROR:  Dialog Class error, class not found. \n" + classname);
		} catch (InstantiationException e) {
			e.printStackTrace();
			System.out.println( "ERROR:  Dialog Class error. \n" + classname);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			System.out.println( "ERROR:  Dialog Class error. \n" + classname);
		}
		
		return thedialog;
	}
	
	/**
	 * Checks by building a throwaway instance, and any exception counts as false.
	 */
	public static boolean dialogExists(String name) {
		String classname = DIALOGSPACKAGENAME+name;
		try {
			Class dclass = Class.forName(classname);
			dclass.newInstance();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;			
		}
	}
	
	public static void main(String[] args) {
		System.out.println(" test1 "+dialogExists("IntroDialog"));
	}
}
