/*
 * Timer-driven step that moves an agent shape toward a fixed point. Each tick sets the movement
 * state and the target, then stops under the same four conditions as the exit action. When it
 * stops, either the shape is locked or a follow-up listener runs, whatever the reason for
 * stopping.
 */
package com.miralia.gossip.homeplatform.gui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class GoToTargetAction implements ActionListener {
		
		int targetSetC;
		
		private final AgentShape.ActionPerformer performer;
		private final boolean isFastMoving;
		private final int x;
		private final int y;
		private final int MAX_TARGET_EVENTS;
		private final int TARGET_SLACK;
		private final ActionListener finalAction;
		private final AgentShape shape;
		
		public void actionPerformed(ActionEvent evt) {
			Timer sourceTimer = (Timer) evt.getSource();
			// The movement state does not alternate here; the flag alone fixes it on every tick.
			if(isFastMoving) {
				shape.changeState(shape.MOVING_TO_TARGET);
			} else {
				shape.changeState(shape.WANDERING);
			}
			// The count reaches MAX_TARGET_EVENTS plus one on the tick that stops by limit; a
			// limit of 5 stops on the sixth tick.
			targetSetC++;
			shape.setTarget(x,y);
			if( 
					(targetSetC > MAX_TARGET_EVENTS) |
					(performer.deltaSquared(x,y) < TARGET_SLACK) |
					(! performer.isLatestActionStarted(this)) |
					(performer.isCurrentlyDragged())
				) {
				// Cleanup comes before the follow-up so it runs once the timer has been handled.
				performer.cleanUpAfterAction(sourceTimer,this);

				// The follow-up is invoked with a null event, so it must not read the event;
				// without one, the shape is locked.
				if(finalAction==null) {
					shape.lock();
				} else {
					finalAction.actionPerformed(null);
				}
			}
		}

		GoToTargetAction(
			AgentShape.ActionPerformer performer,
			boolean isFastMoving, 
			int x, 
			int y, 
			int MAX_TARGET_EVENTS, 
			int TARGET_SLACK,
			ActionListener finalAction
		){
			this.isFastMoving = isFastMoving;
			this.x = x;
			this.y = y;
			this.MAX_TARGET_EVENTS = MAX_TARGET_EVENTS;
			this.TARGET_SLACK = TARGET_SLACK;
			this.finalAction = finalAction;
			this.performer = performer;
			this.shape = performer.shape;

			targetSetC = 0;
		}
	}
