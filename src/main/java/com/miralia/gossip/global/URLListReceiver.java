package com.miralia.gossip.global;

/**
 * A class that can receive URLLists implements this interface
  */
public interface URLListReceiver
{
  /**
   * Implemented by classes that accept a whole URLListAbstract in one call.
   */
  public abstract void receiveURLList(URLListAbstract agentURLs);
}
