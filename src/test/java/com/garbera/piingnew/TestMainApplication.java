package com.garbera.piingnew;

/**
 * The application Robolectric runs in tests ("Test" and the manifest's application class). When a test ends, it closes
 * the screens the test opened and lets their requests answer (AppHost.closeAll).
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onTerminate() {
        AppHost.closeAll();
        super.onTerminate();
    }
}
