/* Stand-in for com.miralia.agent.Platform, from the maker's agent platform (not served by any registry). */
package com.miralia.agent;

import com.miralia.util.Log;
import com.miralia.util.LogTopic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Vector;

/**
 * A platform: rooms where agents live, on this machine. Agents move between
 * platforms over TCP, serialized. A platform that serves listens on the server
 * port of {@link UniverseConstants} and on the host named by the setting
 * (system property) "miralia.host" (default localhost): it takes in moving
 * agents and hands the agents in its freezing room to their owner.
 * Its network connection must be online for anything to leave it.
 */
public class Platform {
	static LogTopic debug = Log.topic("Platform");
	private final String name;
	private final ClassLoader loader;
	private final Vector rooms = new Vector();
	private final Vector persistentRooms = new Vector();
	private final NetworkConnection networkConnection = new NetworkConnection();
	private ServerSocket serverSocket;
	private boolean stopped;

	/**
	 * @param serves whether other platforms can send agents here
	 * @param loader the class loader for arriving agents, or null for the platform's own
	 */
	public Platform(String name, boolean serves, ClassLoader loader) throws IOException {
		this.name = name;
		this.loader = loader != null ? loader : Platform.class.getClassLoader();
		if (serves) {
			serverSocket = new ServerSocket(getPort());
			Thread server = new Thread(this::serve, "platform " + name);
			server.setDaemon(true);
			server.start();
		}
		Runtime.getRuntime().addShutdownHook(new Thread(this::stop));
	}

	public String getHost() {
		return System.getProperty("miralia.host", "localhost");
	}

	public int getPort() {
		return UniverseConstants.getInstance().getServerPortNumber();
	}

	public NetworkConnection getNetworkConnection() {
		return networkConnection;
	}

	/** The first room added receives the agents sent to the platform without a room name. */
	public void addRoom(Room room) {
		rooms.addElement(room);
	}

	void addPersistentRoom(PersistentRoom room) {
		persistentRooms.addElement(room);
	}

	/** The room of that name; for null, the room that receives agents. */
	public Room getRoom(String roomName) {
		for (Iterator i = rooms.iterator(); i.hasNext();) {
			Room room = (Room) i.next();
			if (roomName == null || room.getName().equals(roomName))
				return room;
		}
		return null;
	}

	/** Stops serving and the agents' threads, and saves the agents of the persistent rooms. */
	public synchronized void stop() {
		if (stopped)
			return;
		stopped = true;
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
			debug.println(e);
		}
		for (Iterator i = rooms.iterator(); i.hasNext();)
			((Room) i.next()).stopAgents();
		for (Iterator i = persistentRooms.iterator(); i.hasNext();) {
			PersistentRoom room = (PersistentRoom) i.next();
			room.stopAgents();
			try {
				room.save();
			} catch (IOException e) {
				System.err.println("Could not save the agents of " + room.getName() + ": " + e);
			}
		}
	}

	// moving agents

	static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		return bytes.toByteArray();
	}

	Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new AgentInputStream(new ByteArrayInputStream(data))) {
			return in.readObject();
		}
	}

	/** Sends the agent to the room of the place. */
	public void send(Agent agent, Location to) throws IOException {
		Object answer = ask(to, new Object[] {"move", to.getRoomName(), serialize(agent)});
		if (!"ok".equals(answer))
			throw new IOException(String.valueOf(answer));
	}

	/** Fetches the owner's agents from the freezing room of the place; they are taken out of it there. */
	public Vector poll(Location freezingPlace, OwnerID owner) throws IOException {
		Vector agents = new Vector();
		try {
			for (Iterator i = ((Vector) ask(freezingPlace, new Object[] {"poll", owner})).iterator(); i.hasNext();)
				agents.addElement(deserialize((byte[]) i.next()));
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
		return agents;
	}

	private Object ask(Location place, Object[] request) throws IOException {
		if (!networkConnection.isOnline())
			throw new IOException("The network connection is closed");
		try (Socket socket = new Socket(place.getHost(), place.getPort())) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(request);
			out.flush();
			return new AgentInputStream(socket.getInputStream()).readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				new Thread(() -> answer(socket), "platform " + name + " request").start();
			} catch (IOException e) {
				debug.println(e);
			}
		}
	}

	private void answer(Socket socket) {
		try (Socket s = socket) {
			Object[] request = (Object[]) new AgentInputStream(s.getInputStream()).readObject();
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			if ("move".equals(request[0])) {
				Room room = getRoom((String) request[1]);
				Agent agent = room == null ? null : (Agent) deserialize((byte[]) request[2]);
				out.writeObject(room == null ? "No room " + request[1] + " on " + name : "ok");
				out.flush();
				if (room != null)
					room.addAgent(agent);
			} else {
				Vector agents = new Vector();
				Room freezingRoom = getRoom(UniverseConstants.getInstance().getFreezingRoomName());
				for (Iterator i = freezingRoom == null ? agents.iterator() : freezingRoom.getAgents().iterator(); i.hasNext();) {
					Agent agent = (Agent) i.next();
					if (agent.getOwnerID().equals(request[1])) {
						freezingRoom.removeAgent(agent);
						agents.addElement(serialize(agent));
					}
				}
				out.writeObject(agents);
			}
			out.flush();
		} catch (IOException | ClassNotFoundException e) {
			debug.println("request failed: " + e);
		}
	}

	/** Reads objects with the platform's class loader. */
	private class AgentInputStream extends ObjectInputStream {
		AgentInputStream(InputStream in) throws IOException {
			super(in);
		}

		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(desc.getName(), false, loader);
			} catch (ClassNotFoundException e) {
				return super.resolveClass(desc);
			}
		}
	}
}
