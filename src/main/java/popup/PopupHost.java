package popup;

/** A popup's host view, shown or hidden. */
public class PopupHost {
    private boolean visible;

    public void setVisibleState(boolean visible) {
        this.visible = visible;
    }

    public boolean isPopupShowing() {
        return visible;
    }
}
