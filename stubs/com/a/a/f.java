package com.a.a;

/**
 * Stand-in for a shrunk library class used only as the element type of MainActivity.items; it has
 * no members and hands on to nothing.
 */
public class f {
}
