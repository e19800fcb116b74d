package com.quavalix.ruanku;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import network.DataHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper for the app-store screens: a loopback server that the app's client is pointed at
 * (whatever host a request names), and page texts built from the code's own markers.
 */
final class StoreServer {
    final MockWebServer server = new MockWebServer();
    final List<RecordedRequest> requests = new ArrayList<>();
    /** Requests of this method are answered 404 while it is set. */
    volatile String refused;

    /** Answers each request with answer(request) and routes every app request here. */
    StoreServer(Function<RecordedRequest, String> answer) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String body = request.getMethod().equals(refused) ? null : answer.apply(request);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
        DataHolder.setClient(builder.build());
    }

    /** Pulls up once while requests of this method are answered 404, until that pull has ended. */
    void refusedPull(String method, SmartRefreshLayout refresh) {
        refused = method;
        int asked;
        synchronized (requests) {
            asked = requests.size();
        }
        refresh.autoLoadMore();
        idle(() -> {
            synchronized (requests) {
                return requests.size() > asked && refresh.getState() == RefreshState.None;
            }
        });
        refused = null;
    }

    int count(String method) {
        synchronized (requests) {
            return (int) requests.stream().filter(r -> r.getMethod().equals(method)).count();
        }
    }

    /** The form body of the last POST. */
    String lastPost() {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).getMethod().equals("POST")) {
                    return requests.get(i).getBody().clone().readUtf8();
                }
            }
        }
        return null;
    }

    /**
     * A page address of the shape the code cuts a host out of: prefix + host + end + path, with a
     * host of "store"; the code's markers decide where the scheme sits.
     */
    static String source(String prefix, String end) {
        for (String host : new String[] {"://store", "s://store", "store"}) {
            HttpUrl url = HttpUrl.parse(prefix + host + end + "page");
            if (url != null && url.host().startsWith("store")) {
                return prefix + host + end + "page";
            }
        }
        throw new AssertionError("no address of this shape");
    }

    /** start + value + end, the way the pages hold a value. */
    static String field(String start, String value, String end) {
        return start + value + end;
    }

    /** A FragmentActivity with the app's theme showing this fragment. */
    static <F extends Fragment> F show(F fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void idle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The (start, count) of the last insertion that the list's adapter announces from now on. */
    static int[] inserted(RecyclerView rv) {
        int[] range = {-1, 0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                range[0] = start;
                range[1] = count;
            }
        });
        return range;
    }

    /** Lays out the list and taps its row at position. */
    static void tap(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }
}
