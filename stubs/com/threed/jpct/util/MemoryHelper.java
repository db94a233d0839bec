/*
 * Stand-in for jPCT-AE's MemoryHelper (the 3D engine is served by no registry here; see README).
 */
package com.threed.jpct.util;

public class MemoryHelper {

    /** Asks the virtual machine to free what is no longer used. */
    public static void compact() {
        System.gc();
    }
}
