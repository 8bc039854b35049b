/*
 * A plain Vector subclass with nothing added, used as a named list type.
 */
package com.miralia.gossip.global;

import java.util.Vector;

public class WalletList extends Vector
{
}
