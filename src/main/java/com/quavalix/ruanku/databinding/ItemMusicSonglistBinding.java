/*
 * Holds typed references to the item_music_songlist card root and four children: an icon card, an
 * image, a button field named listencnt, and a name text. inflate creates the view tree and passes
 * it to bind, which can also bind an already inflated row. bind resolves each child in order and
 * either builds the instance through the private constructor or throws a NullPointerException
 * ending with the first missing resource name. The fields are final and are set only by that
 * constructor.
 */
package com.quavalix.ruanku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quavalix.ruanku.R;

public final class ItemMusicSonglistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton listencnt;

  @NonNull
  public final AppCompatTextView name;

  private ItemMusicSonglistBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull MaterialButton listencnt,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.iconCard = iconCard;
    this.image = image;
    this.listencnt = listencnt;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives correct layout parameters; the
    // optional addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_music_songlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSonglistBinding bind(@NonNull View rootView) {
    // A root of another type fails here with ClassCastException before any child lookup.
    MaterialCardView cardview = (MaterialCardView) rootView;

    int id;
    // Order of checks: icon_card, image, listencnt, name; id is updated before each one so a break
    // reports the right view.
    missingId: {
      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listencnt;
      MaterialButton listencnt = ViewBindings.findChildViewById(rootView, id);
      if (listencnt == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemMusicSonglistBinding((MaterialCardView) rootView, cardview, iconCard, image,
          listencnt, name);
    }
    // The resource name of the missing id becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 121).concat(missingId));
  }

  // Decodes a hex-encoded string with a chained XOR.
  public static String stringDecrypt(String data, int key) {
    try {
      // Two characters form one byte, and an odd final character is ignored.
      int length = data.length() / 2;
      char[] chars = data.toCharArray();
      byte[] bytes = new byte[length];
      for (int index = 0; index < length; index++) {
        int pos = index * 2;
        // Nibble values come from each character's position in the lookup string; the first
        // character of a pair is shifted into the high half.
        int high = "".indexOf(chars[pos]) << 4;
        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
      }
      // For example, key 121 (0x79) gives mask 0x79 ^ 0x73 = 0x0a.
      byte mask = (byte) (key ^ 0x73);
      // The first byte is recovered with a fixed constant only, since nothing precedes it.
      byte current = (byte) (bytes[0] ^ 0x61);
      bytes[0] = current;
      for (int index = 1; index < length; index++) {
        // Chained XOR: out[i] = out[i-1] ^ raw[i] ^ mask, so changing one byte alters all the
        // bytes after it.
        current = (byte) (current ^ bytes[index] ^ mask);
        bytes[index] = current;
      }
      return new String(bytes, "");
    } catch (Exception e) {
      // Failures are printed and mapped to an empty string, never rethrown.
      e.printStackTrace();
      return "";
    }
  }
}
