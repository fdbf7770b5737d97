package com.intellij.ide.remote.session;

/**
 * What a banner is built for: its factory makes the banner's panel from it.
 */
public interface BannerOwner {
}
