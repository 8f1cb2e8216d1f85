/*
 * Opens one socket connection and writes length-prefixed requests to it.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The socket to the game's server.
 */
public class Connection
{

    public SocketConnection socket;
    public DataOutputStream out;

    public Connection(String url) throws IOException
    {
        socket = (SocketConnection)Connector.open(url);
        out = socket.openDataOutputStream();
    }

    /**
     * Writes the command byte, the payload length as two bytes, then the payload.
     */
    public void send(Packet packet) throws IOException
    {
        // Example: command 89 with a four-byte id goes out as 89, then 0 and 4 (the length,
        // big-endian), then the id. flush pushes the request out at once instead of leaving it in
        // the buffer.
        byte bytes[] = packet.payload.toByteArray();
        out.writeByte(packet.command);
        out.writeShort(bytes.length);
        out.write(bytes);
        out.flush();
    }
}
