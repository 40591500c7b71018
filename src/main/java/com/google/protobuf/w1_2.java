/*
 * Keeps up to a entries in the list b, sorted by key, and every further entry in the overflow map
 * c, whose keys sort above the list's. Lookups binary-search b and fall back to c. Every mutator
 * first calls d(), which throws once flag d is set. A new key in a full list pushes the list's
 * largest entry into c, and removing a list entry pulls the smallest entry of c back. Equality and
 * hashing combine both parts.
 */
package com.google.protobuf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class w1_2 extends AbstractMap {
    /**
     * Sorted entries, at most a of them.
     */
    public List b;
    public volatile q.a_2 e;
    /**
     * Capacity of b.
     */
    public final int a;
    /**
     * Overflow map; an immutable empty map until l() installs a TreeMap, with z as its descending
     * view.
     */
    public Map c;
    public Map z;

    public static final int A = 0;

    /**
     * When true, d() makes every mutator throw.
     */
    public boolean d;

    // Binary search over the sorted array entries; returns -(insertion point + 1) when the key is absent.
    public final int c(Comparable comparable) {
        // Checks the last entry first: with 3 entries and a larger key it returns -4, meaning
        // insertion point 3, after one comparison.
        int size = b.size() - 1;
        if (size >= 0) {
            int compareTo = comparable.compareTo(((a2_2) b.get(size)).a);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i = 0;
        while (i <= size) {
            int i2 = (i + size) / 2;
            int compareTo2 = comparable.compareTo(((a2_2) b.get(i2)).a);
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 > 0) {
                i = i2 + 1;
            } else {
                return i2;
            }
        }
        // The offset by one keeps insertion point 0 negative, so it is never mistaken for a hit at
        // index 0.
        return -(i + 1);
    }

    @Override
    public final void clear() {
        e();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return f(obj);
    }

    @Override
    public final Set entrySet() {
        return g();
    }

    @Override
    public final boolean equals(Object obj) {
        return h(obj);
    }

    @Override
    public final int hashCode() {
        return m();
    }

    public final Object i(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = c(comparable);
        return index >= 0 ? ((a2_2) b.get(index)).b : c.get(comparable);
    }

    public final int q() {
        return c.size() + b.size();
    }

    @Override
    public final Object get(Object obj) {
        return i(obj);
    }

    public w1_2(int i) {
        this.a = i;
        b = Collections.emptyList();
        c = Collections.emptyMap();
        z = Collections.emptyMap();
    }

    public final Map.Entry j(int i) {
        return (Map.Entry) b.get(i);
    }

    public final Iterable k() {
        return c.isEmpty() ? z1_2.b : c.entrySet();
    }

    public final void e() {
        d();
        if (!b.isEmpty()) {
            b.clear();
        }
        if (!c.isEmpty()) {
            c.clear();
        }
    }

    public final boolean f(Object obj) {
        Comparable comparable = (Comparable) obj;
        return c(comparable) >= 0 || c.containsKey(comparable);
    }

    public final Set g() {
        if (e == null) {
            e = new q.a_2(this);
        }
        return e;
    }

    /**
     * With the same total and the same list lengths, entries are compared in order and then c is
     * compared; differing list lengths fall back to entry-set equality.
     */
    public final boolean h(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof w1_2)) {
            return super.equals(obj);
        }
        w1_2 other = (w1_2) obj;
        int totalSize = q();
        if (totalSize != other.q()) {
            return false;
        }
        int size = b.size();
        if (size != other.b.size()) {
            return g().equals(other.g());
        }
        for (int i = 0; i < size; i++) {
            if (!j(i).equals(other.j(i))) {
                return false;
            }
        }
        // List lengths that equal the total leave both overflow maps empty.
        return size == totalSize || c.equals(other.c);
    }

    public final int m() {
        int size = b.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            i += ((a2_2) b.get(i2)).hashCode();
        }
        return c.size() > 0 ? i + c.hashCode() : i;
    }

    /**
     * With a = 2 and list keys [1, 3], putting 2 gives index -2, so insertion point 1; the full
     * list evicts 3 into c and becomes [1, 2]. An insertion point at or beyond a sends the key to
     * c instead.
     */
    public final Object n(Comparable comparable, Object obj) {
        d();
        int index = c(comparable);
        if (index >= 0) {
            return ((a2_2) b.get(index)).setValue(obj);
        }
        d();
        if (b.isEmpty() && !(b instanceof ArrayList)) {
            b = new ArrayList(a);
        }
        int i = -(index + 1);
        if (i >= a) {
            return l().put(comparable, obj);
        }
        if (b.size() == a) {
            a2_2 entry = (a2_2) b.remove(a - 1);
            l().put(entry.a, entry.b);
        }
        b.add(i, new a2_2(this, comparable, obj));
        return null;
    }

    /**
     * Swaps an empty default c for a TreeMap before returning it.
     */
    public final SortedMap l() {
        d();
        if (c.isEmpty() && !(c instanceof TreeMap)) {
            c = new TreeMap();
            z = ((TreeMap) c).descendingMap();
        }
        return (SortedMap) c;
    }

    public final Object o(Object obj) {
        d();
        Comparable comparable = (Comparable) obj;
        int index = c(comparable);
        if (index >= 0) {
            return p(index);
        }
        // Skips remove on an empty c, which may still be the immutable default.
        if (c.isEmpty()) {
            return null;
        }
        return c.remove(comparable);
    }

    /**
     * Refills the freed slot with c's smallest entry, appended at the end, which keeps b sorted:
     * for list [1, 2] with c {3, 5}, removing index 0 gives [2, 3] and c {5}.
     */
    public final Object p(int i) {
        d();
        Object value = ((a2_2) b.remove(i)).b;
        if (!c.isEmpty()) {
            Iterator it = l().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            b.add(new a2_2(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return value;
    }

    public final void d() {
        if (d) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Object remove(Object obj) {
        return o(obj);
    }

    @Override
    public final int size() {
        return q();
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        a2.a0_2.u(obj);
        return n((Comparable) obj, obj2);
    }
}
