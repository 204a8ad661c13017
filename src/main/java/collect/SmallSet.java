package collect;

/** app.collection.CompactSet under the name the server list uses. */
public class SmallSet extends app.collection.CompactSet {
}
