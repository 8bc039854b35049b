/* Stand-in for com.miralia.agent.message.AgentMessageIdentifiers, from the maker's agent platform (not served by any registry). */
package com.miralia.agent.message;

import com.miralia.agent.MessageIdentifier;

/** The identifiers of the platform's own messages. */
public interface AgentMessageIdentifiers {
	MessageIdentifier END = MessageIdentifier.getNewInstance("End");
	MessageIdentifier NO = MessageIdentifier.getNewInstance("No");
	MessageIdentifier MY_PROFILE = MessageIdentifier.getNewInstance("MyProfile");
}
