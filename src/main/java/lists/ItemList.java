package lists;

import java.util.ArrayList;

/** The items of a result. */
public class ItemList extends ArrayList<Object> {
}
