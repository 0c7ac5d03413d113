package com.nokia.em.bts.rp.master.connection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Reads the responses and notifications that the BTS writes to a socket:
 * a status line, the headers, an empty line and the document.
 */
public class MessageSource
{

    private final Socket socket;
    private final InputStream in;

    public MessageSource(Socket socket) throws IOException
    {
        this.socket = socket;
        in = new BufferedInputStream(socket.getInputStream());
    }

    /**
     * Blocks until the next message has been read.
     *
     * @return the message: its reason phrase, document, date and status
     * @throws IOException when the socket fails or the BTS closed it
     */
    public ConnectionInfo receive() throws IOException
    {
        // At most three parts, so a reason phrase with spaces stays whole: "HTTP/1.1 404 Not
        // Found" gives "HTTP/1.1", "404", "Not Found".
        String[] status = readLine().split(" ", 3);
        String date = null;
        // Without a Content-Length header the document is empty.
        int length = 0;
        for (String line = readLine(); !line.isEmpty(); line = readLine())
        {
            // A header line without a colon makes substring throw, since indexOf returns -1.
            int colon = line.indexOf(':');
            String name = line.substring(0, colon).trim();
            if (name.equalsIgnoreCase("Date"))
            {
                date = line.substring(colon + 1).trim();
            }
            else if (name.equalsIgnoreCase("Content-Length"))
            {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] document = new byte[length];
        for (int read = 0; read < length;)
        {
            // read may return fewer bytes than asked, so the loop goes on until length bytes
            // arrive; -1 first means the BTS closed early.
            int count = in.read(document, read, length - read);
            if (count < 0)
            {
                throw new EOFException();
            }
            read += count;
        }
        // A missing reason phrase becomes ""; the status code must parse as an int or the message
        // fails.
        return new ConnectionInfo(status.length > 2 ? status[2] : "", new String(document, StandardCharsets.UTF_8), date,
            Integer.parseInt(status[1]));
    }

    private String readLine() throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Lines end at '\n'; a '\r' is dropped wherever it occurs, and ISO-8859-1 maps each byte
        // to one char.
        for (int c = in.read(); c != '\n'; c = in.read())
        {
            if (c < 0)
            {
                throw new EOFException();
            }
            if (c != '\r')
            {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    public void close()
    {
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            // the socket is gone either way
        }
    }
}
