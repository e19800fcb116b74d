package work;

import com.quavalix.ruanku.fragment.FragmentHolder;

/** Holds the fragment holder whose queue a job fills. */
public class Holder {
    public FragmentHolder fragmentHolder;
}
