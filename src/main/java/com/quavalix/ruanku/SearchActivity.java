/*
 * Runs a search screen where the user types a query, picks a mode from a six-entry picker overlay,
 * and sees results as tabbed pages in a ViewPager2. The chosen mode is kept only as the text of
 * switchButton: a picker click writes it, and every search reads it back and passes it with the
 * query to switchTab. switchTab clears and refills the parallel titles and fragments lists, then
 * attaches a new adapter and TabLayoutMediator. searchText runs the search or acts as back,
 * depending on the label the text watcher gives it, and both back navigation and WebView teardown
 * go through the last SniffWebFragment built.
 */
package com.quavalix.ruanku;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.adapter.SwitchListAdapter;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivitySearchBinding;
import com.quavalix.ruanku.fragment.HlxAppFragment;
import com.quavalix.ruanku.fragment.HlxSqAppFragment;
import com.quavalix.ruanku.fragment.MusicOneFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragment;
import com.quavalix.ruanku.fragment.SniffAudioFragment;
import com.quavalix.ruanku.fragment.SniffImageFragment;
import com.quavalix.ruanku.fragment.SniffVideoFragment;
import com.quavalix.ruanku.fragment.SniffWebFragment;
import com.quavalix.ruanku.fragment.StickerFragment;
import com.quavalix.ruanku.fragment.VxatAppFragment;
import com.quavalix.ruanku.fragment.WallFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import util.StringCipher;

