/*
 * Console client that prints the agent text and a numbered list of reactions, then reads choices
 * from standard input until one is valid.
 */
package com.miralia.gossip.homeplatform.conversation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

class TextConversationClient extends ConversationClient {
	
	Reaction presentReactions(String text, Vector reactions) {
		System.out.println("-- "+text);
		BufferedReader input = new BufferedReader(
		        new InputStreamReader(System.in));
		// The menu is reprinted after each bad entry.
		while (true) {
			for ( int i = 0; i < reactions.size(); i++) {
				System.out.println("("+i+") "+((Reaction)reactions.elementAt(i)).getText());
			}
			try {
	            System.out.println("reaction:");
	            String line = input.readLine();
	            // A null line means end of input; the JVM exits here because the conversation loop
	            // never returns on its own.
	            if (line == null)
	            	System.exit(0); // end of input ends the conversation
	            // The typed number indexes the reaction list directly; "1" picks the second entry.
	            // Non-numeric text or an out-of-range index throws.
	            return (Reaction)reactions.elementAt(Integer.parseInt(line));
            } catch (Exception e) {
	            // The exception is printed and the loop asks again.
	            System.out.println(e+"\n\n--- please try again ---");
            }
		}
		
	}

	TextConversationClient(Conversation conversation) {
		super(conversation);
	}
}
