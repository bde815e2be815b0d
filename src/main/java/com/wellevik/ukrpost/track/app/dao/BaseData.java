/*
 * Common contract for stored records, each of which exposes a Long id.
 */
package com.wellevik.ukrpost.track.app.dao;

public interface BaseData {
    public Long getId();
}
