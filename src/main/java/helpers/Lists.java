package helpers;

import java.util.Collections;
import java.util.List;

public final class Lists {
    /**
     * A list that holds only element and cannot be changed.
     */
    public static <T> List<T> of(T element) {
        return Collections.singletonList(element);
    }
}
