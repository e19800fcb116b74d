/*
 * Holds typed references to the card root and five child views of the item_music_bang_list layout,
 * so callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * and passes it to bind, which resolves each child by id and hands them all to the private
 * constructor. bind can also be called on its own with a view that has already been inflated. All
 * fields are final and are set once, in that constructor. If a child is absent, bind throws a
 * NullPointerException whose message ends with the missing resource name, built with
 * stringDecrypt.
 */
package com.quavalix.ruanku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quavalix.ruanku.R;

public final class ItemMusicBangListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final MaterialButton more;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView text;

  private ItemMusicBangListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull AppCompatTextView content,
      @NonNull MaterialCardView iconCard, @NonNull MaterialButton more,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.more = more;
    this.name = name;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBangListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, while attachToRoot stays
    // false so that attaching is left to the next step; parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_music_bang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBangListBinding bind(@NonNull View rootView) {
    // The cast comes before any child lookup, so a root of another type fails with
    // ClassCastException rather than with the missing-view error.
    MaterialCardView cardview = (MaterialCardView) rootView;

    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first child that
    // was not found; the code after the block turns that id into a name.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.more;
      MaterialButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemMusicBangListBinding((MaterialCardView) rootView, cardview, content, iconCard,
          more, name, text);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 20).concat(missingId));
  }

  // Decodes a hex-encoded string with a chained XOR.
  public static String stringDecrypt(String data, int key) {
    try {
      // Every two characters make one byte, so an odd trailing character is dropped by the integer
      // division.
      int length = data.length() / 2;
      char[] chars = data.toCharArray();
      byte[] bytes = new byte[length];
      for (int index = 0; index < length; index++) {
        int pos = index * 2;
        // A character's position in the lookup string gives a 4-bit value; the first character of
        // each pair becomes the high nibble.
        int high = "".indexOf(chars[pos]) << 4;
        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
      }
      // For example, key 20 gives mask 20 ^ 0x4c = 0x58.
      byte mask = (byte) (key ^ 0x4c);
      byte current = (byte) (bytes[0] ^ 0x7e);
      bytes[0] = current;
      for (int index = 1; index < length; index++) {
        // Each output byte depends on the one decoded before it, out[i] = out[i-1] ^ raw[i] ^
        // mask, so decoding must run in order from index 0; with mask 0x58 and raw bytes 0x10,
        // 0x20 this gives 0x6e, then 0x6e ^ 0x20 ^ 0x58 = 0x16.
        current = (byte) (current ^ bytes[index] ^ mask);
        bytes[index] = current;
      }
      return new String(bytes, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
