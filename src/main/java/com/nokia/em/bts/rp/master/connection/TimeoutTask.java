/*
 * Timer task that, when its timer fires, logs a fixed error through the monitor's logger and
 * disconnects the monitor's connection. It runs on the Timer thread, so disconnect is called from
 * that thread rather than from the code that scheduled the task.
 */
package com.nokia.em.bts.rp.master.connection;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
    @Override
    public void run()
    {
        this.monitor.logger.error(message);
        this.monitor.connection.disconnect();
    }

    final ConnectionMonitor monitor;

    TimeoutTask(ConnectionMonitor server)
    {
        super();
        monitor = server;
    }
    
    private static final String message;
    static 
    {
        message = decode("");
    }

    // the string is kept XOR-encoded in the class file
    private static String decode(String encoded)
    {
        // XORs each character with one of five keys picked by its index mod 5; index 3, for
        // example, uses 2.
        char chars[] = encoded.toCharArray();
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 85;
                break;
            case 1:
                key = 78;
                break;
            case 2:
                key = 124;
                break;
            case 3:
                key = 2;
                break;
            default:
                key = 62;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
