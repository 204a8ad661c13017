/*
 * Tests the two immutable set forms: lookup, copying into an array, the list view, iteration and
 * the refusal of every change. setOf hand-builds the probe table that HashedImmutableSet reads.
 * Members go into 8 slots by smeared hash with linear probing, and the set's hash is the sum of
 * the members' hash codes.
 */
package app.immutable;

import static org.junit.Assert.*;

import com.bumptech.glide.StoreHelpers;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class ImmutableSetsTest {
    static HashedImmutableSet setOf(Object... members) {
        // Eight slots with mask 7 hold at most eight members; the tests use five.
        Object[] table = new Object[8];
        int hash = 0;
        for (Object member : members) {
            // The smeared hash masked with 7 picks the first slot. A taken slot moves the probe
            // one step on, and 7 wraps to 0.
            int i = StoreHelpers.smear(member.hashCode()) & 7;
            while (table[i] != null) {
                i = (i + 1) & 7;
            }
            table[i] = member;
            // Summing the member hash codes gives the value Set.hashCode would return for these
            // members.
            hash += member.hashCode();
        }
        // Passes the sum, the mask 7, the member count, the members padded with nulls to length
        // 16, and the probe table.
        return new HashedImmutableSet(hash, 7, members.length, Arrays.copyOf(members, 16), table);
    }

    @Test
    public void hashedSetFindsMembersOnly() {
        HashedImmutableSet set = setOf("a", "b", "c", "d", "e");
        for (String member : new String[] {"a", "b", "c", "d", "e"}) {
            assertTrue(member, set.contains(member));
        }
        assertFalse(set.contains("f"));
        assertFalse(set.contains(null));
        assertFalse(HashedImmutableSet.EMPTY_SET.contains("a"));

        Object[] dst = new Object[8];
        // Copying starts at index 3 of dst and returns the index after the last member written: 3
        // + 5 = 8.
        assertEquals(8, set.copyIntoArray(3, dst));
        assertEquals(Arrays.asList(null, null, null, "a", "b", "c", "d", "e"), Arrays.asList(dst));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), set.asList());
        // asList hands back the same list object on every call.
        assertSame(set.asList(), set.asList());

        Iterator it = set.iterator();
        assertEquals("a", it.next());
        try {
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            set.add("z");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void singletonSet() {
        SingletonImmutableSet set = new SingletonImmutableSet("x");
        assertTrue(set.contains("x"));
        assertFalse(set.contains(null));
        assertEquals("[x]", set.toString());
        // A one-element set hashes to its element's hash code, as Set.hashCode requires.
        assertEquals("x".hashCode(), set.hashCode());
        assertEquals(Arrays.asList("x"), set.asList());

        Iterator it = set.iterator();
        assertEquals("x", it.next());
        assertFalse(it.hasNext());
        try {
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // The constructor accepts null, but asList then throws NullPointerException.
            new SingletonImmutableSet(null).asList();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
