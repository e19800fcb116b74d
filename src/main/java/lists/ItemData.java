package lists;

import java.util.ArrayList;
import java.util.List;

/** A copy of a list's items, as a load keeps them. */
public class ItemData {
    public final List<Object> items;

    private ItemData(List<Object> items) {
        this.items = items;
    }

    public static ItemData convert(ItemList list) {
        return new ItemData(new ArrayList<>(list));
    }
}
