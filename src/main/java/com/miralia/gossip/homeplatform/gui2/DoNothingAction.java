/*
 * Action listener that ignores every event; it takes an action performer at construction.
 */
package com.miralia.gossip.homeplatform.gui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DoNothingAction implements ActionListener {
		
		private final AgentShape.ActionPerformer performer;
		
		public void actionPerformed(ActionEvent evt) {
		}

		DoNothingAction(AgentShape.ActionPerformer performer) {
			this.performer = performer;
		}
}
