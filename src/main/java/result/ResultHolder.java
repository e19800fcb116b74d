package result;

import java.util.ArrayList;
import java.util.List;

/** Holds a result and the listeners it is handed to. */
public class ResultHolder {
    public ResultValue result;
    public final List<ResultListener> listeners = new ArrayList<>();

    public synchronized void dispatchError(int mode) {
        for (ResultListener listener : new ArrayList<>(listeners)) {
            listener.onError(mode);
        }
    }
}
