/*
 * Lets a component expose the DaoSession it holds to code that needs the DAOs.
 */
package com.wellevik.ukrpost.track.app.dao;

public interface DbSessionHolder {

    public DaoSession getDaoSession();
}
