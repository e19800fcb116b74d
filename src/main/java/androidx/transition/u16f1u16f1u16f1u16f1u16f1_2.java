package androidx.transition;

import com.quavalix.ruanku.databinding.FragmentOneBinding;
import com.quavalix.ruanku.fragment.OneFragment;
import com.quavalix.ruanku.utils.IdGenerator;

import java.util.ArrayList;

/**
 * The home tab's batch listener: once every folder has answered, hands the gathered entries to
 * OneFragment's list.
 */
public final class u16f1u16f1u16f1u16f1u16f1_2 implements IdGenerator.Listener {
    public final OneFragment ᛱᛱᛱᛱᛶ;
    public final FragmentOneBinding ᛱᛱᛱᛱᛷ;
    public final ArrayList ᛱᛱᛱᛱᛸ;

    public u16f1u16f1u16f1u16f1u16f1_2(OneFragment fragment, FragmentOneBinding binding, ArrayList folderUrls) {
        this.ᛱᛱᛱᛱᛶ = fragment;
        this.ᛱᛱᛱᛱᛷ = binding;
        this.ᛱᛱᛱᛱᛸ = folderUrls;
    }

    @Override
    public void onBatchDone(ArrayList entries, int index) {
        OneFragment.scheduleUiUpdate(ᛱᛱᛱᛱᛶ, ᛱᛱᛱᛱᛷ, ᛱᛱᛱᛱᛸ, entries, index);
    }
}
