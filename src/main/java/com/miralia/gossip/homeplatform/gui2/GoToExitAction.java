/*
 * Timer-driven step that moves an agent shape toward an exit point, one tick at a time. Each tick
 * resets the target and checks four stop conditions: the tick limit is exceeded, the shape is
 * close enough, a newer action has started, or the shape is being dragged. On stopping, the
 * performer cleans up the timer, and the shape is told it reached the exit only if it is actually
 * close enough.
 */
package com.miralia.gossip.homeplatform.gui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

	class GoToExitAction implements ActionListener {
		
		int targetSetC;
		private final AgentShape.ActionPerformer performer;
		private final boolean isFastMoving;
		private final int xTarget;
		private final int yTarget;
		private final int MAX_TARGET_EVENTS;
		private final int TARGET_SLACK;
		private final AgentShape shape;
		
		public void actionPerformed(ActionEvent evt) {
			Timer sourceTimer = (Timer)evt.getSource();
			// With fast moving, ticks alternate: the count is 0 on the first tick, so it is
			// WANDERING, then MOVING_TO_TARGET on the second, and so on; without it the shape
			// always wanders.
			if(isFastMoving && (targetSetC % 2)==1) {
				shape.changeState(shape.MOVING_TO_TARGET);
			} else {
				shape.changeState(shape.WANDERING);
			}
			targetSetC++;
			shape.setTarget(xTarget,yTarget);
			// The non-short-circuit | evaluates all four conditions on every tick.
			if( 
					(targetSetC > MAX_TARGET_EVENTS) |
					(performer.deltaSquared(xTarget,yTarget) < TARGET_SLACK) |
					(! performer.isLatestActionStarted(this)) |
					(performer.isCurrentlyDragged())
				) {
				performer.cleanUpAfterAction(sourceTimer, this);
				// Distance is checked again, so a stop caused by the tick limit, a newer action or
				// a drag does not call agentAtExit.
				if(performer.deltaSquared(xTarget,yTarget) < TARGET_SLACK) {
					shape.agentAtExit();
				}

			}
		}
		GoToExitAction(
				AgentShape.ActionPerformer performer,
				boolean isFastMoving, 
				int xTarget, 
				int yTarget, 
				int MAX_TARGET_EVENTS, 
				int TARGET_SLACK 
			) {
			this.isFastMoving = isFastMoving;
			this.xTarget = xTarget;
			this.yTarget = yTarget;
			this.MAX_TARGET_EVENTS = MAX_TARGET_EVENTS;
			this.TARGET_SLACK = TARGET_SLACK;
			this.performer = performer;
			this.shape = performer.shape;
			
			// With MAX_TARGET_EVENTS 10, the count reaches 11 on the eleventh tick and the action
			// stops.
			targetSetC = 0;
		}
	}
