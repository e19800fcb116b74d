package panel;

import android.content.Context;

import com.quavalix.ruanku.R;

import xyz.doikki.videocontroller.component.VodControlView;

/** The player's bottom bar with the speed and scale buttons beside the standard controls. */
public class ControlPanel extends VodControlView {
    public ControlPanel(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.control_panel;
    }
}
