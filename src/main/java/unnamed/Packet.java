/*
 * Collects a request's payload in memory through a DataOutputStream, which writes numbers
 * big-endian; Connection.send reads the bytes and frames them with the command.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One request to the server: a command byte and the payload the request writes into out.
 */
public class Packet
{

    public byte command;
    public ByteArrayOutputStream payload;
    public DataOutputStream out;

    public Packet(byte command)
    {
        this.command = command;
        payload = new ByteArrayOutputStream();
        out = new DataOutputStream(payload);
    }

    public void close()
    {
        try
        {
            out.close();
        }
        catch(IOException exception) { }
    }
}
