package com.miralia.gossip.agent.tasks;

import com.miralia.agent.Identity;
import com.miralia.agent.Message;
import com.miralia.agent.MessageReceiver;
import com.miralia.agent.message.End;
import com.miralia.agent.trade.TradableObject;
import com.miralia.agent.trade.Transaction;
import com.miralia.gossip.agent.AbstractGossipTask;
import com.miralia.gossip.agent.GossipKnowledge;
import com.miralia.gossip.agent.PartnerInfo;
import com.miralia.gossip.global.message.MyData;
import com.miralia.gossip.global.message.NotInterested;
import com.miralia.gossip.global.message.Sorry;
import com.miralia.gossip.global.message.WantData;
import com.miralia.gossip.global.message.WantRequest;
import com.miralia.gossip.global.wallet.TradableMediaObject;
import com.miralia.toolkit.AbstractTask;
import com.miralia.toolkit.ActionFactory;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.Serializable;

/**
 * This is the main task for the conversation with another agent. <br>
 * A conversation is a sequence of messages. To send and receive messages you
 * need a <code>MessageReceiver</code> (or its subclasses) to decide whom you
 * are talking to.<br>
 */
public class AgentConversation extends AbstractGossipTask
                               implements Serializable  {
	/** Standard logging topic. */
	static LogTopic debug = Log.topic("AgentConversation");
	/** Standard logging topic. */
	static LogTopic error = Log.topic("AgentConversation ERROR");

	/**
	 * This is in milliseconds: 10000 is 10 seconds per call to getNextMessageOrWait.
	 */
	private long MESSAGE_TIME_OUT = 10000L;	//The agent will wait for 10 sec before continuing

	public void sense() {
		// On the first cycle nothing is read, so reason sees null and opens with a WantData
		// through handleReceivedNothing.
		if(getKnowledge().getStatus() == GossipKnowledge.STARTING_CONVERSTAION) {
      getKnowledge().setLastMessage(null);
		} else {
			getKnowledge().setLastMessage(getNextMessageOrWait(MESSAGE_TIME_OUT));
		}
	}

	public void reason() {
		// This is checked before the message is handled, so a message read in the cycle that ends
		// the conversation is dropped.
		if( isTimeToEndConversation() ) {
			endConversation();
			debug.println("It is time to end the conversation.");
			succeedTask();
		} else {
			handleReceivedMessage ( getKnowledge().getLastMessage() );
  		// Cleared so the same message is not handled again if the next sense stores nothing new.
  		getKnowledge().setLastMessage(null);
		}
	}


	private void handleReceivedMessage (Message message) {

		if(message == null) {
			handleReceivedNothing();
      return;
    }

    debug.println("Received a message of type '"+(message.getType())+"'.");


    if(message instanceof MyData) {
      handleMyData((MyData)message);

		} else if(message instanceof WantRequest) {
			handleWantRequest((WantRequest)message);

		} else if(message instanceof WantData) {
			handleWantData((WantData)message);

		} else if(message instanceof Sorry) {
			handleSorry((Sorry)message);

		} else if(message instanceof End) {
			handleEnd((End)message);

		} else if(message instanceof NotInterested) {
			handleNotInterested((NotInterested)message);

		} else {
			// The message was unknown, so the senser was surprised
			handleUnknownMessage(message);
		}

	}

  /**
   * Handler for the <code>NotInterested</code> message. Ends the conversation.
   *
   * @param ni the message
   */
	private void handleNotInterested(NotInterested ni) {
		endConversation();
		succeedTask();
  }

	private void handleReceivedNothing() {
		// Only the first empty cycle sends WantData. After that the status is WAITSTATE, and later
		// time-outs only log.
		if(!isWaiting()) {
			sendWantData();
			debug.println("No message received. Sending a Wantdata.");
			getKnowledge().setStatus(GossipKnowledge.WAITSTATE);
		} else {
			debug.println("No message received, waiting.");
		}
	}

	private void handleMyData(MyData data) {
    if("URL".equals(data.getDataType())) {
				if(data.getData() == null) {
					error.println("data == null in MyData");
				} else {
			    // Data of type URL is cast to TradableMediaObject; any other class throws
			    // ClassCastException here.
			    addReceivedMedia( (TradableMediaObject)(data.getData()), data.getSender() );
				}
    } else {
		    debug.println("Ignoring unknown datatype in MyData");
		}
		//Send response:
    sendWantOrRequest();
	}

  private void addReceivedMedia(TradableMediaObject media, MessageReceiver mr) {
		TradableMediaObject acopy = null;

		// Try to make a real copy of the URL object
		try {
      // With its own copy, the transaction below is recorded on the wallet's object, not on the
      // sender's. If cloning fails, the sender's object gets the transaction.
      acopy = (TradableMediaObject)media.clone();
		}
		catch (CloneNotSupportedException csne) {
      error.println("Couldn't clone data, referencing instead");
			acopy = media;
		}

		Identity owner = null;

		// For an invalid sender the transaction is recorded with a null owner.
		if (mr.isValid()) {
          owner = mr.getID();
		}

		acopy.addTransaction(new Transaction(owner,
                                             getID(),
											 acopy,
											 getKnowledge().getRoomInfo().getCurrentLocation()));


    // The received count rises only when the wallet accepts the media. If addAgentMedia returns
    // false, the count is unchanged.
    if( getKnowledge().getWallet().addAgentMedia(acopy) ) {
    	getKnowledge().getPartnerInfo().incMediasReceived();
    }

	}

	private void handleWantRequest(WantRequest mr) {
    getKnowledge().getPartnerInfo().incWantRequestMessagesReceived();
    sendWantData();
	}

	private void handleWantData(WantData wd) {
		String dtype = wd.getDataType();
		int mediasSent = getKnowledge().getPartnerInfo().getMediasSent();
		debug.println( "WantData type: " + wd );

   	if(dtype.equalsIgnoreCase("URL")) {
        // mediasSent is the index of the next rated item. With 3 media and 2 sent, index 2 goes
        // out and the count becomes 3, so the next URL WantData gets a Sorry.
        if(getKnowledge().getWallet().getUserMedias().getSize() > mediasSent) {

			//We haven't given all the URLs to the other agent
			TradableObject t = getKnowledge().getWallet().getUserMedias().getRated(mediasSent);
			sendMyData(t);
			getKnowledge().getPartnerInfo().incMediasSent();
			debug.println( "Sending: " + ((TradableMediaObject)t).toUniqueString() );
        } else {
			debug.println("I've given all the URLs I've got. Sorry");
			// Tell the agent we have no URLs to give
			sendSorry();
		}
	  } else {
		debug.println("Request for something else than URL. Sending Sorry.");
      sendSorry();
		}
	}

	private void handleSorry(Sorry sMessage) {
		getKnowledge().getPartnerInfo().incSorries();
    sendWantOrRequest();
	}

	private void handleEnd(End eMessage) {
		endConversation();
		succeedTask();
	}

	private void handleUnknownMessage(Message mess) {
		debug.println("I don't understand this message, ignoring it.");
	}

	//----------------------- MESSAGE SENDING -----------------------------------------------------

	private void sendWantOrRequest() {
		PartnerInfo partner = getKnowledge().getPartnerInfo();

		// We have given more than we received, so ask for data
		if(partner.getMediasSent() > partner.getMediasReceived()) {
			sendWantData();
		} else { // Otherwise invite the partner to ask us for data
			sendWantRequest();
		}
	}

	private void queueMessage(Message mess) {
		// Every message goes to the current partner, so PartnerInfo must not be null at this
		// point.
		mess.setReceiver(getKnowledge().getPartnerInfo().getPartner());
		enqueueAction(ActionFactory.getInstance().createSay(mess));
	}

	/**
	 * Sends a <code>WantData</code> message.
	 */
	private void sendWantData() {
		debug.println("Sending WantData.");
		queueMessage(new WantData(getProxy(), "URL"));
	}

	/**
	 * Sends a <code>WantRequest</code> message.
	 */
	private void sendWantRequest() {
		debug.println("Sending WantRequest.");
		queueMessage(new WantRequest(getProxy()));
	}

	/**
	 * Sends a <code>MyData</code> message.
	 * 
	 * @param data the data
	 */
	private void sendMyData(Object data) {
		debug.println("Sending MyData.");
		queueMessage(new MyData(getProxy(), "URL", data));
	}

	/**
	 * Sends a <code>Sorry</code> message.
	 */
	private void sendSorry() {
		debug.println("Sending Sorry.");
		queueMessage(new Sorry(getProxy()));
	}

	/**
	 * Answers if you're waiting for a message.
	 * @return if we are waiting for a message.
	 */
	private boolean isWaiting() {
		if (getKnowledge().getStatus() == GossipKnowledge.WAITSTATE ) {
			return true;
		} else {
			return false;
		}
	}

  /**
   * Returns true if there is no partner, if too many <code>Sorry</code>
   * messages were received, or if the task was asked to finish.
   * 
   * @return true if we can't talk any more
   */
  private boolean isTimeToEndConversation() {
    GossipKnowledge knowledge = getKnowledge();
    PartnerInfo info = knowledge.getPartnerInfo();

    // Without partner info the conversation ends before any Sorry counting.
    if (info == null) {
      return true;
    }

    int maxNrOfSorries = knowledge.getMaxNrOfSorries();

    // Conversation Failure?
    if (info.getSorries() >= maxNrOfSorries) {
      debug.println("Received too many sorries.");
      return true;
    }

    if (getPleaseFinish()) {
      debug.println("Received a please finish signal.");
      return true;
    }
    return false;
  }
}
