/*
 * Tracks pending scenarios by id and hands out fresh ids. Allocated ids are odd, running from
 * 65537 in steps of 2 and wrapping back to the start before reaching 131071. This leaves even ids
 * free, which ConnectionHandler treats as notifications.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.Random;
import java.util.Vector;

public class ResponseRegistry
{

    public ResponseRegistry()
    {
        this(false);
    }

    /**
     * The random offset is even, so ids stay odd; the largest offset, 2 * 32766 = 65532, gives
     * 131069, which is still below the limit.
     */
    public ResponseRegistry(boolean useRandomNumberSeed)
    {
        nextId = ID_START;
        pending = new Vector(INITIAL_CAPACITY);
        if(useRandomNumberSeed)
            nextId += 2 * (new Random(System.currentTimeMillis())).nextInt(32767);
    }

    public synchronized int allocate(boolean keepAlive)
    {
        int id = allocateId();
        PendingResponse response = new PendingResponse(id, keepAlive);
        pending.addElement(response);
        return id;
    }

    /**
     * If the id is already pending, the existing entry and its keepAlive flag stay unchanged.
     */
    public synchronized void registerId(int id, boolean keepAlive)
    {
        PendingResponse response = find(id);
        if(response == null)
        {
            response = new PendingResponse(id, keepAlive);
            pending.addElement(response);
        }
    }

    /**
     * Removing the entry at nextId moves nextId on by 2; from 131069 that reaches 131071, which
     * hits the limit, so nextId wraps to 65537.
     */
    public synchronized void remove(int id)
    {
        Vector snapshot;
        synchronized(this)
        {
            snapshot = (Vector)pending.clone();
        }
        int size = snapshot.size();
        for(int i = 0; i < size; i++)
        {
            PendingResponse response = (PendingResponse)snapshot.elementAt(i);
            if(response.getId() == id)
            {
                pending.removeElement(response);
                if(id == nextId)
                    if((nextId += 2) >= ID_LIMIT)
                    {
                        nextId = ID_START;
                        break;
                    }
                break;
            }
        }

    }

    /**
     * Searches a copy taken under the lock, so it can be called without holding the registry.
     */
    public PendingResponse find(int id)
    {
        Vector snapshot;
        synchronized(this)
        {
            snapshot = (Vector)pending.clone();
        }
        int size = snapshot.size();
        if(size == 0)
            return null;
        for(int i = 0; i < size; i++)
        {
            PendingResponse response = (PendingResponse)snapshot.elementAt(i);
            if(response.getId() == id)
                return response;
        }

        return null;
    }

    public Vector getAll()
    {
        return (Vector)pending.clone();
    }

    public int getNextId()
    {
        return nextId;
    }

    /**
     * nextId is not moved past the returned id; the next allocate skips that id because find then
     * reports it as pending.
     */
    private synchronized int allocateId()
    {
        while(find(nextId) != null) {
            if((nextId += 2) >= ID_LIMIT)
                nextId = ID_START;
        }
        return nextId;
    }

    private static final int INITIAL_CAPACITY = 20;
    private static final int ID_START = 65537;
    private static final int ID_LIMIT = 131071;
    private int nextId;
    private final Vector pending;
}
