/*
 * Runs a snapshot connection in the background and blocks until it ends. doInBackground builds
 * parameters with auto-reconnect off and both credentials marked as set, then raises the
 * connection's snapshotInProgress flag. It starts SnapshotConnectTask with this task and waits on
 * this task's monitor until the flag is cleared. A failure clears the flag and re-establishes the
 * normal connection, and onFinished tidies up only if the BTS is still connected.
 */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.AppState;
import com.nokia.em.bts.rp.master.tool.BackgroundTask;

class SnapshotTask extends BackgroundTask
{
    @Override
    protected Object doInBackground()
    {
        try{
            ConnectionParams snapshotParams = new ConnectionParams();
            snapshotParams.setAutoReconnect(false);
            snapshotParams.setUser("");
            snapshotParams.setPassword("");
            this.connection.snapshotInProgress = true;
            this.connection.logger.debug(strings[5]);
            new SnapshotConnectTask(this, snapshotParams).start();
            // The wait ends only after some thread clears snapshotInProgress and calls notify on
            // this task, which is the object passed to SnapshotConnectTask.
            synchronized (this)
            {
                try
                {
                    while (this.connection.snapshotInProgress)
                    {
                        wait();
                    }
                }
                catch (Exception ignored)
                {
                    // An interrupted or failed wait is logged, and the task carries on as if the
                    // snapshot had ended.
                    this.connection.logger.debug(strings[3], ignored);
                }
            }
            this.connection.logger.debug(strings[4]);
        }catch(Exception e){
            this.connection.snapshotInProgress = false;
            this.connection.logger.error(strings[2], e);
            this.connection.reEstablishConnection();
        }
		return true;
    }
	
    @Override
    protected void onFinished()
    {
		if (this.connection.isBTSConnected())
        {
            // Temp files are deleted before closeSnapshot, and the flag is cleared last; when the
            // BTS is no longer connected, none of these steps run.
            this.connection.deleteTempFiles(4000L);
            this.connection.logger.debug(strings[1]);
            this.connection.logger.debug(strings[0]);
            AppState.snapshotFinished();
            this.connection.closeSnapshot();
            this.connection.snapshotInProgress = false;
        }           
	}

    final SnapshotBTSConnectionImpl connection;

    SnapshotTask(SnapshotBTSConnectionImpl imp)
    {
        super();
        connection = imp;
    }
    
    private static final String strings[];

    static 
    {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    // strings are kept XOR-encoded in the class file
    private static String decode(String encoded)
    {
        char chars[] = encoded.toCharArray();
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 39;
                break;
            case 1:
                key = 72;
                break;
            case 2:
                key = 61;
                break;
            case 3:
                key = 36;
                break;
            default:
                key = 43;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
