// Stand-in for the game's server, not the server itself: it accepts the client's connection on
// localhost, reads each packet as the client's Connection writes it (command byte, two length
// bytes, payload) and prints one line a packet. It answers nothing.
// Run: java stubs/GameServer.java [PORT], 7171 by default as in the JAD's Server-URL.

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer
{

    public static void main(String args[]) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7171;
        ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        System.out.println("listening on localhost:" + port);
        while(true)
        {
            Socket socket = server.accept();
            System.out.println("client connected");
            DataInputStream in = new DataInputStream(socket.getInputStream());
            try
            {
                while(true)
                {
                    int command = in.readUnsignedByte();
                    byte payload[] = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    StringBuffer line = new StringBuffer("packet ").append(command).append(" payload [");
                    for(int index = 0; index < payload.length; index++)
                    {
                        line.append(index > 0 ? " " : "").append(payload[index] & 0xff);
                    }
                    line.append("]");
                    if(payload.length == 4)
                    {
                        line.append(" id ").append(new DataInputStream(new java.io.ByteArrayInputStream(payload)).readInt());
                    }
                    System.out.println(line);
                }
            }
            catch(EOFException exception)
            {
                System.out.println("client left");
            }
            socket.close();
        }
    }
}
