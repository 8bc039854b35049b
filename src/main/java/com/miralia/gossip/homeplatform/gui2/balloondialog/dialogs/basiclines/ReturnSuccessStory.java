/*
 * Tells a three-slide story about the agent's return, each slide picked at random from weighted
 * lines. On exit it asks for the open-backpack question if the agent brought back new media. Slide
 * text is built anew on each call, so successive calls can differ.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.DialogFactory;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRepetitiveStatement;

public final class ReturnSuccessStory extends GenericRepetitiveStatement {

	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 250;
	/**
	 * The weights 33, 34 and 33 add up to 100, as every weight table in this class does.
	 */
	private int slideshowchoice = getRandomSelection(new int[]{33, 34, 33});

	private String getStatement2_1() {
		final StringBuffer s = new StringBuffer();
		s.append("My name is ").append(Gui2InfoSource.getAgentName((AgentShape) getTarget())).append("...");

		return s.toString();
	}

	public String[] getSlides() {
		return new String[]{getSlide_1(), getSlide_2(), getSlide_3()};
	}

	private String getSlide_1() {
		return getRandomLine(new String[]{"Well.. After I left home..",
				"It was good you send me away..",
				"So, I left the home platform...",
				"As you know, I left you..",
				"You might remember me leaving. Well, after that.."},
			new int[]{20, 20, 20, 20, 20});
	}

	/**
	 * The third option depends on hasNewMedia, so slide 2 can tell of new stuff found or of an
	 * empty trip.
	 */
	private String getSlide_2() {
		return getRandomLine(new String[]{"I met some nice fellow agents out there...",
				"As you asked me, I went to a Meeting Point...",
				getAnswerForSuccesOrFailure()}, new int[]{34, 33, 33});
	}

	private String getAnswerForSuccesOrFailure() {
		if (Gui2InfoSource.hasNewMedia((AgentShape) getTarget())) {
			return "I got some new stuff..";
		}

		return "I didn't find anything, but..";
	}

	private String getSlide_3() {
		return getRandomLine(new String[]{"It was a very funny Meeting Point.",
				"I like to go back there anytime!",
				"I guess I will return there soon!"}, new int[]{34, 33, 33});
	}

	/**
	 * getSlides rebuilds all three slides, so this title may differ from the first slide of an
	 * earlier getSlides call.
	 */
	public String getMenuTitle() {
		return getSlides()[0];
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getWaitTime() {
		return DELAY_BEFORE_SHOW_TIME;
	}

	/**
	 * New media counts as a success and queues DIALOG_QUESTION_OPEN_WALLET; otherwise nothing
	 * follows.
	 */
	public void setFlagsOnMenuExit() {
		if (Gui2InfoSource.hasNewMedia((AgentShape) getTarget())) {
			// consider this as a success
			getManager().requestDialog(DialogFactory.DIALOG_QUESTION_OPEN_WALLET);
		}
	}
}
