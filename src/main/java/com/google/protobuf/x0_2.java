/*
 * Abstract RandomAccess base over c_2 and o1_2 that leaves h(int) and d(long) to subclasses.
 */
package com.google.protobuf;

import java.util.RandomAccess;

public abstract class x0_2 extends c_2 implements RandomAccess, o1_2 {
    public abstract void h(int value);

    public abstract void d(long value);
}
