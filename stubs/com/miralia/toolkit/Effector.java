/* Stand-in for com.miralia.toolkit.Effector, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.resource.Resource;
import com.miralia.agent.resource.ResourceView;

/** A resource that does something when an agent gives it a command. Agents use it through a proxy. */
public abstract class Effector extends Resource {
	public Effector(String name) {
		super(name);
	}

	public abstract Object execute(Object[] arguments);

	public ResourceView getView() {
		return new EffectorProxy(this);
	}
}
