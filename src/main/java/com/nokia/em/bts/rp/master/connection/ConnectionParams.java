/*
 * Holds the address, credentials, auto-reconnect choice and write flag for one connection attempt,
 * plus any error that attempt produced. The user and password setters also mark their value as
 * set, and isComplete is true only after both have been called, so the constructor defaults never
 * count as complete. copyFrom takes the address, reconnect choice and credentials from another
 * instance and flags the result as applied.
 */
package com.nokia.em.bts.rp.master.connection;

public class ConnectionParams
{
    /**
     * Set only by copyFrom, and read through isApplied.
     */
    private boolean applied = false;

    private boolean writable = false;

    /**
     * autoReconnect starts true; user and password take values from the static table but are not
     * counted as set.
     */
    protected ConnectionParams()
    {
        address = null;
        user = strings[1];
        password = strings[0];
        autoReconnect = true;
        userSet = false;
        passwordSet = false;
    }

    public String getAddress()
    {
        return address;
    }

    public boolean isAutoReconnect()
    {
        return autoReconnect;
    }

    public String getUser()
    {
        return user;
    }

    public String getPassword()
    {
        return password;
    }

    public boolean isWritable()
    {
        return writable;
    }

    public void setWritable(boolean writable)
    {
        this.writable = writable;
    }

    protected void setAddress(String address)
    {
        this.address = address;
    }

    protected void setUser(String user)
    {
        userSet = true;
        this.user = user;
    }

    protected void setPassword(String password)
    {
        passwordSet = true;
        this.password = password;
    }

    protected void setAutoReconnect(boolean autoReconnect)
    {
        this.autoReconnect = autoReconnect;
    }

    protected boolean isComplete()
    {
        return userSet && passwordSet;
    }

    /**
     * Credentials go through the setters, so isComplete is true afterwards; writable and error
     * keep their current values.
     */
    protected void copyFrom(ConnectionParams params)
    {
        address = params.getAddress();
        autoReconnect = params.isAutoReconnect();
        setUser(params.getUser());
        setPassword(params.getPassword());
        applied = true;
    }

    /**
     * Stores a failure for a later getError; only another setError call replaces it.
     */
    protected void setError(Exception ex)
    {
        error = ex;
    }

    protected Exception getError()
    {
        return error;
    }

    protected boolean isApplied()
    {
        return applied;
    }

    private String address;
    private String user;
    private String password;
    private boolean autoReconnect;
    private boolean userSet;
    private boolean passwordSet;
    private Exception error;
    private static final String strings[];

    static 
    {
        strings = new String[] {
            decode(""), decode("")
        };
    }

    // strings are kept XOR-encoded in the class file
    private static String decode(String encoded)
    {
        // Uses the same XOR scheme as the other classes with its own five keys; index 4, for
        // example, uses 120.
        char chars[] = encoded.toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 32;
                break;
            case 1:
                key = 77;
                break;
            case 2:
                key = 55;
                break;
            case 3:
                key = 26;
                break;
            default:
                key = 120;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
