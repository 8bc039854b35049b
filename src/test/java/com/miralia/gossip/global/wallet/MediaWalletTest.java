/*
 * Checks two wallet rules: the keyword match score, and which items addAgentMedia accepts or turns
 * down.
 */
package com.miralia.gossip.global.wallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miralia.gossip.global.KeywordList;

import java.net.URL;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class MediaWalletTest {

	private static WebURLObject page(String address) throws Exception {
		return new WebURLObject(new URL(address), address);
	}

	@Test
	void matchIsTheShareOfKeywordsFound() {
		KeywordList wanted = new KeywordList(new String[] {"snakes", "Python", "boa", "lizard"});
		// Two of the four wanted keywords, snakes and Python, are found, and "python" matches
		// despite its case: 2 of 4 gives 50.
		assertEquals(50f, wanted.match(new KeywordList(new String[] {"python", "snakes", "frogs"})));
		// An empty keyword list gives a full match of 100 against any list.
		assertEquals(100f, new KeywordList().match(wanted));
		assertEquals(0f, wanted.match(new KeywordList(new String[] {"frogs"})));
	}

	@Test
	void agentMediaRefusesHeldRefusedAndOverflowingItems() throws Exception {
		MediaWallet wallet = new MediaWallet();
		wallet.addUserMedia(page("http://a.example/"));
		wallet.setRefusedData(Collections.singleton("http://refused.example/"));

		assertFalse(wallet.addAgentMedia(page("http://a.example/")), "held by the user");
		assertFalse(wallet.addAgentMedia(page("http://refused.example/")), "refused");
		assertTrue(wallet.addAgentMedia(page("http://b.example/")));
		assertFalse(wallet.addAgentMedia(page("http://b.example/")), "held already");
		assertFalse(wallet.addAgentMedia(new TextObject()), "texts are not collected");

		// A fresh MediaList replaces the agent media. It accepts c and d, then turns down e, so it
		// holds at most two items.
		MediaList agentMedias = new MediaList(2);
		wallet.setAgentMedias(agentMedias);
		assertTrue(wallet.addAgentMedia(page("http://c.example/")));
		assertTrue(wallet.addAgentMedia(page("http://d.example/")));
		assertFalse(wallet.addAgentMedia(page("http://e.example/")), "past the maximum");
		assertEquals(2, agentMedias.getSize());
	}
}
