/*
 * Reacts to edits in a text field of one of several activities, picked by the type set at
 * construction. For most types, any change clears the error on the field's input layout. On the
 * search screen it swaps a label between two texts depending on whether the field is empty; when
 * it is empty, it also hides the tabs and pager with an animation.
 */
package com.quavalix.ruanku;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityGameSearchBinding;
import com.quavalix.ruanku.databinding.ActivityMusicKgBinding;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;
import com.quavalix.ruanku.databinding.ActivitySearchBinding;
import com.quavalix.ruanku.databinding.ActivityShortVideoBinding;
import com.quavalix.ruanku.databinding.ActivityVideoParsseBinding;

public final class SearchTextWatcher implements TextWatcher {
   public final BaseActivity activity;
   public final int type;

   // Hex-decodes the string, undoes the chained XOR and reads the bytes as UTF-8
   public static String decodeHexXorKey10(String encoded) {
      try {
         // Two hex characters form each byte, so an odd trailing character is ignored. An empty
         // input fails at bytes[0], and the catch then returns an empty string.
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            // For example "7f" gives 7 << 4 | 15 = 127; indexOf only recognises lowercase hex
            // digits.
            bytes[i] = (byte)("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
         }

         bytes[0] = (byte)(bytes[0] ^ 106);

         for(int i = 1; i < length; ++i) {
            // The loop runs left to right, so bytes[i - 1] is already decoded: a decoded 0x20
            // followed by a raw 0x05 gives 0x20 ^ 0x05 ^ 0x0A = 0x2F.
            bytes[i] = (byte)(bytes[i - 1] ^ bytes[i] ^ 10);
         }

         encoded = new String(bytes, "UTF-8");
         return encoded;
      } catch (Exception e) {
         e.printStackTrace();
         encoded = "";
         return encoded;
      }
   }

   public SearchTextWatcher(BaseActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   private void editableHook1(Editable editable) {
   }

   private void editableHook2(Editable editable) {
   }

   private void editableHook3(Editable editable) {
   }

   private void editableHook4(Editable editable) {
   }

   private void editableHook5(Editable editable) {
   }

   private void editableHook6(Editable editable) {
   }

   private void editableHook7(Editable editable) {
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Each type casts the activity to one class, so the pairing set at construction must match.
      // Type 0 is GameSearchActivity, 1 MusicKgActivity, 2 MusicQqActivity, 3 MusicWyyActivity
      // (read through the MusicQq binding class), 4 SearchActivity, 5 ShortVideoActivity, and any
      // other value VideoParseActivity.
      switch(this.type) {
      // Any edit clears the error on the input layout, so an error shown earlier goes away as soon
      // as the text changes.
      case 0:
         ((ActivityGameSearchBinding)((GameSearchActivity)this.activity).binding).textInputLayout1.setErrorEnabled(false);
         break;
      case 1:
         ((ActivityMusicKgBinding)((MusicKgActivity)this.activity).binding).textInputLayout1.setErrorEnabled(false);
         break;
      case 2:
         ((ActivityMusicQqBinding)((MusicQqActivity)this.activity).binding).textInputLayout1.setErrorEnabled(false);
         break;
      case 3:
         ((ActivityMusicQqBinding)((MusicWyyActivity)this.activity).binding).textInputLayout1.setErrorEnabled(false);
         break;
      case 4:
         // When the field is emptied, the label text is swapped, then an automatic transition
         // starts on the app bar before the tabs and pager are hidden (8 is View.GONE), so their
         // removal is animated. Non-empty text only swaps the label and does not show the tabs or
         // pager here.
         if (TextUtils.isEmpty(text)) {
            ((ActivitySearchBinding)((SearchActivity)this.activity).binding).searchText.setText(decodeHexXorKey10("8f60137a5a34"));
            TransitionManager.beginDelayedTransition(((ActivitySearchBinding)((SearchActivity)this.activity).binding).appBarLayout, new AutoTransition());
            ((ActivitySearchBinding)((SearchActivity)this.activity).binding).tabs.setVisibility(8);
            ((ActivitySearchBinding)((SearchActivity)this.activity).binding).viewpager.setVisibility(8);
         } else {
            ((ActivitySearchBinding)((SearchActivity)this.activity).binding).searchText.setText(decodeHexXorKey10("8c7c0671591c"));
         }
         break;
      case 5:
         ((ActivityShortVideoBinding)((ShortVideoActivity)this.activity).binding).textInputLayout1.setErrorEnabled(false);
         break;
      // The fallback assumes VideoParseActivity, so an unlisted type paired with another activity
      // throws ClassCastException.
      default:
         ((ActivityVideoParsseBinding)((VideoParseActivity)this.activity).binding).textInputLayout1.setErrorEnabled(false);
      }

   }

   private void sequenceHook1(CharSequence text, int start, int before, int count) {
   }

   private void sequenceHook2(CharSequence text, int start, int before, int count) {
   }

   private void sequenceHook3(CharSequence text, int start, int before, int count) {
   }

   private void sequenceHook4(CharSequence text, int start, int before, int count) {
   }

   private void sequenceHook5(CharSequence text, int start, int before, int count) {
   }

   private void sequenceHook6(CharSequence text, int start, int before, int count) {
   }

   private void sequenceHook7(CharSequence text, int start, int before, int count) {
   }
}
