package popup;

/** Whether a popup shows, as last read from its host. */
public class PopupState {
    public PopupHost popupView;
    public boolean showing;

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
