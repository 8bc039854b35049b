/* Stand-in for com.miralia.agent.PersistentRoom, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import com.miralia.util.MiraliaResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * A room that keeps its agents when the program ends: the platform's stop
 * saves them, one by one, in the file "name.agents" of the Miralia folder,
 * and the room brings them back when it is made again. Agents that could not
 * be brought back are counted.
 */
public class PersistentRoom extends Room {
	private final File file;
	private int errorAgents;

	public PersistentRoom(String name, Platform platform) {
		super(name, platform);
		file = MiraliaResource.getMiraliaFile(name + ".agents");
		platform.addPersistentRoom(this);
		load();
	}

	public int getErrorAgents() {
		return errorAgents;
	}

	public void setErrorAgents(int errorAgents) {
		this.errorAgents = errorAgents;
	}

	private void load() {
		if (!file.exists())
			return;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				try {
					addAgent((Agent) getPlatform().deserialize((byte[]) in.readObject()));
				} catch (IOException | ClassNotFoundException | ClassCastException e) {
					errorAgents++;
				}
			}
		} catch (IOException e) {
			errorAgents++;
		}
	}

	void save() throws IOException {
		Vector agents = getAgents();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeInt(agents.size());
			for (Iterator i = agents.iterator(); i.hasNext();)
				out.writeObject(Platform.serialize(i.next()));
		}
	}
}
