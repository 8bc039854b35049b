/*
 * Timer-driven step that walks an agent shape to a bookmark container. The container's location is
 * read again on each tick, so a moved container is followed. Stopping uses the same four
 * conditions as the other movement actions. Only when the shape has arrived and the container is
 * not yet paired does it drop the shape's wallet, pair the shape with the container, and maybe
 * open a dialog.
 */
package com.miralia.gossip.homeplatform.gui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class TakeBookmarkAction implements ActionListener {
		
		int targetSetC;
		private final AgentShape.ActionPerformer performer;
		private final boolean isFastMoving;
		private final BookmarkContainer bm;
		private final int MAX_TARGET_EVENTS;
		private final int TARGET_SLACK;
		private final String nextDialogName;
		private final AgentShape shape;

		public void actionPerformed(ActionEvent evt) {
			Timer sourceTimer = (Timer)evt.getSource();
			if(isFastMoving) {
				shape.changeState(shape.MOVING_TO_TARGET);
			} else {
				shape.changeState(shape.WANDERING);
			}
			targetSetC++;
			// The target is refreshed from the container every tick rather than fixed at
			// construction.
			shape.setTarget(bm.getLocation().x, bm.getLocation().y);
			
			if( 
					(targetSetC > MAX_TARGET_EVENTS) |
					(performer.deltaSquared(bm.getLocation().x, bm.getLocation().y) < TARGET_SLACK) |
					(! performer.isLatestActionStarted(this)) |
					(performer.isCurrentlyDragged())
				) {
				performer.cleanUpAfterAction(sourceTimer,this);
				// A stop by tick limit, a newer action or a drag, or arrival at an already paired
				// container, ends the action without pairing.
				if(
						(performer.deltaSquared(bm.getLocation().x, bm.getLocation().y) < TARGET_SLACK) &&
						(bm.getPair() == null)
					) { 

					// The wallet is dropped before pairing.
					Gui2InfoSource.dropWallet(shape);
					bm.pairWithoutDrag(shape);
					// With no dialog name, a dialog opens only when the container's wallet subject
					// equals the no-subject placeholder; otherwise the named dialog is always
					// requested.
					if(nextDialogName==null) {
						if(Gui2InfoSource.NO_SUBJECT_STRING.equals(bm.getWallet().getSubject())) {
							shape.getDialogManager().requestDialogFromClassName("basiclines.NoWalletSubjectMenu");
						}
					} else {
						shape.getDialogManager().requestDialogFromClassName(nextDialogName);
					}
				}
			}
		}
		TakeBookmarkAction(
				AgentShape.ActionPerformer performer,
				boolean isFastMoving, 
				BookmarkContainer bm, 
				int MAX_TARGET_EVENTS, 
				int TARGET_SLACK,
				String nextDialogName
		) {
			this.isFastMoving = isFastMoving;
			this.bm = bm;
			this.MAX_TARGET_EVENTS = MAX_TARGET_EVENTS;
			this.TARGET_SLACK = TARGET_SLACK;
			this.nextDialogName = nextDialogName;
			this.performer = performer;
			// The shape is taken from the performer, so it is always the shape that performer
			// drives.
			this.shape = performer.shape;
			targetSetC = 0;
		}
	}
