/*
 * Waits for a conversation partner by reacting to at most one incoming message per sense and
 * reason cycle, then finishing the task as success or failure. startTask stamps the start time,
 * computes the waiting budget from the last business card and resets the status. sense blocks up
 * to MESSAGE_TIMEOUT for a message and stores it in the knowledge; reason dispatches it by type
 * and then clears it. A FoundPartner or LetsTalk from an agent not in the room's partner history
 * leads to a LetsTalk reply and, through the status field, to a started conversation.
 * NotInterested, No, a repeated partner, a please-finish request or running past the budget fails
 * the task.
 */
package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Message;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.No;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.agent.GossipKnowledge;
import com.miralia.gossip.global.message.FoundPartner;
import com.miralia.gossip.global.message.LetsTalk;
import com.miralia.gossip.global.message.NotInterested;
import com.miralia.toolkit.ActionFactory;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;
import java.util.Enumeration;

public class WaitForPartner extends AbstractGossipTask implements Serializable {
    static LogTopic debug = Log.topic("WaitForPartner");
    static LogTopic error = Log.topic("WaitForPartner ERROR");
    // amount milliseconds that must pass by for sure
    private static final long WAITING_OVERHEAD = 120000; // 2 minutes
    /**
     * Upper bound in milliseconds on each blocking wait in sense, so reason still runs, and the
     * timeout is checked, about every ten seconds when no message arrives.
     */
    private static final long MESSAGE_TIMEOUT = 10000;

    private long startTaskTime = 0;
    /**
     * Replaced in startTask from the business card plus WAITING_OVERHEAD.
     */
    private long maxWaitTime = 1000;

    public WaitForPartner() {
    }

    // Overrides parent method: AbstractTask.startTask()
    public void startTask() {
        super.startTask();
        startTaskTime = System.currentTimeMillis();
        // The business card waiting time is in seconds; for example 30 s gives 30 * 1000 + 120000
        // = 150000 ms. The long literal keeps the multiplication in long arithmetic.
        maxWaitTime = getKnowledge().getLastBusinessCard().getMaxWaitingTime() * 1000L + WAITING_OVERHEAD;
        // NULL marks that no FoundPartner has been accepted yet; handleLetsTalk reads the status
        // to tell whether it is answering our LetsTalk or receiving a first proposal.
        getKnowledge().setStatus(GossipKnowledge.NULL);
    }

    public void sense() {
        getKnowledge().setLastMessage(getNextMessageOrWait(MESSAGE_TIMEOUT));
    }

    public void reason() {
        // A please-finish request takes precedence over any stored message.
        if (getPleaseFinish()) {
            debug.println("Received 'please finish'. Failing task.");
            failTask();
            return;
        }
        Message message = getKnowledge().getLastMessage();
        if (message == null) {
            handleNoIncomingMessage();
        } else {
            handleReceivedMessage(message);
        }
        // Cleared after handling so the knowledge does not keep a message that has already been
        // processed.
        getKnowledge().setLastMessage(null);
    }

    private void handleReceivedMessage(Message message) {
        debug.println("Received a message of type '" + message.getType() +
                "'.");
        if (message instanceof FoundPartner) {
            handleFoundPartner((FoundPartner) message);
        } else if (message instanceof LetsTalk) {
            handleLetsTalk((LetsTalk) message);
        } else if (message instanceof No) {
            handleNo((No) message);
        } else if (message instanceof NotInterested) {
            handleNotInterested((NotInterested) message);
        } else {
            handleUnknownMessage(message);
        }
    }

    private void handleNoIncomingMessage() {
        // The timeout is checked only on cycles where no message arrived; a steady stream of
        // unknown messages keeps the task waiting.
        if (isWaitingTimeOut()) {
            debug.println(
                    "Time out. Two possible causes:\n" +
                    "1) Business Card Keeper did not send a NOT_INTERESTED " +
                    "message as it should.\n" +
                    "2) The agent we are a starting a conversation with " +
                    "stopped talking.\n" +
                    "In any case, we have waited long enough: failing task.");
            fail();
        }
    }

