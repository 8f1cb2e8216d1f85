/*
 * Test helpers that run the real MIDlet headless, let the frame loop advance, and point the
 * network client at a socket the test reads. Each helper waits with a time limit instead of
 * forever.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless in the test's JVM, as MicroEmulator starts it, with a JAD whose
 * Server-URL names a port on this machine.
 */
public class Emulator
{

    public static void start(int port) throws Exception
    {
        File jad = File.createTempFile("program", ".jad");
        jad.deleteOnExit();
        FileWriter writer = new FileWriter(jad);
        writer.write("Server-URL: socket://localhost:" + port + "\n");
        writer.close();
        Headless.main(new String[] {
            "--propertiesjad", jad.getPath(), "--appclassloader", "system", "game.GameMidlet"
        });
        // Gives the loop time to start, up to 5.2 s, before the test goes on.
        frames(1);
    }

    /**
     * Lets the frame loop run count frames.
     */
    public static void frames(int count) throws InterruptedException
    {
        int end = GameCanvas.tick + count;
        // Each frame gets 200 ms plus a fixed 5 s, so frames(3) gives up after 5.6 s. It returns
        // silently either way, which leaves the check to the caller.
        long deadline = System.currentTimeMillis() + count * 200L + 5000L;
        while(GameCanvas.tick < end && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(10L);
        }
    }

    /**
     * Connects the client to a listener of the test's own and returns what the client sends.
     */
    public static DataInputStream listen() throws IOException
    {
        // Port 0 takes any free port on loopback. accept waits for the connection that connect
        // just opened, and the listener closes after that one connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        NetworkClient.getInstance().connect("socket://localhost:" + server.getLocalPort());
        Socket socket = server.accept();
        // Reads fail after 5 s instead of hanging when nothing is sent.
        socket.setSoTimeout(5000);
        server.close();
        return new DataInputStream(socket.getInputStream());
    }
}
