// Stand-in for the Android support library's Fragment (android.support.v4.app.Fragment, shrunk member names):
// hands on to android.app.Fragment; the framework callbacks call the shrunk overridables.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A framework fragment that also answers to the shrunk names the app calls and overrides.
 */
public class Fragment extends android.app.Fragment {

    /** The hosting activity, null while detached. */
    public final aa i() {
        return (aa) getActivity();
    }

    public final Resources j() {
        return getResources();
    }

    public final Bundle g() {
        return getArguments();
    }

    public final Context h() {
        return getContext();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final boolean m() {
        return isAdded();
    }

    public final View p() {
        return getView();
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    public final void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public final void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    // Framework callbacks, each handing on to its shrunk twin.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        c();
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        e();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        s();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    // Shrunk overridables: the base versions do nothing, so a subclass's super call ends here.

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onStart */
    public void c() {
    }

    /** onResume */
    public void q() {
    }

    /** onSaveInstanceState */
    public void e(Bundle outState) {
    }

    /** onPause */
    public void e() {
    }

    /** onDestroyView */
    public void s() {
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onCreateOptionsMenu */
    public void a(Menu menu, MenuInflater inflater) {
    }

    /** onOptionsItemSelected */
    public boolean a(MenuItem item) {
        return false;
    }
}
