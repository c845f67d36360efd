package com.ogaclejapan.smarttablayout.a.a;

import android.os.Bundle;

import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

/**
 * Stand-in for the shrunk name of SmartTabLayout's bundle builder; hands on to the real
 * com.ogaclejapan.smarttablayout.utils.v4.Bundler (utils-v4 1.7.0).
 */
public class a {
    private final Bundler bundler = new Bundler();

    // putString
    public a a(String key, String value) {
        bundler.putString(key, value);
        return this;
    }

    // get
    public Bundle a() {
        return bundler.get();
    }
}
