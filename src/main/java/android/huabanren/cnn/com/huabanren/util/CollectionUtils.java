/*
 * Splices a list of new items into a copy of an existing list at a position, and checks
 * collections and maps for null or emptiness. When both lists have items the splice works on a
 * copy, so origin is not modified, and a position past the end is clamped to origin's size.
 */
package android.huabanren.cnn.com.huabanren.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public static <T> List<T> replaceFromPosition(List<T> origin, List<T> news, int position) {
        List<T> result = origin;
        if (origin == null || origin.isEmpty()) {
            // With a null or empty origin the news reference itself is returned, not a copy, so it
            // may be null.
            result = news;
        } else if (news != null && !news.isEmpty()) {
            if (position > origin.size()) {
                position = origin.size();
            }

            result = new ArrayList<>(origin);
            // Only items before position plus all of news are kept; for example, origin [a,b,c,d],
            // news [x,y] and position 1 give [a,x,y,b,c,d], which is trimmed to size 3 as [a,x,y].
            int totalSize = position + news.size();
            result.addAll(position, news);

            while (result.size() > totalSize) {
                result.remove(result.size() - 1);
            }
        }

        return result;
    }

    /**
     * Inserts without dropping anything; origin [a,b], news [x] and position 5 clamp to 2 and give
     * [a,b,x], while empty news returns origin itself.
     */
    public static <T> List<T> appendFromPosition(List<T> origin, List<T> news, int position) {
        List<T> result = origin;
        if (origin != null && !origin.isEmpty()) {
            if (news != null && !news.isEmpty()) {
                if (position > origin.size()) {
                    position = origin.size();
                }

                result = new ArrayList<>(origin);
                result.addAll(position, news);
            }
        } else {
            // An empty or null origin always yields a fresh list, left empty when news is null.
            result = new ArrayList<>();
            if (news != null) {
                result.addAll(news);
            }
        }

        return result;
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        // A map counts as empty when it is null or its key set is empty.
        return map == null || isEmpty(map.keySet());
    }
}
