/*
 * Callback used in two modes, selected by kind. In kind 0 its owner is an UpdateCheckTask: a
 * successful JSON response is handed to a ResponseHandler on the ApiClient's executor, and a
 * failure calls nextId on the task's IdGenerator. For other kinds its owner is a MediaService: the
 * response text supplies the media player's data source, and errors are ignored. Its decodeText
 * also supplies the key names ResponseHandler looks up.
 */
package com.quavalix.ruanku.utils;

import android.media.MediaPlayer;

import com.quavalix.music.notification.MediaService;

import java.io.IOException;

import util.StringCipher;

public final class RequestCallback extends ConfigSource {
    // 0: hands the response to a ResponseHandler; otherwise sets the media player's data source
    public final int kind;
    public final Object owner;

    private final void ignoreError(Exception exc) {
    }

    public RequestCallback(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    // Hex-decodes the input, then undoes a chained XOR with a fixed key.
    public static String decodeText(String str) {
        int length;
        try {
            length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            // Same decoding as PageWebClient with a different key and first-byte mask.
            // ResponseHandler depends on these constants to decode its key names.
            byte key = 87;
            byte prev = (byte) (bytes[0] ^ 28);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onError(Exception exc) {
        switch (this.kind) {
            case 0:
                ((IdGenerator) ((UpdateCheckTask) this.owner).target).nextId();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(final Object result) {
        switch (this.kind) {
            case 0:
                final String json = (String) result;
                UpdateCheckTask updateCheckTask = (UpdateCheckTask) this.owner;
                ApiClient client = (ApiClient) updateCheckTask.host;
                // The handler keeps this callback so it can reach the owning task's ApiClient and
                // its Gson instance later.
                ResponseHandler handler = new ResponseHandler(this, json, (IdGenerator) updateCheckTask.target);
                // Parsing runs on the client's executor rather than on the thread that delivered
                // the response.
                client.executor.execute(handler);
                return;
            default:
                String text = (String) result;
                try {
                    MediaPlayer player = MediaService.getPlayer();
                    ((MediaService) this.owner).getApplicationContext();
                    // The source passed is what StringCipher.substringBetween returns for the
                    // markers "url=" and a newline.
                    player.setDataSource(StringCipher.substringBetween(text, "url=", "\n"));
                    // prepareAsync returns at once; readiness is reported later through the
                    // player's listeners. Setting the source in the wrong player state throws
                    // IllegalStateException, which is only printed.
                    MediaService.getPlayer().prepareAsync();
                    return;
                } catch (IllegalStateException | IOException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
