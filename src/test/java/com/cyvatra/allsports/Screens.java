package com.cyvatra.allsports;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatra.allsports.activities.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Drives the app as a user does: launch, pick a tab, wait for the stand-in's reply, read rows. */
final class Screens {

    private Screens() {
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects tab {@code position} of MainActivity and waits until its list has its reply. */
    static Fragment tab(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        return fragment;
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the app's AsyncTasks (real threads) post their results until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the screen did not get there in time");
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The laid-out view of row {@code position}, scrolled to. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every row's shown texts, one string a row, "|" between the texts. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() == 0 ? "" : "|").append(text);
                }
            }
        }
        return texts.toString();
    }

    /** Pulls to refresh: the fragment's own listener, then its 3 s delay and the reload. */
    static void pullToRefresh(Fragment fragment) throws Exception {
        RecyclerView.Adapter<?> before = pullToRefresh(fragment, 1);
        waitUntil(() -> list(fragment).getAdapter() != before);
    }

    /**
     * Pulls {@code pulls} times within the 3 s delay; the reloads then start, and are not waited for.
     * Returns the adapter that showed the rows before.
     */
    static RecyclerView.Adapter<?> pullToRefresh(Fragment fragment, int pulls) throws Exception {
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        RecyclerView.Adapter<?> before = list(fragment).getAdapter();
        for (int i = 0; i < pulls; i++) {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        return before;
    }
}
