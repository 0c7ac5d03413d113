/*
 * Turns incoming connection data into messages and routes each one either to the thread waiting on
 * its reply or to notification listeners. process tries the factories in list order, keeps the
 * first non-null message and looks its id up in the shared ResponseRegistry. A match gets the
 * message queued on its PendingResponse, an unmatched even id goes to the NotificationDispatcher,
 * and anything else is only logged. On disconnect, each pending entry that is not keep-alive gets
 * a null reply and is removed, so its waiters are woken.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.message.Message2;

public class ConnectionHandler
    implements ConnectionListener, ConnectionStateListener
{

    public ConnectionHandler(ResponseRegistry responses, NotificationDispatcher dispatcher, List<MessageFactory> factories)
    {
        logger = Logger.getLogger(getClass());
        registry = responses;
        this.dispatcher = dispatcher;
        this.factories = factories;
    }

    /**
     * Clears the shared references, so event delivery must stop before this call, because process
     * and abortPending both use the registry and dispatcher.
     */
    public void release()
    {
        registry = null;
        dispatcher = null;
    }

    private void abortPending()
    {
        // Iterates a copy so that entries can be removed from the registry during the loop.
        Vector snapshot = registry.getAll();
        for(int i = 0; i < snapshot.size(); i++)
        {
            PendingResponse rsp = (PendingResponse)snapshot.elementAt(i);
            if(rsp.isKeepAlive())
                continue;
            synchronized(rsp)
            {
                // A queued null makes hasResponse true and makes takeResponse return null, which
                // is how an aborted reply shows.
                rsp.setResponse(null);
                rsp.notify();
            }
            registry.remove(rsp.getId());
        }

    }

    private void process(ConnectionInfo info)
    {
        if(!info.hasDocument())
            return;
        Message2 message = null;
        try
        {
            for(MessageFactory factory : factories)
            {
                message = factory.createMessage(info);
                if(message != null)
                    break;
            }
        }
        catch(Exception e)
        {
            // A factory failure drops this input, and the factories after it in the list are not
            // tried.
            logger.error(strings[3], e);
            return;
        }
        if(message == null)
            return;
        PendingResponse rsp = registry.find(message.getId());
        if(rsp == null)
        {
            // unmatched messages with an even id are notifications
            if(message.getId() % 2 == 0)
            {
                try
                {
                    dispatcher.dispatch(message);
                }
                catch(Exception e)
                {
                    logger.error(strings[0], e);
                }
                return;
            }
            // ResponseRegistry hands out odd ids from 65537 upward, so an unmatched odd id belongs
            // to no live scenario and is only logged at debug level.
            logger.debug((new StringBuilder(strings[2])).append(message.getClass()).append(strings[1]).append(message.getId()).append(strings[4]).toString());
            return;
        } 
        // Locking the entry matches abortPending, and it is required for notify, which needs the
        // monitor held.
        synchronized(rsp)
        {
            rsp.setResponse(message);
            rsp.notify();
        }
    }

    @Override
    public void onConnection(ConnectionInfo info)
    {
        process(info);
    }

    @Override
    public void onDisconnected()
    {
        logger.debug(strings[6]);
        abortPending();
    }

    @Override
    public void onConnecting()
    {
    }

    @Override
    public void btsConnected()
    {
        logger.debug(strings[5]);
    }

    @Override
    public void onStatus(String status)
    {
    }

    @Override
    public void onReady()
    {
    }

    @Override
    public void onIdle()
    {
    }

    /**
     * Throws, so code holding this object as a ConnectionStateListener must not call isEnabled on
     * it.
     */
    @Override
    public boolean isEnabled()
    {
        throw new UnsupportedOperationException();
    }

    private Logger logger;
    private ResponseRegistry registry;
    private NotificationDispatcher dispatcher;
    private List<MessageFactory> factories;
    private static final String strings[];

    static 
    {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    // strings are kept XOR-encoded in the class file
    private static String decode(String encoded)
    {
        // Each character is XORed with a key chosen by its index mod 5; index 7, for example,
        // gives 7 % 5 = 2 and uses 9.
        char chars[] = encoded.toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 10;
                break;
            case 1:
                key = 88;
                break;
            case 2:
                key = 9;
                break;
            case 3:
                key = 86;
                break;
            default:
                key = 20;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
