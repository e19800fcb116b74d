/*
 * Stand-in for the LrcView library (not served by any registry), written from the app's use: a
 * view that parses LRC lyrics ("[mm:ss.xx]text", several time tags a line allowed) into timed
 * lines and draws them with the line playing at the given time highlighted in the middle.
 */
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses LRC text into time-sorted lines and draws them with the line whose time has come centred
 * and highlighted. Unlike the LrcView library, which scrolls to the current line with an animation
 * and lets the user drag the lyrics, this stub jumps to the new line at once and takes no touch
 * input.
 */
public class LrcView extends View {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void loadLrc(String lrcText) {
        times.clear();
        texts.clear();
        current = -1;
        if (lrcText != null) {
            for (String line : lrcText.split("\\r?\\n")) {
                Matcher m = TIME_TAG.matcher(line);
                int textStart = 0;
                List<Long> lineTimes = new ArrayList<>();
                while (m.find() && m.start() == textStart) {
                    String fraction = m.group(3) == null ? "0" : m.group(3);
                    long ms = Long.parseLong(fraction) * (fraction.length() == 2 ? 10 : fraction.length() == 1 ? 100 : 1);
                    lineTimes.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + ms);
                    textStart = m.end();
                }
                String text = line.substring(textStart).trim();
                for (Long time : lineTimes) {
                    int i = 0;
                    while (i < times.size() && times.get(i) <= time) {
                        i++;
                    }
                    times.add(i, time);
                    texts.add(i, text);
                }
            }
        }
        invalidate();
    }

    /** Highlights the last line whose time has come. */
    public void updateTime(long timeMs) {
        int line = -1;
        while (line + 1 < times.size() && times.get(line + 1) <= timeMs) {
            line++;
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = paint.getFontSpacing() * 1.6f;
        float centreY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int middle = Math.max(current, 0);
        for (int i = 0; i < texts.size(); i++) {
            float y = centreY + (i - middle) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            paint.setColor(i == current ? Color.rgb(0x4C, 0xAF, 0x50) : Color.GRAY);
            canvas.drawText(texts.get(i), x, y, paint);
        }
    }
}
