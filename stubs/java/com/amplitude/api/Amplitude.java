// Stand-in for Amplitude's Android SDK (com.amplitude:android-sdk) entry point. The real client
// uploads events to Amplitude's servers; here the client keeps them for tests to read.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient instance = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return instance;
    }
}
