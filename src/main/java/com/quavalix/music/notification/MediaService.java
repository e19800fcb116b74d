package com.quavalix.music.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.media.AppHelpers;

import androidx.core.app.NotificationCompat;

import com.quavalix.ruanku.CompletionDispatcher;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.application.Application;
import com.quavalix.ruanku.utils.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * Plays the music hub's songs in the background, one after another from the tapped one, and
 * names the playing song in a notification. Each song's address is asked for and set on the
 * player by RequestCallback; CompletionDispatcher's default kind brings the next song.
 */
public class MediaService extends Service {
    private static MediaPlayer player;
    private static ArrayList<HashMap<String, Object>> songs = new ArrayList<>();
    private static int position;

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    /** The playing song, or null before the first. */
    public static HashMap<String, Object> getSong() {
        return position < songs.size() ? songs.get(position) : null;
    }

    /** Plays list from index on. */
    public static void play(Context context, ArrayList<HashMap<String, Object>> list, int index) {
        songs = new ArrayList<>(list);
        position = index;
        context.startService(new Intent(context, MediaService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getPlayer().setOnPreparedListener(MediaPlayer::start);
        getPlayer().setOnCompletionListener(new CompletionDispatcher(3, this));
        playSong();
        return START_NOT_STICKY;
    }

    private void playSong() {
        HashMap<String, Object> song = songs.get(position);
        getPlayer().reset();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(1, new NotificationCompat.Builder(this, Application.decodeHexXor("3b79677b6b7d70607a7c6e6e6b63747c676070776c"))
                .setSmallIcon(R.drawable.tool_music)
                .setContentTitle(String.valueOf(song.get(StringCipher.decode(""))))
                .setOngoing(true)
                .build());
        AppHelpers.get(StringCipher.decode("") + song.get(StringCipher.decode("")), null, null).enqueue(new RequestCallback(1, this));
    }

    /** The song ended: the next one plays, the first again after the last. */
    public static void onCompletion(MediaService service, MediaPlayer mediaPlayer) {
        position = (position + 1) % songs.size();
        service.playSong();
    }

    @Override
    public void onDestroy() {
        getPlayer().reset();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
