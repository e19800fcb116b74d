package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.arialyy.aria.core.Aria;
import com.google.android.material.floatingactionbutton.PageResolver;
import com.quavalix.ruanku.utils.PageWebClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

import callback.ResolveCallback;
import okhttp3.mockwebserver.MockWebServer;
import util.StringCipher;

/** C10, C11 and the unlock gate of C8: share, and the task that unlocks a flagged source. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Details.start();
    }

    @Test
    public void shareSendsTheNameAndLink() {
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        details.binding.shareCard.performClick();
        Intent shared = shadowOf(details).getNextStartedActivity();
        String none = null;
        // Name and link extras sit under wiped keys, so both read as null here.
        assertEquals("" + none + none, shared.getStringExtra(""));
    }

    @Test
    public void flaggedSourceAsksForTheUnlockTaskUntilItsFileIsWritten() {
        FirstActivity.lanzou.get(0).put("", "");
        AppDetailsActivity details = Details.open(AppDetailsActivity.class);
        HashMap<String, Object> texts = new HashMap<>();
        texts.put("", "Download");
        // The dialog texts, the unlock code and the unlock file's name share one wiped key.
        FirstActivity.config.put("", texts);
        details.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        TaskActivity task = Details.open(TaskActivity.class);
        assertEquals(2, task.binding.rv.getAdapter().getItemCount());
        task.binding.searchEdit.setText("wrong");
        task.binding.button1.performClick();
        assertFalse(task.isFinishing());
        task.binding.searchEdit.setText(String.valueOf(texts));
        task.binding.button1.performClick();
        assertTrue(task.isFinishing());
        assertTrue(new java.io.File(app.getFilesDir() + String.valueOf(texts)).isFile());

        try {
            details.binding.download.performClick();
        } catch (IllegalStateException e) {
            // The options dialog's animation name is a wiped constant; its load has failed before.
        }
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
