/* Stand-in for com.miralia.toolkit.EffectorProxy, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import java.io.Serializable;

/** The view that agents get of an effector: it passes their commands on. */
public class EffectorProxy implements EffectorView, Serializable {
	protected Effector parent;

	public EffectorProxy(Effector parent) {
		this.parent = parent;
	}

	public Object execute(Object[] arguments) {
		return parent.execute(arguments);
	}

	public String getName() {
		return parent.getName();
	}
}
