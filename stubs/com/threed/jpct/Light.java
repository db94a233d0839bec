/*
 * Stand-in for jPCT-AE's Light (the 3D engine is served by no registry here; see README). The
 * project only keeps a field of this type, so it has no members.
 */
package com.threed.jpct;

public class Light {
}
