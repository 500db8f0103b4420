package com.alrerex.tbmao.widgets;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.view.widgets.customview.CommentNameView;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Comparator;

import static org.robolectric.Shadows.shadowOf;

/** What the widget tests share: beans as the server sends them, adapter rows inflated for real. */
final class WidgetSupport {
    private WidgetSupport() {
    }

    static Activity activity() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A bean parsed by Gson as the app's converter does; single quotes stand for double ones. */
    static <T> T json(String json, Class<T> type) {
        // Every single quote becomes a double quote, so test values cannot contain an apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /** Row pos of the adapter, created in a RecyclerView parent and bound as RecyclerView does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View row(Activity a, RecyclerView.Adapter adapter, int pos) {
        // A RecyclerView parent with a layout manager gives the inflated row the layout params it
        // gets in the app.
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        // A new holder for each call, so every row reflects the bean state at that moment.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** Lays a view out at phone width so that nested lists create their rows. */
    static void layout(View v) {
        // Exact width, with height up to 1920, so the content decides the height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The drawable resource an image or background was loaded from (0 when none). */
    static int res(Drawable d) {
        // The resource id is recorded by Robolectric's drawable shadow. A missing drawable reads
        // as 0.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    static int image(View v, int id) {
        return res(((android.widget.ImageView) v.findViewById(id)).getDrawable());
    }

    static int background(View v, int id) {
        return res(v.findViewById(id).getBackground());
    }

    static String str(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int color(View v, int id) {
        return ((TextView) v.findViewById(id)).getCurrentTextColor();
    }

    static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /** A comment line as drawn: each name span's text in place of the character it covers. */
    static String commentLine(TextView tv) {
        Spanned s = (Spanned) tv.getText();
        StringBuilder b = new StringBuilder(s.toString());
        CommentNameView[] spans = s.getSpans(0, s.length(), CommentNameView.class);
        // Spans are replaced from the last to the first, so swapping one character for a longer
        // name never shifts the starts still to be replaced.
        Arrays.sort(spans, Comparator.comparingInt(sp -> -s.getSpanStart(sp)));
        for (CommentNameView sp : spans) {
            // The name text is read from the span's private field "text" by reflection.
            b.replace(s.getSpanStart(sp), s.getSpanEnd(sp), ReflectionHelpers.<String>getField(sp, "text"));
        }
        return b.toString();
    }
}
