package com.miralia.gossip.homeplatform.gui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AgentShapeClosure2 implements ActionListener {
		
		private final AgentShape.ActionPerformer performer;
		
		public void actionPerformed(ActionEvent evt) {
		}

		AgentShapeClosure2(AgentShape.ActionPerformer performer) {
			this.performer = performer;
		}
}