    private boolean isWaitingTimeOut() {
        // Elapsed time since startTask is compared strictly against the budget: with 150000 ms,
        // the task fails on the first empty cycle after 150 s have passed.
        if ((System.currentTimeMillis() - startTaskTime) > maxWaitTime) {
            return true;
        } else {
            return false;
        }
    }

    // Our Business Card is not interesting.
    private void handleNotInterested(NotInterested message) {
        fail();
    }

    // Our partner does not want to talk to us.
    private void handleNo(No message) {
        fail();
    }

    // Our partner's Business Card is OK. Let's talk.
    private void handleFoundPartner(FoundPartner message) {
        MessageReceiver partner = message.getPartner();
        // Accepting sends LetsTalk and sets STARTING_CONVERSTAION but does not finish the task; it
        // keeps waiting for the partner's own LetsTalk.
        if (isPartnerOK(partner)) {
            sendLetsTalk(partner);
            // agreed to talk, waiting for the partner
            getKnowledge().setStatus(GossipKnowledge.STARTING_CONVERSTAION);
        } else {
            sendNo(partner);
            fail();
        }
    }

    // This agent will not talk to a certain agent twice.
    private boolean isPartnerOK(MessageReceiver partner) {
        // Agents are compared by ID, so any earlier conversation with the same agent rejects it.
        Enumeration partnerHistory =
                getKnowledge().getRoomInfo().getPartnerHistory().elements();
        while (partnerHistory.hasMoreElements()) {
            MessageReceiver alreadyTalkedTo =
                    (MessageReceiver) partnerHistory.nextElement();
            if (alreadyTalkedTo.getID().equals(partner.getID())) {
                debug.println("We have already talked to " +
                        partner.getID().getName());
                return false;
            }
        }
        return true;
    }

    // Another agent proposed to talk to us.
    private void handleLetsTalk(LetsTalk message) {
        MessageReceiver sender = message.getSender();
        // In STARTING_CONVERSTAION this LetsTalk answers ours, so the conversation starts with no
        // reply and no history check.
        if (getKnowledge().getStatus() == GossipKnowledge.STARTING_CONVERSTAION) {
            // Agent had already agreed to talk, and so the stories start.
            startConversation(sender);
            succeed();
        } else {
            // Here the sender made the first proposal: we reply with LetsTalk, start the
            // conversation and set WAITSTATE.
            if (isPartnerOK(sender)) {
                // Agent hadn't agreed to talk, and so the conversation begins.
                sendLetsTalk(sender);
                startConversation(sender);
                getKnowledge().setStatus(GossipKnowledge.WAITSTATE);
                succeed();
            } else {
                sendNo(sender);
                fail();
            }
        }
    }

    /**
     * Unrecognised messages do not finish the task, and on that cycle the timeout is not checked.
     */
    private void handleUnknownMessage(Message message) {
        debug.println("Received unknown message. Ignoring it.");
    }

    private void queueMessage(Message message) {
        // Messages go out as say actions on the action queue; they are sent when the queued action
        // runs, not here.
        enqueueAction(ActionFactory.getInstance().createSay(message));
    }

    private void sendLetsTalk(MessageReceiver partner) {
        debug.println("Let's Talk!");
        // The agent's own proxy is passed as the message's sender.
        LetsTalk letsTalk = new LetsTalk(getProxy());
        letsTalk.setReceiver(partner);
        queueMessage(letsTalk);
    }

    private void sendNo(MessageReceiver partner) {
        debug.println("No, I don't want to talk to you.");
        No no = new No(getProxy());
        no.setReceiver(partner);
        queueMessage(no);
    }

    private void succeed() {
        debug.println("Wait for partner completed with success.");
        succeedTask();
    }

    private void fail() {
        debug.println("Wait for partner failed.");
        failTask();
    }
}
