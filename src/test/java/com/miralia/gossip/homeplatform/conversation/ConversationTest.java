/*
 * Drives a three-state text conversation through its console client, with standard input and
 * output redirected, then checks the state reached and the printed prompt. The conversation and
 * the client are wired to each other before the starting state is set directly.
 */
package com.miralia.gossip.homeplatform.conversation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ConversationTest {

	/** The typed number picks the reaction, after a line that is no number is refused. */
	@Test
	void typedNumberMovesToTheChosenState() {
		SelectOne one = new SelectOne("Een");
		SelectOne two = new SelectOne("Twee");
		SelectOne three = new SelectOne("Drie");
		// Reaction numbers follow array order from 0, so typing 1 picks the second reaction and
		// leads to the state "Drie".
		one.addReactions(new Reaction[] {new SimpleReaction("to s2", two), new SimpleReaction("to s3", three)});
		Conversation conversation = new Conversation();
		TextConversationClient client = new TextConversationClient(conversation);
		conversation.setConversationClient(client);
		conversation.currentState = one;

		// The real streams are kept so the finally block puts them back even when the reaction
		// throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		try {
			// The first line "x" is no number, so the client is expected to print its retry
			// message and then read "1".
			System.setIn(new ByteArrayInputStream("x\n1\n".getBytes()));
			System.setOut(new PrintStream(shown, true));
			client.react(client.presentReactions(conversation.getAgentText(), conversation.getReactions()));
		} finally {
			System.setIn(in);
			System.setOut(out);
		}

		assertSame(three, conversation.currentState);
		assertEquals("Drie", conversation.getAgentText());
		String text = shown.toString();
		assertTrue(text.startsWith("-- Een"), text);
		assertTrue(text.contains("(0) to s2") && text.contains("(1) to s3"), text);
		assertTrue(text.contains("please try again"), text);
	}
}
