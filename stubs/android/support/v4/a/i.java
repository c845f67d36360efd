package android.support.v4.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shrunk support-library name of Fragment; hands on to the real
 * android.support.v4.app.Fragment (support library 28). The short-named hooks are called from the
 * real lifecycle methods, and the short-named getters call the real ones.
 */
public class i extends Fragment {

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    // onCreate hook
    public void a(Bundle savedInstanceState) {
    }

    // onCreateView hook
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onViewCreated hook
    public void a(View view, Bundle savedInstanceState) {
    }

    public Bundle h() {
        return getArguments();
    }

    public Context j() {
        return getActivity();
    }

    public FragmentActivity k() {
        return getActivity();
    }

    public LayoutInflater s() {
        return getLayoutInflater();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
