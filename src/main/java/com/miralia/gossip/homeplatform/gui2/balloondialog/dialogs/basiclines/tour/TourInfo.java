/*
 * Holds the class-name strings that the tour dialogs pass to the dialog manager through
 * requestDialogFromClassName or return from getNextDialogName. Each name is the prefix
 * "basiclines.tour." followed by the class name, and that prefix matches the tail of this
 * package's name. The numbers follow the class names one to one, from 01 to 33. TOKEN_TOUR_STOPPED
 * is a separate public string whose value equals its own field name.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

public final class TourInfo extends GenericMenu{
	/**
	 * The following string specifies the package in which the classes of the
	 * tour dialogs reside.
	 */
	private static final String thePackageName = "basiclines.tour.";
	/**
	 * The constant referenced strings determine the classnames of the tour dialogs. */
	 public final static String TOURDIALOG_01 = thePackageName + "TourDialog01";
	/**
	 * For example TOURDIALOG_02 evaluates to "basiclines.tour.TourDialog02"; renaming a dialog
	 * class means changing its constant too.
	 */
	public final static String TOURDIALOG_02 = thePackageName + "TourDialog02";
	public final static String TOURDIALOG_03 = thePackageName + "TourDialog03";
	public final static String TOURDIALOG_04 = thePackageName + "TourDialog04";
	public final static String TOURDIALOG_05 = thePackageName + "TourDialog05";
	public final static String TOURDIALOG_06 = thePackageName + "TourDialog06";
	public final static String TOURDIALOG_07 = thePackageName + "TourDialog07";
	public final static String TOURDIALOG_08 = thePackageName + "TourDialog08";
	public final static String TOURDIALOG_09 = thePackageName + "TourDialog09";
	public final static String TOURDIALOG_10 = thePackageName + "TourDialog10";
	public final static String TOURDIALOG_11 = thePackageName + "TourDialog11";
	public final static String TOURDIALOG_12 = thePackageName + "TourDialog12";
	public final static String TOURDIALOG_13 = thePackageName + "TourDialog13";
	public final static String TOURDIALOG_14 = thePackageName + "TourDialog14";
	public final static String TOURDIALOG_15 = thePackageName + "TourDialog15";
	public final static String TOURDIALOG_16 = thePackageName + "TourDialog16";
	public final static String TOURDIALOG_17 = thePackageName + "TourDialog17";
	public final static String TOURDIALOG_18 = thePackageName + "TourDialog18";
	public final static String TOURDIALOG_19 = thePackageName + "TourDialog19";
	public final static String TOURDIALOG_20 = thePackageName + "TourDialog20";
	/**
	 * Requested by TourDialog33 after a keyword has been stored.
	 */
	public final static String TOURDIALOG_21 = thePackageName + "TourDialog21";
	public final static String TOURDIALOG_22 = thePackageName + "TourDialog22";
	public final static String TOURDIALOG_23 = thePackageName + "TourDialog23";
	public final static String TOURDIALOG_24 = thePackageName + "TourDialog24";
	public final static String TOURDIALOG_25 = thePackageName + "TourDialog25";
	public final static String TOURDIALOG_26 = thePackageName + "TourDialog26";
	/**
	 * Set as the next dialog by TourDialog28 after any event, closing included.
	 */
	public final static String TOURDIALOG_27 = thePackageName + "TourDialog27";
	public final static String TOURDIALOG_28 = thePackageName + "TourDialog28";
	public final static String TOURDIALOG_29 = thePackageName + "TourDialog29";
	/**
	 * Set as the next dialog by TourDialog27 once it receives an action.
	 */
	public final static String TOURDIALOG_30 = thePackageName + "TourDialog30";
	/**
	 * Requested by TourDialog30 when the user picks the not-ready item.
	 */
	public final static String TOURDIALOG_31 = thePackageName + "TourDialog31";
	/**
	 * Requested by TourDialog30 when the user agrees to send the agent out.
	 */
	public final static String TOURDIALOG_32 = thePackageName + "TourDialog32";
	public final static String TOURDIALOG_33 = thePackageName + "TourDialog33";
	
	/**
	 * This field is public static but not final, and its value is the same text as its name.
	 */
	public static String TOKEN_TOUR_STOPPED = "TOKEN_TOUR_STOPPED";
	
}
