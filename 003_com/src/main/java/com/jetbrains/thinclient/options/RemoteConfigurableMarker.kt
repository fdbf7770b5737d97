package com.jetbrains.thinclient.options

/** Marks a settings page that stands in for a page of the backend. */
interface RemoteConfigurableMarker
