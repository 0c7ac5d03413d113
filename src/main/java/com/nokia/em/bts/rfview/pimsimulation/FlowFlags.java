package com.nokia.em.bts.rfview.pimsimulation;

/**
 * Flow flag that the rfview components read and toggle while disposing.
 */
public class FlowFlags {

    /**
     * A single static value for the whole VM, shared by every component that reads or toggles it.
     */
    public static boolean toggled;
}