/**
 * Every view access goes through the binding field inherited from BaseActivity, so that field must
 * be set before initActivity runs.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Each page fragment is replaced whenever switchTab builds pages for its mode and is never
     * reset to null, so after a mode change these still point at earlier instances; only
     * sniffWebFragment is read elsewhere, by onBackPressed and onDestroy.
     */
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public StickerFragment stickerFragment;
    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;

    // Decodes a hex-encoded, XOR-chained string.
    public static String stringDecrypt(String str, int i) {
        // Any failure, such as an index or charset error, is caught, logged and returned as an
        // empty string, so callers setting labels never see an exception.
        try {
            // Two input characters make one byte, so an odd final character is ignored; a
            // 10-character input gives 5 bytes.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                // The high four bits come from the first character's position in the lookup
                // alphabet and the low four bits from the second character's position.
                bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
            }
            // The key byte comes from the caller's number: 48 (0x30) gives 0x30 ^ 0x47 = 0x77, and
            // 72 (0x48) gives 0x0F.
            byte b = (byte) (i ^ 0x47);
            // The first byte is unmasked with the fixed constant 0x2c alone, not with the key.
            byte b2 = (byte) (bArr[0] ^ 0x2c);
            bArr[0] = b2;
            for (int i4 = 1; i4 < length; i4++) {
                // Each plain byte is the previous plain byte XOR this raw byte XOR the key, so
                // bytes must be decoded strictly in order and one corrupted raw byte spoils every
                // later one.
                b2 = (byte) (b2 ^ bArr[i4] ^ b);
                bArr[i4] = b2;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The pages shown by the pager, in page order; each switchTab call clears and refills this
     * list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels kept parallel to fragments: titles.get(i) labels page i, so both lists must grow
     * in step.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.background);
        immersionBar.fitsSystemWindows(true);
        // 33: normal UI type in night mode
        immersionBar.statusBarDarkFont((getResources().getConfiguration().uiMode != 33));
        immersionBar.navigationBarDarkIcon((getResources().getConfiguration().uiMode != 33));
        immersionBar.init();
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied query resets searchText to one label and hides the tabs and pager at
                // once, without waiting for another search.
                if (TextUtils.isEmpty(String.valueOf(binding.searchEdit.getText()))) {
                    binding.searchText.setText(stringDecrypt("", 72));
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                } else {
                    // A non-empty query only changes the searchText label; the tabs and pages stay
                    // as they are until a search runs.
                    binding.searchText.setText(stringDecrypt("", 48));
                }

            }
        });
        // Three parallel six-entry arrays; index i of each describes picker entry i.
        String[] name = {stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48)};
        String[] image = {stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48)};
        String[] hint = {stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48),
                stringDecrypt("", 48)};
        // Each entry becomes one map holding its name, image and hint under three decoded keys,
        // and the six maps form the list given to SwitchListAdapter.
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(stringDecrypt("", 48), name[i]);
            item.put(stringDecrypt("", 48), image[i]);
            item.put(stringDecrypt("", 48), hint[i]);
            items.add(item);
        }

        SwitchListAdapter adapter = new SwitchListAdapter(items);
        // Choosing an entry closes the overlay, writes the entry's label into switchButton, where
        // later searches read the mode, sets the entry's hint, marks it selected and rebuilds the
        // pages for the new mode with the current query.
        adapter.setOnItemClickListener((v, item, position) -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            // Called with the card first and the button second, the reverse of the order used when
            // the picker opens.
            StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.switchButton);
            binding.switchButton.setText(String.valueOf(item.get(stringDecrypt("", 48))));
            binding.searchEdit.setHint(String.valueOf(item.get(stringDecrypt("", 48))));
            adapter.setSelection(position);
            switchTab(String.valueOf(item.get(stringDecrypt("", 48))), String.valueOf(binding.searchEdit.getText()));
        });
        binding.switchRv.setAdapter(adapter);
        // Tapping the overlay itself closes the picker without changing the mode.
        binding.switchLayout.setOnClickListener(v -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.switchButton);
        });
        binding.switchButton.setOnClickListener(v -> {
            // The soft keyboard is dismissed before the picker overlay is shown.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 48));
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            binding.switchLayout.setVisibility(View.VISIBLE);
            StringCipher.transformView(binding.getRoot(), binding.switchButton, binding.switchCard);
        });
        binding.searchText.setOnClickListener(v -> {
            // The label comparison decides the role of the tap: a match runs the search, and any
            // other label makes the tap act as back.
            if (binding.searchText.getText().equals(stringDecrypt("", 48))) {
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 48));
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    // The mode comes from switchButton's text, so the picker's last choice decides
                    // which pages are built.
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
            } else {
                onBackPressed();
            }
        });
        // Runs the same search steps for the keyboard's search action; returning true consumes the
        // action and false leaves other actions to default handling.
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 48));
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                return true;
            }
            return false;
        });
        // Sets the initial state: with an empty query both panes are hidden, otherwise pages for
        // the button's initial mode appear.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
        initData();
    }

    /**
     * Rebuilds the tabs and pages from scratch for a mode label and query, clearing both lists
     * first so repeated calls never stack pages. An empty keyword only hides the tabs and pager.
     * Each mode block fills titles and fragments in the same order, keeps every page alive,
     * installs a fresh ViewPager2Adapter and attaches a new TabLayoutMediator whose title callback
     * reads titles by position; for example, the four-page mode pairs titles 0-3 with the web,
     * image, video and audio fragments.
     */
    private void switchTab(String mode, String keyword) {
        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(keyword)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            if (mode.equals(stringDecrypt("", 48))) {
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                sniffWebFragment = new SniffWebFragment(keyword);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
                // The offscreen limit equals the page count (4 here), so every page stays created
                // while the user moves between tabs.
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(adapter);
                // Swiping between pages is turned off in this mode only; tapping a tab still
                // switches pages through the mediator.
                binding.viewpager.setUserInputEnabled(false);
                // The mediator creates one tab per adapter item and asks setFirstTabTitle for each
                // label, so titles must already be full before attach.
                TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.viewpager,
                        (tab, position) -> setFirstTabTitle(tab, position));
                mediator.attach();
            }
            if (mode.equals(stringDecrypt("", 48))) {
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                // Both music pages receive the query when they are constructed, so a new search
                // needs new instances, which each switchTab call creates.
                musicOneFragment = new MusicOneFragment(keyword);
                musicTwoFragment = new MusicTwoFragment(keyword);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(adapter);
                binding.viewpager.setUserInputEnabled(true);
                TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.viewpager,
                        (tab, position) -> setSecondTabTitle(tab, position));
                mediator.attach();
            }
            if (mode.equals(stringDecrypt("", 48))) {
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                // The two wall pages differ only in the boolean flag, and the sticker page is the
                // third.
                wallFragment1 = new WallFragment(keyword, false);
                wallFragment2 = new WallFragment(keyword, true);
                stickerFragment = new StickerFragment(keyword);
                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);
                ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(adapter);
                binding.viewpager.setUserInputEnabled(true);
                TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.viewpager,
                        (tab, position) -> setThirdTabTitle(tab, position));
                mediator.attach();
            }
            if (mode.equals(stringDecrypt("", 48))) {
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                titles.add(stringDecrypt("", 48));
                // Positions 0-2 pair these three fragments with the three titles added above.
                vxatAppFragment = new VxatAppFragment(keyword);
                hlxAppFragment = new HlxAppFragment(keyword);
                hlxSqAppFragment = new HlxSqAppFragment(keyword);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(adapter);
                binding.viewpager.setUserInputEnabled(true);
                TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.viewpager,
                        (tab, position) -> setFourthTabTitle(tab, position));
                mediator.attach();
            }
        }
    }


    /**
     * Sets the tab's text from titles at the same position; the position stays below titles.size()
     * because titles and fragments are filled together.
     */
    private void setFirstTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Performs the same lookup as setFirstTabTitle, for the two-page mode's mediator.
     */
    private void setSecondTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Performs the same lookup, for the three-page wall and sticker mode.
     */
    private void setThirdTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Performs the same lookup, for the last three-page mode.
     */
    private void setFourthTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    private void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history only when switchButton shows one particular mode
        // label, a web fragment exists and its page (position 0) is current; every other case
        // closes the activity directly.
        if (binding.switchButton.getText().equals(stringDecrypt("", 48))) {
            if (sniffWebFragment != null) {
                // canGoBack is false on the first loaded page, so back then falls through to
                // finish.
                if (binding.viewpager.getCurrentItem() == 0 && sniffWebFragment.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView of the last web fragment built, before the superclass teardown
        // runs.
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }

    public ActivitySearchBinding getBinding() {
        return binding;
    }

    // The listeners set in initActivity, in the form that SearchClickListener, SearchItemListener,
    // SearchEditorActionListener and ItemClickDispatcher call them.
    public static void onSwitchItemClick(SearchActivity activity, SwitchListAdapter adapter, View v, HashMap<String, String> item, int position) {
        // Performs the same steps as the picker click lambda in initActivity, for callers that
        // hold the item as a map of String values.
        ActivitySearchBinding binding = activity.binding;
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(item.get(stringDecrypt("", 48))));
        binding.searchEdit.setHint(String.valueOf(item.get(stringDecrypt("", 48))));
        adapter.setSelection(position);
        activity.switchTab(String.valueOf(item.get(stringDecrypt("", 48))), String.valueOf(binding.searchEdit.getText()));
    }

    public static void onSwitchLayoutClick(SearchActivity activity, View v) {
        // Closes the picker like the overlay click lambda, passing the card first and the button
        // second.
        activity.binding.switchLayout.setVisibility(View.INVISIBLE);
        StringCipher.transformView(activity.binding.getRoot(), activity.binding.switchCard, activity.binding.switchButton);
    }

    public static void onSwitchButtonClick(SearchActivity activity, View v) {
        // The keyboard is hidden through hideInput before the overlay opens.
        activity.hideInput(v);
        activity.binding.switchLayout.setVisibility(View.VISIBLE);
        StringCipher.transformView(activity.binding.getRoot(), activity.binding.switchButton, activity.binding.switchCard);
    }

    public static void onSearchTextClick(SearchActivity activity, View v) {
        // A matching label runs search, and any other label is treated as a back press.
        if (activity.binding.searchText.getText().equals(stringDecrypt("", 48))) {
            activity.search(v);
        } else {
            activity.onBackPressed();
        }
    }

    public static boolean onEditorAction(SearchActivity activity, TextView v, int actionId, KeyEvent event) {
        // Returns true only for the search action, so that event is consumed and other actions
        // return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(v);
            return true;
        }
        return false;
    }

    /**
     * These four forwarders let a static caller reach the private tab-title setters.
     */
    public static void callSetFirstTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setFirstTabTitle(tab, position);
    }

    public static void callSetSecondTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setSecondTabTitle(tab, position);
    }

    public static void callSetThirdTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setThirdTabTitle(tab, position);
    }

    public static void callSetFourthTabTitle(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.setFourthTabTitle(tab, position);
    }

    // Runs the search of the typed text in the chosen mode, as the search button and IME do.
    private void search(View v) {
        // With an empty query, switchTab hides the tabs again right after this method shows them.
        if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
            hideInput(v);
            binding.tabs.setVisibility(View.VISIBLE);
            switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
        }
    }

    private void hideInput(View v) {
        // Gets the input method service by a decoded name and hides the keyboard for this view's
        // window only while an input method is active.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 48));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
