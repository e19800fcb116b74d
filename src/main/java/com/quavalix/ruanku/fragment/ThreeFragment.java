/*
 * Builds a tabbed screen whose first tab is always a ToolFragment. onInitView fills two header
 * texts from the shared FirstActivity.config map, rounds two cards and starts a background
 * runnable. loadInforms appends one InformFragment tab per FirstActivity.inform entry and then
 * posts a runnable to the UI thread. setupViewPager and bindTabTitle read the fragments and titles
 * lists, so those lists must be filled before the pager is set up.
 */
package com.quavalix.ruanku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.quavalix.ruanku.DownActivity;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentThreeBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import util.StringCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {

    /**
     * Parallel lists: titles.get(i) labels fragments.get(i), so every add to one needs a matching
     * add to the other.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    
    public AgentWeb mAgentWeb;


    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding viewBinding, FragmentActivity activity) {

        
        // String.valueOf turns a missing config value into the text "null" instead of throwing.
        viewBinding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",17))));

        viewBinding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",17))));

        StringCipher.setCorners(context, viewBinding.cardOne, 12, 12, 0, 0);

        StringCipher.setCorners(context, viewBinding.cardTwo, 24, 24, 24, 24);

        // A new view gets its own tabs.
        titles.clear();
        fragments.clear();
        // The tool grid is added first, so InformFragment tabs from loadInforms start at index 1.
        titles.add(stringDecrypt("",17));
        fragments.add(new ToolFragment());
        
        // A one-thread executor keeps the runnable off the main thread; shutdown lets the queued
        // task finish and then ends the thread, without waiting here.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ThreeFragmentRunnable(this,viewBinding, 0));
        executor.shutdown();
        // Both cards use the same listener class, told apart only by the int 0 or 1.
        viewBinding.searchCard.setOnClickListener(new ThreeFragmentClickListener(this,0));
        viewBinding.iconCard.setOnClickListener(new ThreeFragmentClickListener(this,1));
    }

    @Override
    public void lazyLoad() {

    }


    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // position indexes titles directly, so titles must have an entry for every pager page.
        tab.setText(titles.get(position));
    }

    private void setupViewPager(FragmentThreeBinding viewBinding) {
        
        final ViewPager2Adapter adapter = new ViewPager2Adapter(context,fragments);
        viewBinding.viewpager.setAdapter(adapter);
        // Up to three pages on each side of the current one stay alive instead of being rebuilt.
        viewBinding.viewpager.setOffscreenPageLimit(3);
        // attach() needs the adapter already set on the pager, which is why setAdapter comes
        // first.
        new TabLayoutMediator(viewBinding.tabs, viewBinding.viewpager, new InputTextWatcher(1, this)).attach();
    }

    private void loadInforms(FragmentThreeBinding viewBinding) {
        // Each inform entry adds one tab: a Gson JSON copy of one of its values goes into the
        // fragment's argument Bundle, and the string form of a value becomes the title; with two
        // entries both lists end at size three.
        for (int i = 0; i < FirstActivity.inform.size() ;i++){
            Bundle bundle = new Bundle();
            bundle.putString(stringDecrypt("",17), new Gson().toJson(FirstActivity.inform.get(i).get(stringDecrypt("",17))));
            Fragment f = new InformFragment();
            f.setArguments(bundle);
            fragments.add(f);
            titles.add(String.valueOf(FirstActivity.inform.get(i).get(stringDecrypt("",17))));
        }
        // The lists are changed on the calling thread, and the follow-up work is posted with
        // runOnUiThread because views may only be touched on the main thread.
        context.runOnUiThread(new ThreeFragmentRunnable(this,viewBinding, 1));
    }


    private void openDownActivity(View view) {
        startActivity(new Intent(context, DownActivity.class));
    }
    private void runProfileInstall(View view) {
        // A plain new Thread runs ShareTask with the context and 2, unpooled and unjoined.
        new Thread(new androidx.profileinstaller.ShareTask(context,2)).start();
    }

    // Static entry points used by the listener, runnable and tab classes.
    public static void callOpenDownActivity(ThreeFragment fragment, View view) {
        fragment.openDownActivity(view);
    }

    public static void callSetupViewPager(ThreeFragment fragment, FragmentThreeBinding viewBinding) {
        fragment.setupViewPager(viewBinding);
    }

    public static void callLoadInforms(ThreeFragment fragment, FragmentThreeBinding viewBinding) {
        fragment.loadInforms(viewBinding);
    }

    public static void callRunProfileInstall(ThreeFragment fragment, View view) {
        fragment.runProfileInstall(view);
    }

    public static void callBindTabTitle(ThreeFragment fragment, TabLayout.Tab tab, int position) {
        fragment.bindTabTitle(tab, position);
    }

    // Decodes a string stored as character pairs, one byte each, chained with XOR.
    public static String stringDecrypt(String str, int r) {
        try{
            // With r = 17 the key byte is 17 ^ 92 = 77.
            int n = r ^ 92;
            int len = str.length()/2;
            char[] hexChar = str.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = i << 1;
                // Each pair of characters makes one byte: the first character's table index fills
                // the high four bits, the second's the low four; an odd trailing character is
                // dropped because len rounds down.
                b[i] = (byte) ("".indexOf(hexChar[p]) << 4 | "".indexOf(hexChar[p + 1]));
            }
            byte gde = (byte) n;
            byte result;
            // The first byte is XORed with 15 only; each later byte is XORed with the previous
            // decoded byte and the key, so decoding must run front to back.
            result = (byte) (b[0] ^ 15);
            b[0] = result;
            for (int k = 1; k < len; k++) {
                b[k] = (byte) (b[k]^result^gde);
                result = b[k];
            }
            return new String(b, "");
        }catch (Exception e){
            // Any exception prints its stack trace, and the method then returns an empty string.
            e.printStackTrace();
        }
        return "";
    }


}
