package androidx.transition;

import com.quavalix.ruanku.databinding.FragmentOneBinding;
import com.quavalix.ruanku.fragment.OneFragment;
import com.quavalix.ruanku.utils.IdGenerator;

import java.util.ArrayList;

/**
 * The home tab's batch listener: once every folder has answered, hands the gathered entries to
 * OneFragment's list.
 */
public final class HomeBatchListener implements IdGenerator.Listener {
    public final OneFragment fragment;
    public final FragmentOneBinding binding;
    public final ArrayList folderUrls;

    public HomeBatchListener(OneFragment fragment, FragmentOneBinding binding, ArrayList folderUrls) {
        this.fragment = fragment;
        this.binding = binding;
        this.folderUrls = folderUrls;
    }

    @Override
    public void onBatchDone(ArrayList entries, int index) {
        OneFragment.scheduleUiUpdate(fragment, binding, folderUrls, entries, index);
    }
}
