/*
 * A single client, made on first use, that owns the current Connection; connect replaces it. Each
 * request builds a Packet, writes its payload, sends it and closes the Packet. With no connection
 * the send throws, and the catch drops that request just as it drops any I/O error.
 */
package unnamed;

import java.io.IOException;

/**
 * Sends the client's requests to the game's server. Without a connection a request is dropped.
 */
public class NetworkClient
{

    private static NetworkClient instance;
    public Connection connection;

    public static NetworkClient getInstance()
    {
        if(instance == null)
        {
            instance = new NetworkClient();
        }
        return instance;
    }

    public void connect(String url) throws IOException
    {
        connection = new Connection(url);
    }

    /**
     * Packet 89 asks for another character's info by its id; the own character's is packet 88.
     */
    public void requestCharInfo(int id)
    {
        Packet packet = new Packet((byte)89);
        try
        {
            packet.out.writeInt(id);
            connection.send(packet);
        }
        catch(Exception exception) { }
        packet.close();
    }

    /**
     * Packet 90 asks to bring the downed player back.
     */
    public void requestRespawn()
    {
        Packet packet = new Packet((byte)90);
        try
        {
            // Packet 90 has an empty payload, so it goes out as 90, 0, 0.
            connection.send(packet);
        }
        catch(Exception exception) { }
        packet.close();
    }
}
