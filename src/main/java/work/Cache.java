package work;

import java.util.HashMap;
import java.util.Map;

/** Work data by code. */
public class Cache {
    public final Map<Integer, WorkData> map = new HashMap<>();
}
