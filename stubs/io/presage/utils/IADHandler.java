package io.presage.utils;

/**
 * Stand-in for Presage's IADHandler, told what came of an ad request.
 */
public interface IADHandler {
    void onAdNotFound();

    void onAdFound();

    void onAdError(int code);

    void onAdDisplayed();

    void onAdClosed();
}
