/*
 * Shows a grid of twelve tool entries in a RecyclerView and opens a matching Activity when one is
 * tapped. onInitView builds a list of HashMaps, each holding decoded strings plus a drawable icon,
 * and hands it to ToolAdapter. Taps go through an InputTextWatcher listener into the static
 * callHandleItemClick, which forwards to the private handleItemClick. That method reads one field
 * of the tapped map and compares it with twelve decoded labels, starting each Activity whose label
 * matches.
 */
package com.quavalix.ruanku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.quavalix.movie.activity.MovieActivity;
import com.quavalix.music.activity.MusicActivity;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.BuyerWelfareActivity;
import com.quavalix.ruanku.GameActivity;
import com.quavalix.ruanku.MusicKgActivity;
import com.quavalix.ruanku.MusicQqActivity;
import com.quavalix.ruanku.MusicWyyActivity;
import com.quavalix.ruanku.NewsActivity;
import com.quavalix.ruanku.QqBindingActivity;
import com.quavalix.ruanku.RandomBeautiesActivity;
import com.quavalix.ruanku.ShortVideoActivity;
import com.quavalix.ruanku.VideoParseActivity;
import com.quavalix.ruanku.adapter.ToolAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentToolBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolFragment extends BaseFragment<FragmentToolBinding> {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    
    public AgentWeb mAgentWeb;


    @Override
    public void onInitView(Bundle savedInstanceState, FragmentToolBinding viewBinding, FragmentActivity activity) {

        // Every entry is a HashMap with Object values, because three values are strings and the
        // fourth is a Drawable; ToolAdapter has to cast each value back to its type.
        ArrayList<HashMap<String, Object>> datas = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        // Keys are decoded at runtime on every call; if two decoded keys came out equal, the later
        // put would replace the earlier value in that map.
        map1.put(stringDecrypt("",73), stringDecrypt("",73));
        map1.put(stringDecrypt("",73), stringDecrypt("",73));
        map1.put(stringDecrypt("",73), stringDecrypt("",73));
        // getDrawable is resolved against the fragment's context, so this must run while the
        // fragment is attached.
        map1.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_music));
        // The order of datas.add calls is the grid order: map1 is position 0 and map12 is position
        // 11.
        datas.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put(stringDecrypt("",73), stringDecrypt("",73));
        map2.put(stringDecrypt("",73), stringDecrypt("",73));
        map2.put(stringDecrypt("",73), stringDecrypt("",73));
        map2.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_music_kg));
        datas.add(map2);

        // Every map follows the same four-put pattern as map1; a new tool needs a map shaped the
        // same way, its own icon, and a matching branch in handleItemClick.
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put(stringDecrypt("",73), stringDecrypt("",73));
        map3.put(stringDecrypt("",73), stringDecrypt("",73));
        map3.put(stringDecrypt("",73), stringDecrypt("",73));
        map3.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_music_qq));
        datas.add(map3);

        HashMap<String, Object> map4 = new HashMap<>();
        map4.put(stringDecrypt("",73), stringDecrypt("",73));
        map4.put(stringDecrypt("",73), stringDecrypt("",73));
        map4.put(stringDecrypt("",73), stringDecrypt("",73));
        map4.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_music_wyy));
        datas.add(map4);

        HashMap<String, Object> map5 = new HashMap<>();
        map5.put(stringDecrypt("",73), stringDecrypt("",73));
        map5.put(stringDecrypt("",73), stringDecrypt("",73));
        map5.put(stringDecrypt("",73), stringDecrypt("",73));
        map5.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_movie));
        datas.add(map5);

        HashMap<String, Object> map6 = new HashMap<>();
        map6.put(stringDecrypt("",73), stringDecrypt("",73));
        map6.put(stringDecrypt("",73), stringDecrypt("",73));
        map6.put(stringDecrypt("",73), stringDecrypt("",73));
        map6.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_video_parse));
        datas.add(map6);

        // Only the icon resource differs in shape from the other entries; the three string values
        // come from decoded constants like the rest.
        HashMap<String, Object> map7 = new HashMap<>();
        map7.put(stringDecrypt("",73), stringDecrypt("",73));
        map7.put(stringDecrypt("",73), stringDecrypt("",73));
        map7.put(stringDecrypt("",73), stringDecrypt("",73));
        map7.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_short_video));
        datas.add(map7);

        HashMap<String, Object> map8 = new HashMap<>();
        map8.put(stringDecrypt("",73), stringDecrypt("",73));
        map8.put(stringDecrypt("",73), stringDecrypt("",73));
        map8.put(stringDecrypt("",73), stringDecrypt("",73));
        map8.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_news));
        datas.add(map8);

        HashMap<String, Object> map9 = new HashMap<>();
        map9.put(stringDecrypt("",73), stringDecrypt("",73));
        map9.put(stringDecrypt("",73), stringDecrypt("",73));
        map9.put(stringDecrypt("",73), stringDecrypt("",73));
        map9.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_buyer_show));
        datas.add(map9);

        HashMap<String, Object> map10 = new HashMap<>();
        map10.put(stringDecrypt("",73), stringDecrypt("",73));
        map10.put(stringDecrypt("",73), stringDecrypt("",73));
        map10.put(stringDecrypt("",73), stringDecrypt("",73));
        map10.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_random_video));
        datas.add(map10);

        // The icon values are separate Drawable instances from ContextCompat, one per map.
        HashMap<String, Object> map11 = new HashMap<>();
        map11.put(stringDecrypt("",73), stringDecrypt("",73));
        map11.put(stringDecrypt("",73), stringDecrypt("",73));
        map11.put(stringDecrypt("",73), stringDecrypt("",73));
        map11.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_qq_binding));
        datas.add(map11);

        HashMap<String, Object> map12 = new HashMap<>();
        map12.put(stringDecrypt("",73), stringDecrypt("",73));
        map12.put(stringDecrypt("",73), stringDecrypt("",73));
        map12.put(stringDecrypt("",73), stringDecrypt("",73));
        map12.put(stringDecrypt("",73), ContextCompat.getDrawable(context, R.drawable.tool_game));
        datas.add(map12);


        // The list is typed as BaseAdapter so the click-listener setter from the base class can be
        // used.
        BaseAdapter<HashMap<String, Object>> adapter = new ToolAdapter(datas);

        // handleItemClick is private, so the listener (mode 2, holding this fragment) reaches it
        // through the static callHandleItemClick.
        adapter.setOnItemClickListener(new InputTextWatcher(2,this));

        // A cache of 999 views is far above twelve items, so once a row view is created it stays
        // cached instead of going back to the recycled pool.
        viewBinding.rv.setItemViewCacheSize(999);
        viewBinding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {

    }
    private void handleItemClick(View view, HashMap<String, Object> mObject, int position) {
        // String.valueOf turns a missing field into "null", which then matches no branch, so the
        // tap starts nothing.
        String obj = String.valueOf(mObject.get(stringDecrypt("",73)));
        // These are separate if statements, not else-if, so all twelve comparisons run on every
        // tap and the label is decoded again each time; two equal labels would start two
        // Activities.
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, MusicActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, MusicKgActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, MusicQqActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, MusicWyyActivity.class));

        }
        // Each branch builds an explicit Intent to an in-app Activity class with no extras, so the
        // started screen learns nothing about which row was tapped.
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, MovieActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, VideoParseActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, ShortVideoActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, NewsActivity.class));

        }
        // Matching is by exact, case-sensitive string equality with the decoded label.
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, BuyerWelfareActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, RandomBeautiesActivity.class));

        }
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, QqBindingActivity.class));

        }
        // The last branch is checked like the others; with no else, a label that matches nothing
        // simply falls through and returns.
        if(obj.equals(stringDecrypt("",73))){
            startActivity(new Intent(context, GameActivity.class));

        }

    }

    // Static entry point used by the item click listener class.
    public static void callHandleItemClick(ToolFragment fragment, View view, HashMap map, int position) {
        // The raw HashMap parameter is passed on to the typed HashMap<String, Object> parameter
        // through an unchecked conversion.
        fragment.handleItemClick(view, map, position);
    }


    // Decodes a string stored as character pairs, one byte each, chained with XOR.
    public static String stringDecrypt(String str, int r) {
        try{
            // With r = 73 the key byte is 73 ^ 29 = 84.
            int n = r ^ 29;
            int len = str.length()/2;
            char[] hexChar = str.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = i << 1;
                // Two characters per byte: the first's table index is the high four bits and the
                // second's the low four; len rounds down, so an odd trailing character is ignored.
                b[i] = (byte) ("".indexOf(hexChar[p]) << 4 | "".indexOf(hexChar[p + 1]));
            }
            byte gde = (byte) n;
            byte result;
            // The first byte is XORed with 63 only and then becomes the running value for the
            // chain.
            result = (byte) (b[0] ^ 63);
            b[0] = result;
            for (int k = 1; k < len; k++) {
                // Each later byte is XORed with the previous decoded byte and the key, so every
                // byte depends on all bytes before it.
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
