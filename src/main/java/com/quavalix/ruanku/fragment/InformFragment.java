/*
 * Shows a list that arrives as JSON in the fragment arguments. Gson parses it into maps and
 * InformListAdapter displays it. A click either opens BrowserActivity with two of the item's
 * values or sends an intent whose data is a Uri taken from the item. If the fragment has no
 * arguments, no adapter is set.
 */
package com.quavalix.ruanku.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.BrowserActivity;
import com.quavalix.ruanku.adapter.InformListAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentInformBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class InformFragment extends BaseFragment<FragmentInformBinding> {
    /**
     * Filled from the arguments in onInitView; it stays empty when there are none.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Nothing is fetched lazily, because all data comes through the arguments.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentInformBinding binding,
                           FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            String string = getArguments().getString(stringDecrypt("", 94));
            // The anonymous TypeToken keeps the generic type at runtime, so Gson builds HashMaps.
            // JSON numbers inside them come back as Double, so String.valueOf turns 5 into 5.0.
            listmap = new Gson().fromJson(string, new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            // Animates the list's layout change when the adapter is set.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new InformListAdapter(listmap);adapter.setOnItemClickListener(this::onItemClick);
            binding.rv.setAdapter(adapter);
        }
    }
    //当点击列表某条数据时执行
    private void onItemClick(final View itemView, final HashMap data, int positon) {
        //点击之后的逻辑
        if (String.valueOf(data.get(stringDecrypt("",94))).equals(stringDecrypt("",94))){
            // A matching item value opens the in-app BrowserActivity, passing two of the item's
            // values as extras.
            Intent intent=new Intent(itemView.getContext(), BrowserActivity.class);//创建意图，从当前页面跳转到新页面
            intent.putExtra(stringDecrypt("",94), String.valueOf(data.get(stringDecrypt("",94))));
            intent.putExtra(stringDecrypt("",94), String.valueOf(data.get(stringDecrypt("",94))));//将data封装到intent中
            startActivity(intent);//跳到新页面
        }else {
            // Otherwise the item value is parsed as a Uri and given to whichever activity handles
            // the decoded action. A failure, such as no activity matching, is caught and printed,
            // so the click does nothing.
            try {
                Uri uri = Uri.parse(String.valueOf(data.get(stringDecrypt("",94))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("",94));
                intent.setData(uri);//设置Uri
                startActivity(intent);//激活Activity组件
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge that lets code outside the class reach the private click handler.
     */
    public static void handleItemClick(InformFragment fragment, View view, HashMap data, int position) {
        fragment.onItemClick(view, data, position);
    }

    /**
     * Uses the same chained-XOR scheme as HlxSqAppFragment but with its own constants: byte 0 is
     * XORed with 118, and later bytes use the key i^51, which for i=94 is 109.
     */
    public static String stringDecrypt(String str, int i) {
        try {
            byte[] bArr = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
            }
            byte b = (byte) (i ^ 51);
            bArr[0] = (byte) (bArr[0] ^ 118);
            for (int i3 = 1; i3 < bArr.length; i3++) {
                bArr[i3] = (byte) ((bArr[i3] ^ bArr[i3 - 1]) ^ b);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Empty input fails at bArr[0] and also ends here.
            return "";
        }
    }
}
