package lists;

/** A result that carries a list of items. */
public class ResultWrapper {
    private final ItemList items;

    public ResultWrapper(ItemList items) {
        this.items = items;
    }

    public ItemList getItems() {
        return items;
    }
}
