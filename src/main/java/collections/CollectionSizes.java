package collections;

import java.util.Collection;

public final class CollectionSizes {
    /**
     * The size of a collection, or 10 for an iterable whose size is not known before walking it.
     */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
