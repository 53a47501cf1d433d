package com.normevo.store59;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the jobs' tests do as the host and the user: take the started screen's intent as Android
 * hands it on (parcelled), scroll a list to its end, find the shown page and a row by its text.
 */
public final class Screens {

    private Screens() {
    }

    /** The intent of the next started activity, parcelled as Android delivers it (null when none). */
    public static Intent next() {
        return parcel(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static Intent parcel(Intent intent) {
        if (intent == null)
            return null;
        // A write-and-read round trip through a Parcel, so extras reach the test as a started
        // screen gets them. Anything that can't be parcelled fails here.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, and reading from there would find no data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Scrolls to the bottom, as a fling would, and lets the replies come in. */
    public static void scrollToEnd(ScrollView list) {
        // Child 0 is the scrolled content. Its full height lies past the bottom, and ScrollView
        // clamps the scroll to the end.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        Host.idle(600);
    }

    /** The page the pager shows, once laid out. */
    public static View shownPage(ViewPager pager) {
        Host.idle(100);
        // Before layout or mid-scroll no child's left matches the scroll position, and null comes
        // back.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        return null;
    }

    /** The shown row of a list that holds the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (Host.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        return null;
    }

    /** Taps a list row as the user does. */
    public static void tap(ListView list, View row) {
        list.performItemClick(row, list.getPositionForView(row), 0);
        Host.idle(200);
    }
}
