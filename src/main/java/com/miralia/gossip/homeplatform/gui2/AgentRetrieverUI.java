/*
 * Button that polls for agents into a target room when clicked, using the AgentPoller returned for
 * the stored owner and that room. Its freezing-host accessors pass straight through to that
 * poller.
 */
package com.miralia.gossip.homeplatform.gui2;

import com.miralia.agent.AgentPoller;
import com.miralia.agent.Room;
import com.miralia.gossip.homeplatform.HomeInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;

public class AgentRetrieverUI extends JButton implements ActionListener {
        private AgentPoller poller;

        public void setFreezinghost(String freezinghost) {
            poller.setFreezinghost(freezinghost);
        }

        public String getFreezinghost() {
            return poller.getFreezinghost();
        }

        public void actionPerformed(ActionEvent event) {
            // Only clicks on this button trigger a poll.
            if (event.getSource() == this) {
                try {
                // An IOException from polling is printed to stderr and is not rethrown.
                poller.poll();
                }
                catch (IOException ex) {
                    System.err.println(ex.getMessage());
                }

            }

        }

        public AgentRetrieverUI(Room targetRoom) {
        // Defaults the label to "Poll".
        this("Poll", targetRoom);
        }

        public AgentRetrieverUI(String label, Room targetRoom) {
            super(label);

            try {
                // If the owner cannot be loaded, the IOException becomes an IllegalStateException,
                // so the button is never built.
                poller = AgentPoller.getInstance(HomeInfo.loadOwner(), targetRoom);
            }
            catch (IOException ex) {
                throw new IllegalStateException("Could not load the owner: " + ex.getMessage());
            }
            // The button registers itself as its own listener.
            addActionListener(this);
        }
    }
