/* Stand-in for com.miralia.toolkit.EffectorView, from the maker's agent toolkit (not served by any registry). */
package com.miralia.toolkit;

import com.miralia.agent.resource.ResourceView;

/** What an agent may use of an effector: its name and its command. */
public interface EffectorView extends ResourceView {
	Object execute(Object[] arguments);

	String getName();
}
